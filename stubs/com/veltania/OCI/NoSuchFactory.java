// Stand-in for the host ORB's OCI NoSuchFactory (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public final class NoSuchFactory extends org.omg.CORBA.UserException
{
}
