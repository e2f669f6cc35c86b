/*
 * Names the plugin with the same string that the connector and the corbaloc parser return as their
 * protocol id.
 */
package com.veltania.OCI.FSSLIOP;

public interface PLUGIN_ID {
    public static final String value = "fssliop";
}
