package com.veltania.OCI.FSSLIOP;

/**
 * Interface of the connector info object for FSSLIOP.
 *
 * @see com.veltania.OCI.ConnectorInfo
 */
public interface
ConnectorInfo
    extends
	ConnectorInfoOperations, com.veltania.OCI.ConnectorInfo
{
}
