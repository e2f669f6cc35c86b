// Stand-in for the host ORB's OCI Connector (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

import org.omg.CORBA.Policy;
import org.omg.IOP.IOR;

public interface Connector extends org.omg.CORBA.Object
{
    Transport connect();
    Transport connect_timeout(int timeout);
    ProfileInfo[] get_usable_profiles(IOR ior, Policy[] policies);
    ConnectorInfo get_info();
}
