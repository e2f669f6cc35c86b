/*
 * Plugs the FSSLIOP transport into an ORB. The client step parses its own arguments and adds an
 * ORB-wide policy override naming this plug-in's id. It then registers a connector factory and a
 * corbaloc protocol, reflectively loads the FSSL back-end, and publishes a context manager as the
 * initial reference FSSLContextManager. The server step registers an acceptor factory built around
 * that same manager, held in contextManager_, so it expects init_client to have run first on the
 * same instance. A repeated install surfaces as INITIALIZE.
 */
package com.veltania.OCI.FSSLIOP;

import com.veltania.FSSL.FSSLImpl;
import com.veltania.FSSL.Manager;
import com.veltania.FSSL.Manager_impl;
import com.veltania.FSSLIOP.TAG_FREESSL_IOP;
import com.veltania.OB.Assert;
import com.veltania.OB.CorbalocURLSchemeHelper;
import com.veltania.OB.CorbalocURLSchemePackage.ProtocolAlreadyExists;
import com.veltania.OB.Logger;
import com.veltania.OB.URLRegistryHelper;
import com.veltania.OB.URLScheme;
import com.veltania.OCI.AccFactoryRegistry;
import com.veltania.OCI.AccFactoryRegistryHelper;
import com.veltania.OCI.ConFactoryRegistry;
import com.veltania.OCI.ConFactoryRegistryHelper;
import com.veltania.OCI.FactoryAlreadyExists;
import com.veltania.OCI.Plugin;
import com.veltania.OCI.PluginIdSeqHelper;

import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.ORB;
import org.omg.CORBA.PolicyError;
import org.omg.CORBA.PolicyManagerHelper;

public final class
Plugin_impl
    extends LocalObject
    implements Plugin
{
    public String
    id()
    {
        // Same id that TransportInfo_impl reports and that init_client places in the policy
        // override.
        return "fssliop";
    }

    public int tag()
    {
        return TAG_FREESSL_IOP.value;
    }

    public void
    init_client(String[] args)
    {
	// Cast to the vendor ORB for its logger and register_initial_reference; if the ORB given to
	// the constructor is not that type, this throws ClassCastException.
	com.veltania.CORBA.ORB orb = (com.veltania.CORBA.ORB)orb_;
        Logger logger = orb.logger();
	String backendClass = "com.veltania.FSSL.IAIK.FSSLImpl";
	int trace_level = 0;

	int i = 0;
 	// Arguments are consumed as option/value pairs, so i moves by two. Any other token, or an
 	// option given last with no value, aborts with INITIALIZE; for example {"--trace", "2"} sets
 	// trace_level to 2 and ends the loop.
 	while (i < args.length) {
 	    if (args[i].equals("--backend")) {
 		if (i + 1 == args.length)
		    throw
			new INITIALIZE("fssliop: argument expected for " +
				       "--backend");
		backendClass = args[i + 1];
		i += 2;
 	    } else if (args[i].equals("--trace")) {
		 if (i + 1 == args.length)
		     throw
			 new INITIALIZE("fssliop: argument expected for " +
					"--trace");
		 try {
		     trace_level = Integer.valueOf(args[i + 1]).intValue();
		 } catch (NumberFormatException ex) {
		     throw
			 new INITIALIZE("fssliop: invalid argument for " +
					"--trace");
		 }
		 // Negative levels are clamped, so "--trace -3" gives 0.
		 if (trace_level < 0)
		     trace_level = 0;
		 i += 2;
	     } else {
 		throw new INITIALIZE("fssliop: unknown client parameter `" +
				     args[i] + "'");
	    }
	}

        //
        // Set some policies.
        //
        try {
            // Builds a one-element policy whose value is the id sequence {"fssliop"} and adds it
            // to the ORB policy manager's overrides. ADD_OVERRIDE keeps existing overrides
            // alongside it. Each failure, including a missing policy manager, becomes a bare
            // INITIALIZE.
            String ids[] = new String[1];
            ids[0] = id();
            org.omg.CORBA.Any any = orb_.create_any();
            PluginIdSeqHelper.insert(any, ids);
            org.omg.CORBA.Policy policy[] = new org.omg.CORBA.Policy[1];
            policy[0] = orb_.create_policy(1330577410, any);
            org.omg.CORBA.PolicyManager policyManager =
                PolicyManagerHelper.narrow(orb_.resolve_initial_references(
                                               "ORBPolicyManager"));
            if (policyManager == null)
                throw new INITIALIZE();
            policyManager.set_policy_overrides(policy, org.omg.CORBA.SetOverrideType.ADD_OVERRIDE);
        } catch (PolicyError ex) {
            throw new INITIALIZE();
        } catch (org.omg.CORBA.InvalidPolicies ex) {
            throw new INITIALIZE();
        } catch (org.omg.CORBA.ORBPackage.InvalidName ex) {
            throw new INITIALIZE();
        }

        ConFactoryRegistry conFactoryRegistry = null;
        try {
            conFactoryRegistry = ConFactoryRegistryHelper.narrow(
                orb_.resolve_initial_references("OCIConFactoryRegistry"));
        } catch (org.omg.CORBA.ORBPackage.InvalidName ex) {
            // The ORB is expected to provide this registry, so its absence is treated as an
            // internal error rather than a user error.
            Assert._OB_assert(false);
        }

        try {
            // A second registration of this factory means the plug-in was already initialized on
            // this ORB.
            conFactoryRegistry.add_factory(new ConFactory_impl());
        } catch (FactoryAlreadyExists ex) {
            throw new INITIALIZE("OCI FSSLIOP plug-in already installed");
        }

        try {
            // Adds FSSLIOP as a protocol of the corbaloc URL scheme, which must already be
            // registered.
            URLScheme urlScheme =
                URLRegistryHelper.narrow(orb_.resolve_initial_references(
                    "URLRegistry")).find_scheme("corbaloc");
            Assert._OB_assert(urlScheme != null);
            CorbalocURLSchemeHelper.narrow(urlScheme).add_protocol(
                new CorbalocProtocol_impl());
        } catch (org.omg.CORBA.ORBPackage.InvalidName ex) {
            Assert._OB_assert(false);
        } catch (ProtocolAlreadyExists ex) {
            Assert._OB_assert(false);
        }

	//
        // Try to load the FSSL back-end implementation
        //
	FSSLImpl impl = null;
        try {
	    // Loads the back-end by name through its no-argument constructor. Any failure, including a
	    // class that is not an FSSLImpl, is reported with the class name and the cause's message.
	    impl = (FSSLImpl)Class.forName(backendClass).newInstance();
	} catch (Exception e) {
	    String message =
		"unable to load FSSL back-end provider `" + backendClass +
		"':\n" + e.getMessage();
	    throw new INITIALIZE(message);
	}

	//
	// Create an FSSLManager and insert into the ORB
	//
	contextManager_ = new Manager_impl(orb_, impl, logger, trace_level);

	// Publishes the manager so it can be resolved as FSSLContextManager; the name is not expected
	// to be taken already.
	try {
	    orb.register_initial_reference("FSSLContextManager",
					   contextManager_);
	} catch (org.omg.CORBA.ORBPackage.InvalidName ex) {
	    Assert._OB_assert(false);
	}
    }

    public void
    init_server(String[] args)
    {
        AccFactoryRegistry accFactoryRegistry = null;
        try {
            accFactoryRegistry = AccFactoryRegistryHelper.narrow(
                orb_.resolve_initial_references("OCIAccFactoryRegistry"));
        } catch (org.omg.CORBA.ORBPackage.InvalidName ex) {
            Assert._OB_assert(false);
        }

        try {
            // contextManager_ is assigned only in init_client, so the acceptor factory receives
            // the manager built there, or null if init_client has not run.
            accFactoryRegistry.add_factory(new AccFactory_impl(
                contextManager_));
        } catch (FactoryAlreadyExists ex) {
            throw new INITIALIZE("OCI FSSLIOP plug-in already installed");
        }
    }

    public
    Plugin_impl(ORB orb)
    {
        orb_ = orb;
    }

    /**
     * Supplied at construction and used by both init steps.
     */
    private ORB orb_;
    /**
     * Created in init_client and shared with the acceptor factory in init_server.
     */
    private Manager contextManager_;
}
