/*
 * Joins the FSSL-specific transport queries with the generic OCI transport information interface.
 */
package com.veltania.OCI.FSSLIOP;

public interface TransportInfo
    extends TransportInfoOperations, com.veltania.OCI.TransportInfo
{
}
