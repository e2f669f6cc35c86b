/*
 * Holds integer constant 13 in value, implicitly public static final.
 */
package com.veltania.FSSL;

public interface DHE_RSA_WITH_3DES_EDE_CBC_SHA
{
    static final int value = 13;
}
