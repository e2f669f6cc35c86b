/*
 * Declares nothing of its own; every operation comes from the generic OCI
 * AccFactoryInfoOperations.
 */
package com.veltania.OCI.FSSLIOP;

public interface AccFactoryInfoOperations extends com.veltania.OCI.AccFactoryInfoOperations
{
}
