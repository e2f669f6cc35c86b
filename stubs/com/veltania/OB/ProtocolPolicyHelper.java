// Stand-in for the host ORB's ProtocolPolicyHelper (the ORB that loads this plug-in can't be had here).
package com.veltania.OB;

public final class ProtocolPolicyHelper
{
    public static ProtocolPolicy narrow(org.omg.CORBA.Object obj)
    {
        try
        {
            return (ProtocolPolicy)obj;
        }
        catch(ClassCastException ex)
        {
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }
}
