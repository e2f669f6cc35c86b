/*
 * Cipher id listed by both get_RSA_ciphers and get_non_export_ciphers.
 */
package com.veltania.FSSL;

public interface RSA_WITH_RC4_128_SHA
{
    int value = 5;
}
