/*
 * Holds integer constant 11 in value, implicitly public static final.
 */
package com.veltania.FSSL;

public interface DHE_RSA_EXPORT_WITH_DES40_CBC_SHA
{
    static final int value = 11;
}
