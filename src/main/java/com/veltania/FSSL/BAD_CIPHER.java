/*
 * Holds the integer constant 0 in value, implicitly public static final.
 */
package com.veltania.FSSL;

public interface BAD_CIPHER
{
    static final int value = 0;
}
