package com.veltania.OCI.FSSLIOP;

import com.veltania.FSSL.Certificate;

public interface TransportInfoOperations
    extends com.veltania.OCI.TransportInfoOperations
{
    //
    // FSSL specific transport properties
    //
    Certificate[] certificate_chain();
    int negotiated_cipher();

    //
    // Local and peer address and port information
    //
    byte[] addr();
    /**
     * Ports are signed shorts, so values above 32767 arrive negative, e.g. 65535 as -1.
     */
    short port();

    byte[] remote_addr();
    short remote_port();
}
