// Stand-in for the host ORB's OCI ConnectorInfoOperations (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public interface ConnectorInfoOperations
{
    String id();
    int tag();
    String describe();
    void add_connect_cb(ConnectCB cb);
    void remove_connect_cb(ConnectCB cb);
}
