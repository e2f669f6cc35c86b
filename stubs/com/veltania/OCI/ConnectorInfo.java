// Stand-in for the host ORB's OCI ConnectorInfo (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public interface ConnectorInfo extends ConnectorInfoOperations, org.omg.CORBA.Object
{
}
