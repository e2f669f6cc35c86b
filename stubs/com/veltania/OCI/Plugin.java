// Stand-in for the host ORB's OCI Plugin (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public interface Plugin extends org.omg.CORBA.Object
{
    void init_client(String[] args);
    void init_server(String[] args);
}
