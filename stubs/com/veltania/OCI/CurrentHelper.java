// Stand-in for the host ORB's OCI CurrentHelper (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public final class CurrentHelper
{
    public static Current narrow(org.omg.CORBA.Object obj)
    {
        try
        {
            return (Current)obj;
        }
        catch(ClassCastException ex)
        {
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }
}
