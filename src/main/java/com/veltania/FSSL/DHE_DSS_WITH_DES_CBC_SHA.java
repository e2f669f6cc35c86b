/*
 * Holds integer constant 15 in value, implicitly public static final.
 */
package com.veltania.FSSL;

public interface DHE_DSS_WITH_DES_CBC_SHA
{
    static final int value = 15;
}
