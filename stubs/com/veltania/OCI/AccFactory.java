// Stand-in for the host ORB's OCI AccFactory (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

import org.omg.IOP.IORHolder;

public interface AccFactory extends org.omg.CORBA.Object
{
    String id();
    AccFactoryInfo get_info();
    Acceptor create_acceptor(String[] params) throws InvalidParam;
    void change_key(IORHolder ior, byte[] key);
}
