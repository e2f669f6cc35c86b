/*
 * Holds integer constant 21 in value, implicitly public static final.
 */
package com.veltania.FSSL;

public interface DH_anon_WITH_3DES_EDE_CBC_SHA
{
    static final int value = 21;
}
