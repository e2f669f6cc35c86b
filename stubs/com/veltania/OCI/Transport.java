// Stand-in for the host ORB's OCI Transport (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public interface Transport extends org.omg.CORBA.Object
{
    String id();
    int tag();
    SendReceiveMode mode();
    int handle();
    void close();
    void shutdown();
    void receive(Buffer buf, boolean block);
    boolean receive_detect(Buffer buf, boolean block);
    void receive_timeout(Buffer buf, int timeout);
    boolean receive_timeout_detect(Buffer buf, int timeout);
    void send(Buffer buf, boolean block);
    boolean send_detect(Buffer buf, boolean block);
    void send_timeout(Buffer buf, int timeout);
    boolean send_timeout_detect(Buffer buf, int timeout);
    TransportInfo get_info();
}
