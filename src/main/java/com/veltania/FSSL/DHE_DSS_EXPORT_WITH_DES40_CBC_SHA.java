package com.veltania.FSSL;

//DHE with Diffie-Hellman key exchange
//CBC Cipher Block Chaining mode
public interface DHE_DSS_EXPORT_WITH_DES40_CBC_SHA
{
    /**
     * Cipher value 14; must stay unique among the suite constants.
     */
    static final int value = 14;
}
