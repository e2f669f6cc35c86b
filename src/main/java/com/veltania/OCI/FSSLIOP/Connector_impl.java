/*
 * Opens fssliop client connections to one host and port through an SSL context. It resolves the
 * host and opens a TCP socket, either directly or on a helper thread with a timeout. It then
 * enables TCP_NODELAY and passes the socket to the context's connect to build a Transport_impl.
 * After that it fires the connect callbacks held by its ConnectorInfo_impl. socket_ refers to a
 * socket only while an attempt is in progress and is cleared once a transport owns it.
 * get_usable_profiles and equal decide which IOR profiles and which connectors this object can
 * serve.
 */
package com.veltania.OCI.FSSLIOP;

import com.veltania.FSSL.CONTEXT_POLICY;
import com.veltania.FSSL.ContextData;
import com.veltania.FSSL.ContextPolicy;
import com.veltania.FSSL.ContextPolicyHelper;
import com.veltania.FSSLIOP.TAG_FREESSL_IOP;
import com.veltania.OB.MinorCodes;
import com.veltania.OB.ProtocolPolicy;
import com.veltania.OB.ProtocolPolicyHelper;
import com.veltania.OCI.ConnectCB;
import com.veltania.OCI.Connector;
import com.veltania.OCI.ProfileInfo;
import com.veltania.OCI.ProfileInfoSeqHolder;
import com.veltania.OCI.Transport;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.omg.CORBA.CompletionStatus;

final public class Connector_impl extends org.omg.CORBA.LocalObject implements Connector
{
	/**
	 * Opens the socket on its own thread so the caller can give up after a timeout. The two sides
	 * coordinate through finished_ and timeout_ under this object's monitor.
	 */
	private class ConnectTimeout extends Thread
	{
		private InetAddress		address_ = null;
		private Socket			so_ = null;
		private IOException		ex_ = null;
		private boolean			finished_ = false;
		private boolean			timeout_ = false;

		ConnectTimeout(InetAddress address) {
			address_ = address;
		}

		/**
		 * A connect error is stored in ex_ instead of being thrown, so that waitForConnect can
		 * rethrow it on the caller's thread.
		 */
		public void run() {
			try {
				so_ = new Socket(address_, port_);
			} catch(IOException e) {
				ex_ = e;
			}

			// If the waiter has already given up, a socket that arrives late is closed because
			// nobody will take it. Otherwise the result is published by setting finished_ and
			// waking the waiter.
			synchronized(this) {
				if(timeout_) {
					if(so_ != null) {
						try {
							so_.close();
						} catch(IOException e) {
						}
						so_ = null;
					}
				} else {
					finished_ = true;
					notify();
				}
			}
		}

		/**
		 * Interrupts only restart the wait. A wakeup that finds finished_ still false sets
		 * timeout_ and returns null, so run discards any socket it gets later. Java's wait(0)
		 * waits with no limit, so a timeout of 0 blocks until the connect ends.
		 */
		synchronized Socket waitForConnect(int timeout) throws IOException {
			while(!finished_) {
				try {
					wait(timeout);
				} catch(InterruptedException ex) {
					continue;
				}

				if(!finished_) {
					timeout_ = true;
					return null;
				}
			}
			
			// finished_ is set only after the Socket constructor has returned or thrown, so
			// normally so_ or ex_ is set here.
			if(so_ != null)
				return so_;
			else if(ex_ != null)
				throw ex_;
			else
				throw new InternalError();
		}
	}

	/**
	 * From here on, the info object's remote_addr and remote_port raise NO_RESOURCES. A failing
	 * socket close is swallowed.
	 */
	private void close() {
		// Detach the ConnectorInfo_impl object from this connector
                info_._OB_destroy();

                try {
                        socket_.close();
                        socket_ = null;
                } catch(IOException e) {
                }
	}

	public String id()
	{
		return "fssliop";
	}

	public int tag()
	{
		return TAG_FREESSL_IOP.value;
	}

	public Transport connect()
	{
		// A socket still held from an earlier attempt is released through close before the new
		// attempt starts.
		if (socket_ != null)
			close();

		//
		// Try to resolve hostname
		//
		InetAddress address = null;
		try
		{
			address = InetAddress.getByName(host_);
		}
		catch (UnknownHostException e)
		{
			throw new org.omg.CORBA.COMM_FAILURE
			(MinorCodes.describeCommFailure
			(1330577422) +
			": " + e.toString(),
			1330577422,
			CompletionStatus.COMPLETED_NO);
		}

		// On a runtime whose java.vendor property names that particular vendor, the two connect
		// permissions are requested from its privilege manager by reflection. Any failure is
		// ignored, including the class being absent, and the connect goes ahead.
		if (System.getProperty("java.vendor").indexOf("Netscape") != -1) {
			try {
				Class managerClass =
					Class.forName
					("netscape.security.PrivilegeManager");
				Class args[] = new Class[1];
				args[0] = String.class;
				Method enablePrivilege =
					managerClass.getMethod("enablePrivilege", args);
				Object[] objArgs = new Object[1];
				String[] perms = { "IIOPRuntime", "UniversalConnect" };
				for (int i = 0; i < perms.length; ++i) {
					objArgs[0] = perms[i];
					enablePrivilege.invoke(null, objArgs);
				}
			} catch (Exception e) {
				// ignored
			}
		}
		
		//
		// Try to establish IP connection
		//
		try
		{
			// A refused connection maps to TRANSIENT, which CORBA treats as a retryable condition.
			// Other I/O errors map to COMM_FAILURE. Both use COMPLETED_NO because no request was
			// sent.
			socket_ = new Socket(address, port_);
		}
		catch(java.net.ConnectException e)
		{
			throw new org.omg.CORBA.TRANSIENT
			(MinorCodes.describeTransient
			(1330577409) +
			": " + e.toString(),
			1330577409,
			CompletionStatus.COMPLETED_NO);
		}
		catch(IOException e)
		{
			throw new org.omg.CORBA.COMM_FAILURE
			(MinorCodes.describeCommFailure
			(1330577413) +
			": " + e.toString(),
			1330577413,
			CompletionStatus.COMPLETED_NO);
		}

		// If the option cannot be set, the socket is closed before COMM_FAILURE is raised, so the
		// connection is not left open.
		try
		{
			//
			// Set client TCP_NODELAY option.
			//
			socket_.setTcpNoDelay(true);
		}
		catch (SocketException e)
		{
			try {
				socket_.close();
			} catch(IOException e2) {
			}
			throw new org.omg.CORBA.COMM_FAILURE
			(MinorCodes.describeCommFailure
			(1330577414) +
			": " + e.toString(),
			1330577414,
			CompletionStatus.COMPLETED_NO);
		}

		Transport transport;
		try 
		{
			transport =
				new Transport_impl(this, context_.connect(socket_),
										 context_.logger());
			// Clearing socket_ hands ownership to the transport, so a later connect or finalize
			// does not close a socket the transport is using.
			socket_ = null;
		}
		catch (org.omg.CORBA.SystemException e)
		{
			// If the SSL context rejects the socket, the raw socket is closed and the same system
			// exception propagates.
			try {
				socket_.close();
			} catch(IOException e2) {
			}
			throw e;
		}

		// Callbacks run only once the transport exists. If one throws a system exception, the new
		// transport is closed and the exception is rethrown, so no half-announced connection is
		// returned.
		try
		{
			com.veltania.OCI.TransportInfo info = transport.get_info();
			info_._OB_callConnectCB(info);
		}
		catch (org.omg.CORBA.SystemException e)
		{
			transport.close();
			throw e;
		}

		return transport;
	}

	/**
	 * Follows the same steps as connect but without the vendor privilege step, and the TCP connect
	 * runs on a ConnectTimeout thread.
	 */
	public Transport connect_timeout(int timeout) {
		if (socket_ != null)
			close();

		//
		// Try to resolve hostname
		//
		InetAddress address = null;
		try
		{
			address = InetAddress.getByName(host_);
		}
		catch (UnknownHostException e)
		{
			throw new org.omg.CORBA.COMM_FAILURE
			(MinorCodes.describeCommFailure
			(1330577422) +
			": " + e.toString(),
			1330577422,
			CompletionStatus.COMPLETED_NO);
		}

		//
		// Try to establish IP connection
		//
		try
		{
			ConnectTimeout connect = new ConnectTimeout(address);
			connect.start();
			socket_ = connect.waitForConnect(timeout);
			// A null socket means the timeout expired. It reaches the caller as a null Transport
			// rather than an exception.
			if (socket_ == null)
			    return null;
		}
		catch(java.net.ConnectException e)
		{
			throw new org.omg.CORBA.TRANSIENT
			(MinorCodes.describeTransient
			(1330577409) +
			": " + e.toString(),
			1330577409,
			CompletionStatus.COMPLETED_NO);
		}
		catch(IOException e)
		{
			throw new org.omg.CORBA.COMM_FAILURE
			(MinorCodes.describeCommFailure
			(1330577413) +
			": " + e.toString(),
			1330577413,
			CompletionStatus.COMPLETED_NO);
		}

		try
		{
			//
			// Set client TCP_NODELAY option.
			//
			socket_.setTcpNoDelay(true);
		}
		catch (SocketException e)
		{
			try {
				socket_.close();
			} catch(IOException e2) {
			}
			throw new org.omg.CORBA.COMM_FAILURE
			(MinorCodes.describeCommFailure
			(1330577414) +
			": " + e.toString(),
			1330577414,
			CompletionStatus.COMPLETED_NO);
		}

		Transport transport;
		try 
		{
			transport =
				new Transport_impl(this, context_.connect(socket_),
										 context_.logger());
			socket_ = null;
		}
		catch (org.omg.CORBA.SystemException e)
		{
			try {
				socket_.close();
			} catch(IOException e2) {
			}
			throw e;
		}

		com.veltania.OCI.TransportInfo info = transport.get_info();
		try
		{
			info_._OB_callConnectCB(info);
		}
		catch (org.omg.CORBA.SystemException e)
		{
			transport.close();
			throw e;
		}

		return transport;

	}

	/**
	 * Returns an empty array, meaning this connector cannot use the IOR, in three cases: a
	 * protocol policy excludes fssliop, a context policy names another context id, or no context
	 * policy is given. Otherwise it collects the IOR's profile infos through Util.
	 */
	public com.veltania.OCI.ProfileInfo[] get_usable_profiles(org.omg.IOP.IOR ior,
														 org.omg.CORBA.Policy[] policies)
	{
		//
		// To check whether this is the profile for us we check the
		// policies.
		// 
		ContextPolicy ssl_pol = null;
		for (int i = 0; i < policies.length; ++i)
		{
			// Policies are matched by their numeric type. The type compared here is the one that
			// gets narrowed to ProtocolPolicy.
			if (policies[i].policy_type() ==
				1330577410)
			{
				ProtocolPolicy pol =
					ProtocolPolicyHelper.narrow(policies[i]);
				if (!pol.contains("fssliop"))
				{
					//
					// If we are looking for another protocol
					// there's no point in looking at the profile.
					// 
					return new com.veltania.OCI.ProfileInfo[0];
				}
			}
			else if (policies[i].policy_type() ==
					 CONTEXT_POLICY.value)
			{
				// Every context policy must match context_.id(), and the first mismatch returns at
				// once.
				ssl_pol = ContextPolicyHelper.narrow(policies[i]);
				// A policy for a different context makes the profile unusable
				if (ssl_pol.value() != context_.id())
					return new com.veltania.OCI.ProfileInfo[0];
			}
		}
		if (ssl_pol == null) {
			// a fssliop stub can't use this profile without fssliop policies
			return new com.veltania.OCI.ProfileInfo[0];
		}
			
		//
		// Collect the usable profiles from the IOR
		//
		ProfileInfoSeqHolder profiles = new ProfileInfoSeqHolder();
		// The holder is preset to an empty array before Util fills it.
		profiles.value = new ProfileInfo[0];
		Util.extractAllProfileInfos(ior, profiles, true, host_, port_, false);
		return profiles.value;
	}

	/**
	 * An argument that is not a Connector_impl compares unequal. Ports must match first.
	 */
	public boolean equal(Connector conn)
	{
		Connector_impl conn_impl;
		try
		{
			conn_impl = (Connector_impl)conn;
		}
		catch (java.lang.ClassCastException e)
		{
			return false;
		}
		if (port_ != conn_impl.port_)
			return false;

		// Identical host strings match without any lookup. Otherwise both names are resolved and
		// their addresses compared, so a name and its dotted address can be equal. A resolution
		// failure counts as unequal.
		if (host_.equals(conn_impl.host_))
			return true;

		/*
		 * If we get here host_ and conn_impl.host_ are not the same
		 * string - but could still resolve to identical addresses.  So we
		 * need to try resolving host_ and conn_impl.host_ and compare the
		 * addresses...
		 */

		try
		{
			InetAddress thisAddr = InetAddress.getByName(host_);
			InetAddress otherAddr =
			InetAddress.getByName(conn_impl.host_);

			return thisAddr.equals(otherAddr);
		}
		catch (UnknownHostException e)
		{
			return false;
		}
	}

	public com.veltania.OCI.ConnectorInfo get_info()
	{
		return info_;
	}

	public Connector_impl(String host,
						  int port,
						  ConnectCB[] cbs,
						  ContextData context)
	{
		host_ = host;
		port_ = port;
		context_ = context;

		info_ = new ConnectorInfo_impl(this, cbs);
	}

	/**
	 * Releases a socket left by an attempt that never reached a transport, then continues normal
	 * finalization.
	 */
	public void finalize() throws Throwable {
		if (socket_ != null)
			close();
		super.finalize();
	}

	/**
	 * Package visible because ConnectorInfo_impl reads host_ and port_ directly.
	 */
	String		host_;
	int			port_;

	/**
	 * Created once in the constructor and handed out by get_info, so every caller sees the same
	 * info object and callback list.
	 */
	private ConnectorInfo_impl	info_;
	private Socket				socket_;
	private ContextData		context_;
}
