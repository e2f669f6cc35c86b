/*
 * Adds the FSSLIOP endpoint's host names, port and address bytes to the generic acceptor info.
 */
package com.veltania.OCI.FSSLIOP;

public interface AcceptorInfoOperations extends com.veltania.OCI.AcceptorInfoOperations
{
    String[] hosts();

    short port();

    byte[] addr();
}
