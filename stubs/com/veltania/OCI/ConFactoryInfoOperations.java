// Stand-in for the host ORB's OCI ConFactoryInfoOperations (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public interface ConFactoryInfoOperations
{
    String describe();
    void add_connect_cb(ConnectCB cb);
}
