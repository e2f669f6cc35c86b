/*
 * Client-side factory for fssliop that turns the tagged profiles of an IOR into connectors.
 * create_connectors first scans the policies for a protocol restriction and a context policy. It
 * then decodes each fssliop profile body as written by Acceptor_impl.add_profiles and builds a
 * Connector_impl from its host and port, the context's ContextData and a snapshot of the connect
 * callbacks in info_. describe_profile decodes the same body into text, while equivalence and
 * hashing are left to Util.
 */
package com.veltania.OCI.FSSLIOP;

import com.veltania.CORBA.InputStream;
import com.veltania.FSSL.CONTEXT_POLICY;
import com.veltania.FSSL.ContextData;
import com.veltania.FSSL.ContextPolicy;
import com.veltania.FSSL.ContextPolicyHelper;
import com.veltania.FSSL.ContextPolicy_impl;
import com.veltania.FSSLIOP.ProfileBody;
import com.veltania.FSSLIOP.ProfileBodyHelper;
import com.veltania.FSSLIOP.TAG_FREESSL_IOP;
import com.veltania.OB.Assert;
import com.veltania.OB.IORUtil;
import com.veltania.OB.ProtocolPolicyHelper;
import com.veltania.OCI.Buffer;
import com.veltania.OCI.ConFactory;
import com.veltania.OCI.ConnectCB;
import com.veltania.OCI.Connector;

import java.util.Vector;

import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.Policy;
import org.omg.IOP.IOR;
import org.omg.IOP.TaggedProfile;

public final class ConFactory_impl
    extends
	LocalObject
    implements
	ConFactory
{
    //
    // From ConFactory
    //
    public java.lang.String
    id()
    {
	return "fssliop";
    }
    
    //
    // From ConFactory
    //
    public int
    tag()
    {
	return TAG_FREESSL_IOP.value;
    }

    //
    // From ConFactory
    //
    public java.lang.String
    describe_profile(
	TaggedProfile profile
	)
    {
	// Callers must pass only fssliop profiles; anything else fails the assertion.
	Assert._OB_assert(profile.tag == TAG_FREESSL_IOP.value);
    
	byte[] data = profile.profile_data;
	Buffer buf = new Buffer(data, data.length);

	//
	// Unmarshal ProfileBody
	//
	InputStream oin = new InputStream(buf);
	// The body begins with the endian flag written by _OB_writeEndian, so it is read first.
	oin._OB_readEndian();
	ProfileBody body = ProfileBodyHelper.read(oin);

	//
	// Print data
	//
	StringBuffer desc = new StringBuffer();
	desc.append("fssliop_version: " + body.fssliop_version.major + '.' + 
		    body.fssliop_version.minor + '\n');
	desc.append("host: " + body.host + '\n');
	int port;
	// Ports travel as signed shorts; negatives are shifted back, e.g. -25536 gives 65535 - 25536 +
	// 1 = 40000.
	if(body.port < 0)
	{
	    port = 65535 + body.port + 1;
	}
	else
	{
	    port = body.port;
	}
	desc.append("port: " + port + '\n');
	desc.append("object_key: (" + body.object_key.length + ")\n");
	desc.append(IORUtil.dump_octets(body.object_key, 0,
	   		       body.object_key.length));

	return desc.toString();
    }
    
    //
    // From ConFactory
    //
    public Connector[]
    create_connectors(
	final IOR ior,
	final Policy[] policy
	)
    {
	ContextPolicy contextPolicy = null;

	//
	// Ensure this profile is supported
	//
	for(int i = 0; i < policy.length; ++i)
	{
	    // A policy of this type is read as a protocol policy; if it doesn't list fssliop the whole
	    // IOR yields no connectors. When several context policies appear, the last one wins.
	    if(policy[i].policy_type() == 1330577410)
	    {
		if(! ProtocolPolicyHelper.narrow(policy[i]).contains("fssliop"))
		{
		    return new Connector[0];
		}
	    }
	    else if(policy[i].policy_type() == CONTEXT_POLICY.value)
	    {
		contextPolicy = ContextPolicyHelper.narrow(policy[i]);
	    }
	}
	// Without a context policy there is no ContextData to connect with, so no connectors are made.
	if(contextPolicy == null)
	{
	    return new Connector[0];
	}
    
	Vector connectors = new Vector();
    
	for(int i = 0; i < ior.profiles.length; ++i)
	{
	    if(ior.profiles[i].tag == tag())
	    {
		//
		// Unmarshal ProfileBody
		//
		byte[] data = ior.profiles[i].profile_data;
		Buffer buf = new Buffer(data, data.length);
		InputStream oin = new InputStream(buf, 0, false);
		oin._OB_readEndian();
		ProfileBody body = ProfileBodyHelper.read(oin);

		//
		// Create Connector and add in Vector
		//
		int port;
		if(body.port < 0)
		{
		    port = 65535 + body.port + 1;
		}
		else
		{
		    port = body.port;
		}
		// The policy must be a ContextPolicy_impl to reach its context; a destroyed context aborts
		// the call with BAD_INV_ORDER, discarding connectors already built.
		ContextData context =
		    ((ContextPolicy_impl)contextPolicy)._FSSL_getContext();
		if(context.destroyed())
		{
		    throw new BAD_INV_ORDER();
		}
		// Each connector gets its own snapshot, so callbacks registered later don't reach it.
		ConnectCB[] ccb_seq = info_._OB_getConnectCBSeq();
		connectors.addElement(new Connector_impl(body.host, port,
							 ccb_seq, context));
	    }
	}
    
	//
	// Return all Connectors found
	//
	Connector[] connectors_seq = new Connector[connectors.size()];
	connectors.copyInto(connectors_seq);
	return connectors_seq;
    }
    
    //
    // From ConFactory
    //
    public boolean
    equivalent(
	final IOR ior1,
	final IOR ior2
	)
    {
	return Util.equivalent(ior1, ior2);
    }
    
    //
    // From ConFactory
    //
    public int
    hash(
	final IOR ior,
	int maximum
	)
    {
	return Util.hash(ior, maximum);
    }
    
    //
    // From ConFactory
    //
    public com.veltania.OCI.ConFactoryInfo
    get_info()
    {
	return info_;
    }
    
    //
    // Constructor
    //
    public
	ConFactory_impl()
    {
	// Nothing to do
    }

    //
    // Finalize
    //
    public void
    finalize()
	throws
	    Throwable
    {
	super.finalize();
    }

    private ConFactoryInfo_impl info_ = new ConFactoryInfo_impl();
}
