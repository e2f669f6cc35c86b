// Stand-in for the host ORB's OCI AcceptorInfoOperations (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public interface AcceptorInfoOperations
{
    String describe();
    void add_accept_cb(AcceptCB cb);
}
