/*
 * Cipher id listed by both get_RSA_ciphers and get_export_ciphers.
 */
package com.veltania.FSSL;

public interface RSA_EXPORT_WITH_RC2_CBC_40_MD5
{
    int value = 6;
}
