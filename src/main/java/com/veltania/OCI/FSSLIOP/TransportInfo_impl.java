/*
 * Reports connection details for one FSSLIOP transport and keeps its list of close callbacks. It
 * is built with either the connector or the acceptor that owns the connection and keeps only that
 * side's info object. Address, port, certificate and cipher queries read the transport's socket,
 * and FSSL details go through the static back-end in Manager_impl. Once _OB_destroy clears the
 * transport, those queries throw NO_RESOURCES. The stateful methods synchronize on this object.
 */
package com.veltania.OCI.FSSLIOP;

import com.veltania.FSSL.Certificate;
import com.veltania.FSSL.Manager_impl;
import com.veltania.FSSLIOP.TAG_FREESSL_IOP;
import com.veltania.OCI.Acceptor;
import com.veltania.OCI.CloseCB;
import com.veltania.OCI.Connector;

import java.util.Vector;

import org.omg.CORBA.LocalObject;
import org.omg.CORBA.NO_RESOURCES;

final class TransportInfo_impl
    extends LocalObject
    implements TransportInfo
{
    //
    // TransportInfoOperations
    //
    public String
    id()
    {
	return "fssliop";
    }

    public int tag()
    {
	return TAG_FREESSL_IOP.value;
    }

    synchronized public String
    describe()
    {
	// Formats both endpoints as dotted quads with ports. Java bytes and shorts are signed, so a
	// negative byte b prints as 0xff + b + 1 (for example -64 becomes 192), and a negative port p
	// prints as 0xffff + p + 1 (for example -1 becomes 65535). Only the first four address bytes
	// are printed.
	String ret = "id: " + id();

	byte local_address[] = addr();
	short port = port();

	ret += "\nlocal address: ";
	ret += local_address[0] < 0 ? 0xff + local_address[0] + 1 :
	                              local_address[0];
	ret += ".";
	ret += local_address[1] < 0 ? 0xff + local_address[1] + 1 :
	                              local_address[1];
	ret += ".";
	ret += local_address[2] < 0 ? 0xff + local_address[2] + 1 :
	                              local_address[2];
	ret += ".";
	ret += local_address[3] < 0 ? 0xff + local_address[3] + 1 :
	                              local_address[3];
	ret += ":";
	ret += port < 0 ? 0xffff + port + 1 : port;

	byte remote_address[] = remote_addr();
	port = remote_port();

	ret += "\nremote address: ";
	ret += remote_address[0] < 0 ? 0xff + remote_address[0] + 1 : 
                                       remote_address[0];
	ret += ".";
	ret += remote_address[1] < 0 ? 0xff + remote_address[1] + 1 : 
                                       remote_address[1];
	ret += ".";
	ret += remote_address[2] < 0 ? 0xff + remote_address[2] + 1 : 
                                       remote_address[2];
	ret += ".";
	ret += remote_address[3] < 0 ? 0xff + remote_address[3] + 1 : 
                                       remote_address[3];
	ret += ":";
	ret += port < 0 ? 0xffff + port + 1 : port;

	return ret;
    }

    synchronized public com.veltania.OCI.ConnectorInfo
    connector_info()
    {
        return connectorInfo_;
    }

    synchronized public com.veltania.OCI.AcceptorInfo
    acceptor_info()
    {
        return acceptorInfo_;
    }
    	
    synchronized public void
    add_close_cb(CloseCB cb)
    {
	//
	// Duplicates are silently ignored
	//
	int sz = closeCBVec_.size();
	// Compares by identity, so an equal but distinct callback object is still added.
	for (int i = 0 ; i < sz ; ++i) {
	    if (closeCBVec_.elementAt(i) == cb)
		return;
	}
	closeCBVec_.addElement(cb);
    }

    synchronized public void
    remove_close_cb(CloseCB cb)
    {
	//
	// Don't check existence, simply remove it, if it exists
	//
	int sz = closeCBVec_.size();
	for (int i = 0 ; i < sz ; ++i) {
	    if (closeCBVec_.elementAt(i) == cb) {
		// add_close_cb keeps entries unique by identity, so at most one match exists here.
		closeCBVec_.removeElementAt(i);
		// Assume first is right, and skip second ones
		return;
	    }
	}
    }

    //
    // TransportInfo operations
    //
    synchronized public byte[]
    addr()
    {
	if (transport_ == null)
	    throw new NO_RESOURCES();

	// The bytes come from the socket's local InetAddress, so their length follows the address
	// family.
	return transport_.socket_.getLocalAddress().getAddress();
    }

    synchronized public short port()
    {
	if (transport_ == null)
	    throw new NO_RESOURCES();

	int port = transport_.socket_.getLocalPort();
	// Ports above 32767 do not fit in a short, so they are returned as the same 16 bits read as
	// signed: 40000 - 65536 = -25536. describe reverses this.
	if (port >= 32768)
	    return (short)(port - 65535 - 1);
	else
	    return (short)port;
    }

    synchronized public byte[]
    remote_addr()
    {
	if (transport_ == null)
	    throw new NO_RESOURCES();

	return transport_.socket_.getInetAddress().getAddress();
    }

    synchronized public short remote_port()
    {
	if (transport_ == null)
	    throw new NO_RESOURCES();

	// Same signed-short encoding as port(), applied to the peer's port.
	int port = transport_.socket_.getPort();
	if (port >= 32768)
	    return (short)(port - 65535 - 1);
	else
	    return (short)port;
    }

    //
    // FSSL TransportInfo operations
    //
    synchronized public Certificate[]
    certificate_chain()
    {
	if (transport_ == null)
	    throw new NO_RESOURCES();

	// Delegates to the static back-end held in Manager_impl and passes the transport's logger
	// along.
	return
	    Manager_impl.impl_.getPeerCertificateChain(transport_.socket_,
                                                       transport_.logger_);
    }

    synchronized public int
    negotiated_cipher()
    {
	if (transport_ == null)
	    throw new NO_RESOURCES();

	return Manager_impl.impl_.getPeerCipher(transport_.socket_);
    }

    //
    // Non public
    //
    TransportInfo_impl(Transport_impl transport, Connector connector)
    {
	transport_ = transport;
	// Only connectorInfo_ is set, so acceptor_info() returns null for a transport built this way.
	connectorInfo_ = connector.get_info();
    }

    TransportInfo_impl(Transport_impl transport, Acceptor acceptor)
    {
	transport_ = transport;
	// Only acceptorInfo_ is set, so connector_info() returns null for a transport built this way.
	acceptorInfo_ = acceptor.get_info();
    }

    synchronized void
    _OB_callCloseCB(com.veltania.OCI.TransportInfo info)
    {
	//
	// We call the callbacks in the order in which they were
	// registered.
	//
	int sz = closeCBVec_.size();
	for (int i = 0 ; i < sz ; ++i) {
	    // Callbacks run in registration order while this object's lock is held, and each receives
	    // the info passed in rather than this object.
	    CloseCB cb = (CloseCB)closeCBVec_.elementAt(i);
	    cb.close_cb(info);
	}
    }

    synchronized void
    _OB_destroy()
    {
	// Detaches from the transport. Later socket-based queries throw NO_RESOURCES, while
	// connector_info, acceptor_info and the callback list stay usable.
	transport_ = null;
    }

    private com.veltania.OCI.ConnectorInfo connectorInfo_;
    private com.veltania.OCI.AcceptorInfo acceptorInfo_;
    private Transport_impl transport_;
    /**
     * Holds CloseCB objects, unique by identity, in registration order.
     */
    private Vector closeCBVec_ = new Vector();
}
