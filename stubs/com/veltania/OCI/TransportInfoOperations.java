// Stand-in for the host ORB's OCI TransportInfoOperations (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public interface TransportInfoOperations
{
    int tag();
    ConnectorInfo connector_info();
    void add_close_cb(CloseCB cb);
}
