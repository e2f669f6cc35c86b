// Stand-in for the host ORB's POAManagerFactory::POAManagerAlreadyExists (the ORB that loads this
// plug-in can't be had here).
package com.veltania.OBPortableServer.POAManagerFactoryPackage;

public final class POAManagerAlreadyExists extends org.omg.CORBA.UserException
{
}
