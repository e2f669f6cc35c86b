/*
 * Static helpers for FSSL. create_poa_manager turns endpoint properties into acceptor
 * configurations, asks the ORB's POAManagerFactory for a POA manager, and registers an FSSLCurrent
 * object the first time it runs. load_file reads a whole file into a byte array. The cipher
 * getters return fixed groups of the cipher id constants. Cipher_to_string hands off to
 * Manager_impl.impl_, so a Manager_impl must have been constructed before it is called.
 */
package com.veltania.FSSL;

import com.veltania.OB.Assert;
import com.veltania.OB.ParseParams;
import com.veltania.OBPortableServer.POAManagerFactory;
import com.veltania.OBPortableServer.POAManagerFactoryHelper;
import com.veltania.OBPortableServer.POAManagerFactoryPackage.AcceptorConfig;
import com.veltania.OBPortableServer.POAManagerFactoryPackage.POAManagerAlreadyExists;
import com.veltania.OCI.InvalidParam;
import com.veltania.OCI.NoSuchFactory;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Properties;
import java.util.Vector;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAManager;

final public class FSSL
{
    /**
     * Only static members are used, so no instances are created.
     */
    private FSSL()  {}

    /**
     * The orb must be a com.veltania.CORBA.ORB, because it is cast to that type. A manager name
     * that already exists is logged and raised as INITIALIZE.
     */
    public static POAManager create_poa_manager(String name, ORB orb,
                                                Manager manager, int context,
                                                Properties props)
    {
	com.veltania.CORBA.ORB hostOrb = (com.veltania.CORBA.ORB)orb;
	// A null props argument falls back to the ORB's own properties.
	if (props == null) props = hostOrb.properties();
	com.veltania.OB.Logger logger = hostOrb.logger();

	String ep = null;
	String endpoint = null;

	// Only the manager named RootPOAManager consults the ORB-wide "ooc.orb.oa.endpoint" property.
	if (name.equals("RootPOAManager"))
	    ep = props.getProperty("ooc.orb.oa.endpoint");

	endpoint = props.getProperty("ooc.orb.poamanager." + name +
				     ".endpoint");

	// The per-manager property takes precedence, then the ORB-wide one, then "fssliop". For
	// example, RootPOAManager with only ooc.orb.oa.endpoint set uses that value; any other name
	// with nothing set gets "fssliop".
	if (endpoint == null && ep == null)
	    endpoint = "fssliop";
	else if (endpoint == null)
	    endpoint = ep;

	int pos = 0;
	Vector cfgs = new Vector();

	// Each parse call fills args from endpoint starting at pos and returns where to continue. When
	// it returns -1 the loop stops, so one endpoint string can describe several acceptors.
	while (pos != -1)
	{
	    Vector args = new Vector();
	    pos = ParseParams.parse(endpoint, pos, args);

	    // Empty results are skipped, so no acceptor is built without a protocol.
	    if (!args.isEmpty())
	    {
		String protocol = (String)args.firstElement();
		args.removeElementAt(0);

		// fssliop acceptors get the FSSL context appended as an option. For example, context 2
		// adds the words "--context" and "2" after the endpoint's own arguments.
		if (protocol.equals("fssliop"))
		{
		    args.add("--context");
		    args.add(Integer.toString(context));
		}

		String[] array = new String[args.size()];
		args.copyInto(array);
		cfgs.add(new AcceptorConfig(protocol, array));
	    }
	}

	AcceptorConfig[] cfgarray = new AcceptorConfig[cfgs.size()];
	cfgs.copyInto(cfgarray);

	POAManagerFactory mf = null;
	try
	{
	    mf = POAManagerFactoryHelper.narrow
		(orb.resolve_initial_references("POAManagerFactory"));
	}
	catch(InvalidName ex)
	{
	    // A missing POAManagerFactory is treated as an assertion failure, not a reported error.
	    Assert._OB_assert(false);
	}

	com.veltania.OBPortableServer.POAManager mgr = null;
	try
	{
	    mgr = mf.create_poa_manager_with_config(name, cfgarray);
	}
	catch(POAManagerAlreadyExists ex)
	{
	    String reason = "POAManager `" + name + "': already exists";
	    logger.error(reason);
	    throw new INITIALIZE(reason);
	}
	catch(NoSuchFactory ex)
	{
	    // This shouldn't happen.
	    Assert._OB_assert(false);
	}
	catch(InvalidParam ex)
	{
	    // This shouldn't happen.
	    Assert._OB_assert(false);
	}

	// On later calls FSSLCurrent already resolves, so registration happens only once per ORB.
	try
	{
	    CurrentHelper.narrow
		(orb.resolve_initial_references("FSSLCurrent"));
	}
	catch(InvalidName ex)
	{
	    //
	    // FSSLCurrent is not registered yet, so register it now.
	    //
	    try
	    {
		// RootPOA is resolved before FSSLCurrent is registered; failure to resolve it is asserted.
		POAHelper.narrow
		    (orb.resolve_initial_references("RootPOA"));
	    }
	    catch(InvalidName e)
	    {
		Assert._OB_assert(false);
	    }

	    try
	    {
		hostOrb.register_initial_reference
		    ("FSSLCurrent", new Current_impl(orb));
	    }
	    catch(InvalidName e)
	    {
		Assert._OB_assert(false);
	    }
	}

	return mgr;
    }

    /**
     * The whole file is read into an array sized from the file length, cast to int. Any
     * IOException, including a missing file, closes the file if it was opened and becomes
     * BAD_PARAM.
     */
    public static byte[] load_file(String file) throws BAD_PARAM
    {
	RandomAccessFile rfile = null;
	try
	{
	    rfile = new RandomAccessFile(file, "r");
	    byte[] content = new byte[(int)rfile.length()];
	    rfile.readFully(content);
	    rfile.close();
	    return content;
	}
	catch(IOException ex)
	{
	    try
	    {
		if(rfile != null)
		    rfile.close();
	    }
	    catch(IOException e)
	    {
	    }
	    throw new BAD_PARAM();
	}
    }

    /**
     * Every getter returns a new array, so callers may change it. The six get_export_ciphers
     * entries and the seven get_non_export_ciphers entries together make up exactly these thirteen
     * RSA ciphers. The DSS and ADH ciphers are in neither of those two lists.
     */
    public static int[] get_RSA_ciphers()
    {
	return new int[]
	{
	    RSA_WITH_RC4_128_MD5.value,
	    RSA_WITH_RC4_128_SHA.value,
	    RSA_EXPORT_WITH_RC4_40_MD5.value,
	    RSA_EXPORT_WITH_RC2_CBC_40_MD5.value,
	    RSA_WITH_IDEA_CBC_SHA.value,
	    RSA_EXPORT_WITH_DES40_CBC_SHA.value,
	    RSA_WITH_DES_CBC_SHA.value,
	    RSA_WITH_3DES_EDE_CBC_SHA.value,
	    DHE_RSA_EXPORT_WITH_DES40_CBC_SHA.value,
	    DHE_RSA_WITH_DES_CBC_SHA.value,
	    DHE_RSA_WITH_3DES_EDE_CBC_SHA.value,
	    RSA_EXPORT_WITH_NULL_MD5.value,
	    RSA_EXPORT_WITH_NULL_SHA.value
	};
    }

    public static int[] get_DSS_ciphers()
    {
	return new int[]
	{
	    DHE_DSS_EXPORT_WITH_DES40_CBC_SHA.value,
	    DHE_DSS_WITH_DES_CBC_SHA.value,
	    DHE_DSS_WITH_3DES_EDE_CBC_SHA.value
	};
    }

    public static int[] get_export_ciphers()
    {
	return new int[]
	{
	    RSA_EXPORT_WITH_RC4_40_MD5.value,
	    RSA_EXPORT_WITH_RC2_CBC_40_MD5.value,
	    RSA_EXPORT_WITH_DES40_CBC_SHA.value,
	    DHE_RSA_EXPORT_WITH_DES40_CBC_SHA.value,
	    RSA_EXPORT_WITH_NULL_MD5.value,
	    RSA_EXPORT_WITH_NULL_SHA.value
	};
    }

    public static int[] get_non_export_ciphers()
    {
	return new int[]
	{
	    RSA_WITH_RC4_128_MD5.value,
	    RSA_WITH_RC4_128_SHA.value,
	    RSA_WITH_IDEA_CBC_SHA.value,
	    RSA_WITH_DES_CBC_SHA.value,
	    RSA_WITH_3DES_EDE_CBC_SHA.value,
	    DHE_RSA_WITH_DES_CBC_SHA.value,
	    DHE_RSA_WITH_3DES_EDE_CBC_SHA.value
	};
    }

    public static int[] get_ADH_ciphers()
    {
	return new int[]
	{
	    DH_anon_EXPORT_WITH_RC4_40_MD5.value,
	    DH_anon_WITH_RC4_128_MD5.value,
	    DH_anon_EXPORT_WITH_DES40_CBC_SHA.value,
	    DH_anon_WITH_DES_CBC_SHA.value,
	    DH_anon_WITH_3DES_EDE_CBC_SHA.value
	};
    }

    /**
     * getBytes uses the platform default charset, so non-ASCII pass phrases may encode differently
     * on different platforms.
     */
    public static byte[] string_to_PassPhrase(String str)
    {
	return str.getBytes();
    }

    public static String Cipher_to_string(int cipher)
    {
	return Manager_impl.impl_.cipherToString(cipher);
    }
}
