// Stand-in for the host ORB's POAManagerFactoryHelper (the ORB that loads this plug-in can't be
// had here).
package com.veltania.OBPortableServer;

public final class POAManagerFactoryHelper
{
    public static POAManagerFactory narrow(org.omg.CORBA.Object obj)
    {
        try
        {
            return (POAManagerFactory)obj;
        }
        catch(ClassCastException ex)
        {
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }
}
