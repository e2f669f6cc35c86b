// Stand-in for the CORBA 2.4 ORB class, which the org.omg API served here lacks: nothing but
// the link between org.omg.CORBA_2_3.ORB and the host ORB's stand-in.
package org.omg.CORBA_2_4;

public abstract class ORB extends org.omg.CORBA_2_3.ORB
{
}
