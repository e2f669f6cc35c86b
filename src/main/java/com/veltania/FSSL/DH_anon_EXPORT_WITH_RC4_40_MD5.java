/*
 * Holds integer constant 17 in value, implicitly public static final.
 */
package com.veltania.FSSL;

public interface DH_anon_EXPORT_WITH_RC4_40_MD5
{
    static final int value = 17;
}
