// Stand-in for the host ORB's OCI AccFactoryRegistryHelper (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public final class AccFactoryRegistryHelper
{
    public static AccFactoryRegistry narrow(org.omg.CORBA.Object obj)
    {
        try
        {
            return (AccFactoryRegistry)obj;
        }
        catch(ClassCastException ex)
        {
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }
}
