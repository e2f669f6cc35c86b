// Stand-in for the host ORB's URLRegistryHelper (the ORB that loads this plug-in can't be had here).
package com.veltania.OB;

public final class URLRegistryHelper
{
    public static URLRegistry narrow(org.omg.CORBA.Object obj)
    {
        try
        {
            return (URLRegistry)obj;
        }
        catch(ClassCastException ex)
        {
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }
}
