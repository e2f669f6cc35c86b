// Stand-in for the host ORB's OCI AccFactoryInfo (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public interface AccFactoryInfo extends AccFactoryInfoOperations, org.omg.CORBA.Object
{
}
