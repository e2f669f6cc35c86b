/*
 * Holds the FSSL version text that parse_args logs when the version option is given.
 */
package com.veltania.FSSL;

final public class Version
{
    public static String version = "2.1.0";
}
