// Stand-in for the host ORB's OCI TransportInfo (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public interface TransportInfo extends TransportInfoOperations, org.omg.CORBA.Object
{
}
