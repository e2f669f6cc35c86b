// Stand-in for the host ORB's OCI AcceptorInfo (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public interface AcceptorInfo extends AcceptorInfoOperations, org.omg.CORBA.Object
{
}
