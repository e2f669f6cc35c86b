// Stand-in for the host ORB's ProtocolPolicy (the ORB that loads this plug-in can't be had
// here): the plug-in ids that a client may use; the stand-in ORB's create_policy makes it.
package com.veltania.OB;

public interface ProtocolPolicy extends org.omg.CORBA.Policy
{
    boolean contains(String id);
}
