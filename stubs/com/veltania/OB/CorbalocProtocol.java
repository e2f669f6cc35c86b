// Stand-in for the host ORB's CorbalocProtocol (the ORB that loads this plug-in can't be had
// here): turns the address part of a corbaloc URL into a profile.
package com.veltania.OB;

import org.omg.IOP.TaggedProfile;

public interface CorbalocProtocol extends org.omg.CORBA.Object
{
    String name();
    TaggedProfile parse_address(String address, byte[] objKey);
}
