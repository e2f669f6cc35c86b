// Stand-in for the host ORB's OCI ConnectCB (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public interface ConnectCB extends org.omg.CORBA.Object
{
    void connect_cb(TransportInfo info);
}
