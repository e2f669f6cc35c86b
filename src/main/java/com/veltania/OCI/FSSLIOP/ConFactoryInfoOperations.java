package com.veltania.OCI.FSSLIOP;

/**
 * Operations for the factory info object for FSSLIOP.
 *
 * @see com.veltania.OCI.ConFactoryInfo
 */
public interface
ConFactoryInfoOperations
    extends
	com.veltania.OCI.ConFactoryInfoOperations
{
}
