/*
 * Acts as the plug-in's host for the tests: newOrb makes an ORB of class com.veltania.CORBA.ORB,
 * load runs the plug-in's version and init steps on it, and start then initializes the client and
 * server sides. The other helpers resolve the FSSL manager and the fssliop factories from the
 * ORB's initial references, and build FSSL contexts whose trust decider gives a fixed answer.
 */
package com.veltania;

import com.veltania.FSSL.Certificate;
import com.veltania.FSSL.FSSL;
import com.veltania.FSSL.Manager;
import com.veltania.FSSL.ManagerHelper;
import com.veltania.FSSL.TrustDecider;
import com.veltania.OCI.AccFactory;
import com.veltania.OCI.AccFactoryRegistryHelper;
import com.veltania.OCI.ConFactory;
import com.veltania.OCI.ConFactoryRegistryHelper;
import com.veltania.OCI.Plugin;
import com.veltania.OCI.PluginInit;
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
        // ORB.init reads this property to choose the ORB class; that class registers the factory
        // registries and URL registry the plug-in resolves.
        props.put("org.omg.CORBA.ORBClass", "com.veltania.CORBA.ORB");
        return ORB.init(args, props);
    }

    public static Plugin load(ORB orb, String... args)
    {
        PluginInit init = new fssliop();
        // version must come before init; "1.0" is accepted, and PluginStartTest shows that another
        // version is refused.
        init.version(orb, "1.0");
        return init.init(orb, new StringSeqHolder(args));
    }

    public static ORB start(String... args)
    {
        ORB orb = newOrb(args);
        Plugin plugin = load(orb, args);
        // A second init_client on the same ORB throws INITIALIZE, so call start only once per ORB.
        plugin.init_client(new String[0]);
        plugin.init_server(new String[0]);
        return orb;
    }

    //
    // A demo credential file from example/
    //
    public static byte[] file(String name)
    {
        return FSSL.load_file("example/" + name);
    }

    //
    // A context on the demo key of name ("server" or "client") and the given chain files
    //
    public static int context(Manager manager, String name, boolean trust, int[] ciphers,
                              String... chain) throws Exception
    {
        Certificate[] certificates = new Certificate[chain.length];
        for(int i = 0; i < chain.length; i++)
            certificates[i] = manager.create_certificate(file(chain[i]));
        // The key file is name plus "-key.der", e.g. "server-key.der"; the certificates keep the
        // order of chain.
        return manager.create_context(certificates, file(name + "-key.der"),
                                      FSSL.string_to_PassPhrase("demopass"), new Decider(trust),
                                      ciphers);
    }

    /**
     * Gives every chain the same answer, so a test can force a peer to be accepted or rejected.
     */
    public static final class Decider extends org.omg.CORBA.LocalObject implements TrustDecider
    {
        private final boolean trust_;

        public Decider(boolean trust)
        {
            trust_ = trust;
        }

        public boolean is_trusted(Certificate[] chain)
        {
            return trust_;
        }
    }

    public static Manager manager(ORB orb) throws Exception
    {
        // This name is not among the ORB's own references, so it resolves only after the plug-in
        // has registered the manager, as it has after start.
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
