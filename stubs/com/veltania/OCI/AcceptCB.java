// Stand-in for the host ORB's OCI AcceptCB (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public interface AcceptCB extends org.omg.CORBA.Object
{
    void accept_cb(TransportInfo info);
}
