package com.veltania.OCI.FSSLIOP;

/**
 * Interface of the factory info object for FSSLIOP.
 *
 * @see com.veltania.OCI.ConFactoryInfo
 */
public interface
ConFactoryInfo
    extends
	ConFactoryInfoOperations, com.veltania.OCI.ConFactoryInfo
{
}
