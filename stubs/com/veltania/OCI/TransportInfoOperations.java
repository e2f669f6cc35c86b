// Stand-in for the host ORB's OCI TransportInfoOperations (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public interface TransportInfoOperations
{
    String id();
    int tag();
    String describe();
    ConnectorInfo connector_info();
    AcceptorInfo acceptor_info();
    void add_close_cb(CloseCB cb);
    void remove_close_cb(CloseCB cb);
}
