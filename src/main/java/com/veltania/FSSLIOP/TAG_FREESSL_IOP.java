package com.veltania.FSSLIOP;

/**
 * Profile tag 20, which every FSSLIOP factory, acceptor, connector, transport and info object
 * reports.
 */
public interface TAG_FREESSL_IOP
{
    final int value = 20;
}
