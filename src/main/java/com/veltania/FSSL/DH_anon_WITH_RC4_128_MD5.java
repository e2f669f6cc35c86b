/*
 * Holds integer constant 18 in value, implicitly public static final.
 */
package com.veltania.FSSL;

public interface DH_anon_WITH_RC4_128_MD5
{
    static final int value = 18;
}
