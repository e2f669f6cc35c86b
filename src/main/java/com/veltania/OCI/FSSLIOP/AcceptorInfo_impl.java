/*
 * Reports the state of one fssliop acceptor and keeps its accept callbacks. Acceptor_impl creates
 * it with itself as back-reference, calls _OB_callAcceptCB after each accepted transport and
 * _OB_destroy on close. After that, hosts, addr and port (and so describe) throw NO_RESOURCES. The
 * stateful methods lock this object, so registration and callback dispatch never interleave.
 */
package com.veltania.OCI.FSSLIOP;

import com.veltania.FSSLIOP.TAG_FREESSL_IOP;
import com.veltania.OCI.AcceptCB;

import java.util.Vector;

import org.omg.CORBA.LocalObject;
import org.omg.CORBA.NO_RESOURCES;

final class AcceptorInfo_impl
    extends
	LocalObject
    implements
	AcceptorInfo
{
    //
    // From AcceptorInfo
    //
    public java.lang.String
    id()
    {
	return "fssliop";
    }
    
    //
    // From AcceptorInfo
    //
    public int
    tag()
    {
	return TAG_FREESSL_IOP.value;
    }

    //
    // From AcceptorInfo
    //
    public synchronized java.lang.String
    describe()
    {
	java.lang.String desc = "id: fssliop";
	byte[] addr_seq = addr();
	// Java bytes are signed, so a negative value is shifted up by 256 to print as an unsigned
	// octet, e.g. -64 becomes 192; only the first four bytes are printed.
	int addr0 = addr_seq[0] >= 0 ? addr_seq[0] : 1 + 255 + addr_seq[0];
	int addr1 = addr_seq[1] >= 0 ? addr_seq[1] : 1 + 255 + addr_seq[1];
	int addr2 = addr_seq[2] >= 0 ? addr_seq[2] : 1 + 255 + addr_seq[2];
	int addr3 = addr_seq[3] >= 0 ? addr_seq[3] : 1 + 255 + addr_seq[3];
	short port = port();
	// Undoes the signed packing done by port(), e.g. -25536 becomes 65536 - 25536 = 40000.
	int unsigned_port = port >= 0 ? port : 1 + 65535 + port;
	desc += "\nlocal address: " + addr0 + "." + addr1 + "." + addr2 + "." + addr3 + ":" + unsigned_port;
	desc += "\nhosts: ";
	java.lang.String[] hosts_seq = hosts();
	for (int i = 0; i < hosts_seq.length; i++)
	{
	    if (i > 0)
	    {
		desc += ", ";
	    }
	    desc += hosts_seq[i];
	}
	return desc;
    }

    //
    // From AcceptorInfo
    //
    public synchronized void
    add_accept_cb(
	final AcceptCB cb
	)
    {
	int sz = acceptCBVec_.size();
	for(int i = 0; i < sz; ++i)
	{
	    // Callbacks are matched by identity, so registering the same object twice keeps a single
	    // entry.
	    if(acceptCBVec_.elementAt(i) == cb)
	    {
		return;
	    }
	}
	acceptCBVec_.addElement(cb);
    }

    //
    // From AcceptorInfo
    //
    public synchronized void
    remove_accept_cb(
	final AcceptCB cb
	)
    {
	int sz = acceptCBVec_.size();
	for(int i = 0; i < sz; ++i)
	{
	    // Only the first identical entry is removed; an unregistered callback is ignored.
	    if(acceptCBVec_.elementAt(i) == cb)
	    {
		acceptCBVec_.removeElementAt(i);
		return;
	    }
	}
    }

    //
    // From AcceptorInfo
    //
    public synchronized java.lang.String[]
    hosts()
    {
	if(acceptor_ == null)
	{
	    throw new NO_RESOURCES();
	}

	return acceptor_.hosts_;
    }
    
    //
    // From AcceptorInfo
    //
    public synchronized byte[]
    addr()
    {
	if(acceptor_ == null)
	{
	    throw new NO_RESOURCES();
	}

	return acceptor_.socket_.getInetAddress().getAddress();
    }
    
    //
    // From AcceptorInfo
    //
    public synchronized short
    port()
    {
	if(acceptor_ == null)
	{
	    throw new NO_RESOURCES();
	}

	int port = acceptor_.socket_.getLocalPort();
    
	// Ports above 32767 don't fit a signed short, so 65536 is subtracted and the bit pattern kept,
	// e.g. 40000 becomes -25536.
	if(port >= 32768)
	{
	    return (short)(port - 65535 - 1);
	}
	else
	{
	    return (short)port;
	}
    }
    
    //
    // Package constructor
    //
    AcceptorInfo_impl(
	Acceptor_impl acceptor
	)
    {
	acceptor_ = acceptor;
    }
    
    //
    // Package call accept callback method
    //
    synchronized void
    _OB_callAcceptCB(
	com.veltania.OCI.TransportInfo transport_info
	)
    {
	// Callbacks run in registration order under this lock; an exception from one skips the rest
	// and reaches Acceptor_impl.accept, which then closes the new transport.
	int sz = acceptCBVec_.size();
	for(int i = 0; i < sz; ++i)
	{
	    AcceptCB cb = (AcceptCB)acceptCBVec_.elementAt(i);
	    cb.accept_cb(transport_info);
	}
    }

    //
    // Package destroy method
    //
    synchronized void
    _OB_destroy()
    {
	// Only the back-reference is dropped; registered callbacks stay.
	acceptor_ = null;
    }
    
    private Acceptor_impl acceptor_;
    private Vector acceptCBVec_ = new Vector();
}
