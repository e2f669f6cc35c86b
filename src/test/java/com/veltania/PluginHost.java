package com.veltania;

import com.veltania.FSSL.Manager;
import com.veltania.FSSL.ManagerHelper;
import com.veltania.OCI.AccFactory;
import com.veltania.OCI.AccFactoryRegistryHelper;
import com.veltania.OCI.ConFactory;
import com.veltania.OCI.ConFactoryRegistryHelper;
import com.veltania.OCI.Plugin;
import com.veltania.OCI.fssliop;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StringSeqHolder;

/**
 * Does the host's part for the tests: the stand-in ORB, and the plug-in loaded as the host loads it.
 */
public final class PluginHost
{
    public static ORB newOrb(String... args)
    {
        Properties props = new Properties();
        props.put("org.omg.CORBA.ORBClass", "com.veltania.CORBA.ORB");
        return ORB.init(args, props);
    }

    public static Plugin load(ORB orb, String... args)
    {
        fssliop init = new fssliop();
        init.version(orb, "1.0");
        return init.init(orb, new StringSeqHolder(args));
    }

    public static ORB start(String... args)
    {
        ORB orb = newOrb(args);
        Plugin plugin = load(orb, args);
        plugin.init_client(new String[0]);
        plugin.init_server(new String[0]);
        return orb;
    }

    public static Manager manager(ORB orb) throws Exception
    {
        return ManagerHelper.narrow(orb.resolve_initial_references("FSSLContextManager"));
    }

    public static ConFactory conFactory(ORB orb) throws Exception
    {
        return ConFactoryRegistryHelper.narrow(
            orb.resolve_initial_references("OCIConFactoryRegistry")).get_factory("fssliop");
    }

    public static AccFactory accFactory(ORB orb) throws Exception
    {
        return AccFactoryRegistryHelper.narrow(
            orb.resolve_initial_references("OCIAccFactoryRegistry")).get_factory("fssliop");
    }
}
