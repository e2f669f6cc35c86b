/*
 * Holds integer constant 20 in value, implicitly public static final.
 */
package com.veltania.FSSL;

public interface DH_anon_WITH_DES_CBC_SHA
{
    static final int value = 20;
}
