// Stand-in for the host ORB's OCI Acceptor (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

import org.omg.IOP.IOR;
import org.omg.IOP.IORHolder;

public interface Acceptor extends org.omg.CORBA.Object
{
    void close();
    Transport accept(boolean block);
    Transport connect_self();
    void add_profiles(ProfileInfo profile, IORHolder ref);
    ProfileInfo[] get_local_profiles(IOR ref);
    AcceptorInfo get_info();
}
