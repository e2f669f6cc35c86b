// Stand-in for the host ORB's OCI Transport (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public interface Transport extends org.omg.CORBA.Object
{
    void close();
    void receive(Buffer buf, boolean block);
    boolean receive_detect(Buffer buf, boolean block);
    void receive_timeout(Buffer buf, int timeout);
    void send(Buffer buf, boolean block);
    TransportInfo get_info();
}
