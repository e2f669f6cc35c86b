/*
 * Local interface that joins the FSSLIOP AccFactoryInfo operations with the generic OCI
 * AccFactoryInfo type.
 */
package com.veltania.OCI.FSSLIOP;

public interface AccFactoryInfo extends AccFactoryInfoOperations, com.veltania.OCI.AccFactoryInfo
{
}
