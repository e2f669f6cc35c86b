// Stand-in for the host ORB's OCI FactoryAlreadyExists (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public final class FactoryAlreadyExists extends org.omg.CORBA.UserException
{
}
