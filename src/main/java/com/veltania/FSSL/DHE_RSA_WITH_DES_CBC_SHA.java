/*
 * Holds integer constant 12 in value, implicitly public static final.
 */
package com.veltania.FSSL;

public interface DHE_RSA_WITH_DES_CBC_SHA
{
    static final int value = 12;
}
