/*
 * Adds the peer's raw address bytes and its port, packed into a signed short, to the generic
 * connector-info operations.
 */
package com.veltania.OCI.FSSLIOP;

public interface ConnectorInfoOperations extends com.veltania.OCI.ConnectorInfoOperations 
{
  byte[]	remote_addr();
  short		remote_port();
}
