// Stand-in for the host ORB's OCI PluginInit (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public interface PluginInit
{
    void version(org.omg.CORBA.ORB orb, String ver);
    Plugin init(org.omg.CORBA.ORB orb, org.omg.CORBA.StringSeqHolder args);
}
