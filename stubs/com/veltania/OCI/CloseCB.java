// Stand-in for the host ORB's OCI CloseCB (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public interface CloseCB extends org.omg.CORBA.Object
{
    void close_cb(TransportInfo info);
}
