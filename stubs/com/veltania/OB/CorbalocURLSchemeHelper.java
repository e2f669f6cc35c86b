// Stand-in for the host ORB's CorbalocURLSchemeHelper (the ORB that loads this plug-in can't be had here).
package com.veltania.OB;

public final class CorbalocURLSchemeHelper
{
    public static CorbalocURLScheme narrow(org.omg.CORBA.Object obj)
    {
        try
        {
            return (CorbalocURLScheme)obj;
        }
        catch(ClassCastException ex)
        {
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }
}
