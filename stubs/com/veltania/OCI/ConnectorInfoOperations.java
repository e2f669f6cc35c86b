// Stand-in for the host ORB's OCI ConnectorInfoOperations (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public interface ConnectorInfoOperations
{
}
