// Stand-in for the host ORB's OCI ConFactory (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

import org.omg.CORBA.Policy;
import org.omg.IOP.IOR;
import org.omg.IOP.TaggedProfile;

public interface ConFactory extends org.omg.CORBA.Object
{
    String id();
    String describe_profile(TaggedProfile profile);
    Connector[] create_connectors(IOR ior, Policy[] policies);
    boolean equivalent(IOR ior1, IOR ior2);
    int hash(IOR ior, int maximum);
    ConFactoryInfo get_info();
}
