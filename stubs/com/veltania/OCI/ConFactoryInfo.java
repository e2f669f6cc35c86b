// Stand-in for the host ORB's OCI ConFactoryInfo (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public interface ConFactoryInfo extends ConFactoryInfoOperations, org.omg.CORBA.Object
{
}
