/*
 * Answers per-call questions about the SSL peer from the transport info held by the ORB's
 * OCICurrent object. Both queries go through getTransportInfo, which fails with NoContext when no
 * transport info is present and with NoPeer when the transport is not FSSLIOP.
 */
package com.veltania.FSSL;

import com.veltania.FSSL.CurrentPackage.NoContext;
import com.veltania.FSSL.CurrentPackage.NoPeer;
import com.veltania.FSSLIOP.TAG_FREESSL_IOP;
import com.veltania.OCI.FSSLIOP.TransportInfo;
import com.veltania.OCI.FSSLIOP.TransportInfoHelper;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;

public final class Current_impl
    extends LocalObject
    implements Current
{
    public Certificate[] get_peer_certificate_chain()
	throws NoPeer, NoContext
    {
	return getTransportInfo().certificate_chain();
    }

    public int get_peer_cipher()
	throws NoPeer, NoContext
    {
	return getTransportInfo().negotiated_cipher();
    }

    private com.veltania.OCI.Current current_;

    public Current_impl(ORB orb)
    {
	// Resolved once here; an ORB without OCICurrent gives INITIALIZE, and a null narrow result
	// gives InternalError.
	try
	{
	    current_ = com.veltania.OCI.CurrentHelper.narrow
		(orb.resolve_initial_references("OCICurrent"));
	}
	catch(InvalidName ex)
	{
	    throw new INITIALIZE();
	}
	if(current_ == null)
	    throw new InternalError();
    }

    private TransportInfo getTransportInfo()
	throws NoPeer, NoContext
    {
	com.veltania.OCI.TransportInfo info =
	    current_.get_oci_transport_info();
	if(info == null)
	    throw new NoContext();

	TransportInfo fssl_info = null;

	// A transport that is not FSSLIOP has no SSL peer
	try
	{
	    fssl_info = TransportInfoHelper.narrow(info);
	}
	catch(BAD_PARAM ex)
	{
	    throw new NoPeer();
	}
	// FSSLIOP info must carry the FSSLIOP tag; any other tag is treated as an internal error.
	if(fssl_info.tag() != TAG_FREESSL_IOP.value)
	    throw new InternalError();

	return fssl_info;
    }
}
