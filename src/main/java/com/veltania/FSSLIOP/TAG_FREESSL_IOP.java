package com.veltania.FSSLIOP;

/**
 * Profile tag 20. AccFactory_impl and AccFactoryInfo_impl repeat this literal and must stay equal
 * to it.
 */
public interface TAG_FREESSL_IOP
{
    final int value = 20;
}
