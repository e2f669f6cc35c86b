// Stand-in for the host ORB's OCI ConFactoryRegistryHelper (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public final class ConFactoryRegistryHelper
{
    public static ConFactoryRegistry narrow(org.omg.CORBA.Object obj)
    {
        try
        {
            return (ConFactoryRegistry)obj;
        }
        catch(ClassCastException ex)
        {
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }
}
