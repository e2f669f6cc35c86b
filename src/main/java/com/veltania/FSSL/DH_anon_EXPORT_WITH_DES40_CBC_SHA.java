/*
 * Holds integer constant 19 in value, implicitly public static final.
 */
package com.veltania.FSSL;

public interface DH_anon_EXPORT_WITH_DES40_CBC_SHA
{
    static final int value = 19;
}
