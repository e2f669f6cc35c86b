/*
 * Listens for fssliop connections on a server socket and turns each one into a Transport_impl
 * through the ContextData it was built with. A constructor binds the socket, resolving the local
 * host or a given bind name into localAddress_ and recording the bound port in port_. accept,
 * connect_self, add_profiles and get_local_profiles all rely on that state. Each accepted
 * transport is announced through the shared AcceptorInfo_impl, whose callbacks may reject it.
 * close destroys the info object before closing the socket, and finalize calls close if the socket
 * is still set.
 */
package com.veltania.OCI.FSSLIOP;

import com.veltania.CORBA.OutputStream;
import com.veltania.FSSL.ContextData;
import com.veltania.FSSLIOP.ProfileBody;
import com.veltania.FSSLIOP.ProfileBodyHelper;
import com.veltania.FSSLIOP.TAG_FREESSL_IOP;
import com.veltania.FSSLIOP.Version;
import com.veltania.OB.MinorCodes;
import com.veltania.OCI.Acceptor;
import com.veltania.OCI.Buffer;
import com.veltania.OCI.ProfileInfo;
import com.veltania.OCI.ProfileInfoSeqHolder;
import com.veltania.OCI.Transport;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSIENT;
import org.omg.IOP.IOR;
import org.omg.IOP.IORHolder;
import org.omg.IOP.TaggedComponent;
import org.omg.IOP.TaggedProfile;

public final class
Acceptor_impl
    extends
	LocalObject
    implements
	Acceptor
{
    //
    // From Acceptor
    //
    public java.lang.String
    id()
    {
	return "fssliop";
    }

    //
    // From Acceptor
    //
    public int
    tag()
    {
	return TAG_FREESSL_IOP.value;
    }
    
    //
    // From Acceptor
    //
    public int
    handle()
    {
	// No numeric handle is exposed for this acceptor, so the call fails with NO_IMPLEMENT.
	throw new NO_IMPLEMENT();
    }

    //
    // From Acceptor
    //
    public void
    close()
    {
	// The info object is cut off first so it reports NO_RESOURCES from now on; socket_ is cleared
	// only when close succeeds, so finalize tries again after an IOException.
	info_._OB_destroy();
	try
	{
	    socket_.close();
	    socket_ = null;
	}
	catch(IOException ex)
	{
	    // Ignore;
	}
    }
    
    //
    // From Acceptor
    //
    public void
    shutdown()
    {
	// Nothing to do
    }

    //
    // From Acceptor
    //
    public void
    listen()
    {
	// Nothing to do
    }

    //
    // From Acceptor
    //
    public com.veltania.OCI.Transport
    accept(
	boolean block
	)
    {
	//
	// In the Netscape VM, request the privileges required for
	// accepting connections
	//
	if (System.getProperty("java.vendor").indexOf("Netscape") != -1)
	{
	    try
	    {
		final java.lang.String[] targets = { "IIOPRuntime",
						     "UniversalAccept",
						     "UniversalListen" };
		Class cls = Class.forName("netscape.security.PrivilegeManager");
		Method enablePrivilege =
		    cls.getMethod("enablePrivilege",
				  new java.lang.Class[] { String.class });
		Object[] arguments = new Object[1];
		// Each of the three targets is passed in turn to the static enablePrivilege(String) found
		// by reflection; any failure is swallowed and accepting goes on.
		for (int i = 0; i < targets.length; ++i)
		{
		    arguments[0] = targets[i];
		    enablePrivilege.invoke(null, arguments);
		}
	    }
	    catch (Exception ex)
	    {
	    }
	}
	
	Socket socket;
    
	//
	// Accept incoming connection
	//
	try
	{
	    // The timeout persists on the socket, so it is set on every call: 1 ms makes a
	    // non-blocking accept wait only briefly, 0 waits without limit.
	    if(! block)
	    {
		socket_.setSoTimeout(1);
	    }
	    else
	    {
		socket_.setSoTimeout(0);
	    }
	    socket = socket_.accept();
	}
	catch(InterruptedIOException ex)
	{
	    // A timed-out accept surfaces as InterruptedIOException, which must be caught before its
	    // superclass IOException; in non-blocking mode it only means no connection is pending, so
	    // null is returned.
	    if(! block)
	    {
		return null;
	    }
	    else
	    {
		throw new COMM_FAILURE(
		    MinorCodes.describeCommFailure(
			1330577419) + 
					    ": " +
					    ex.toString(),
		    1330577419,
		    CompletionStatus.COMPLETED_NO
		    );
	    }
	}
	catch(IOException ex)
	{
	    throw new COMM_FAILURE(
		MinorCodes.describeCommFailure(
		    1330577419) + 
				": " +
				ex.toString(),
		1330577419,
		CompletionStatus.COMPLETED_NO
		);
	}

	//
	// Enable TCP_NODELAY
	//
	try
	{
	    socket.setTcpNoDelay(true);
	}
	catch(SocketException ex)
	{
	    throw new COMM_FAILURE(
		MinorCodes.describeCommFailure(
		    1330577414) + 
					": " +
					ex.toString(),
		1330577414,
		CompletionStatus.COMPLETED_NO
		);
	}


	//
	// Create Transport. If something goes wrong close socket
	//
	Transport transport;
	try
	{
	    // context_.accept wraps the raw socket; if it throws a SystemException the socket has no
	    // owner yet, so it is closed here before rethrowing.
	    transport = new Transport_impl(this,
	    				   context_.accept(socket),
	    				   context_.logger());
	}
	catch(SystemException ex)
	{
	    try
	    {
		socket.close();
	    }
	    catch(IOException ex2)
	    {
		// Ignore
	    }
	    
	    throw ex;
	}

	com.veltania.OCI.TransportInfo transport_info = transport.get_info();

	//
	// Callback. If something goes wrong, close Transport first
	//
	try
	{
	    // Once the transport exists it owns the socket, so a failing callback closes the transport
	    // instead.
	    info_._OB_callAcceptCB(transport_info);
	}
	catch(SystemException ex)
	{
	    transport.close();
	    throw ex;
	}

	return transport;
    }

    //
    // From Acceptor
    //
    public Transport
    connect_self()
    {
	Socket socket;
    
	//
	// Establish connection
	//
	try
	{
	    // Connects to the localAddress_ and port_ recorded by the constructor; a refused
	    // connection maps to TRANSIENT, any other I/O error to COMM_FAILURE.
	    socket = new Socket(localAddress_, port_);
	}
	catch(ConnectException ex)
	{
	    throw new TRANSIENT(
		MinorCodes.describeTransient(
		    1330577409) + 
					": " +
					ex.toString(),
		1330577409,
		CompletionStatus.COMPLETED_NO
		);
	}
	catch(IOException ex)
	{
	    throw new COMM_FAILURE(
		MinorCodes.describeCommFailure(
		    1330577413) + 
					   ": " +
					   ex.toString(),
		1330577413,
		CompletionStatus.COMPLETED_NO
		);
	}

	//
	// Enable TCP_NODELAY; if that one fails close socket
	//
	try
	{
	    socket.setTcpNoDelay(true);
	}
	catch(SocketException ex)
	{
	    // The socket is closed before reporting, so a failed setup leaves no open connection.
	    try
	    {
		socket.close();
	    }
	    catch(IOException ex2)
	    {
		// Ignore
	    }
	    
	    throw new COMM_FAILURE(
		MinorCodes.describeCommFailure(
		    1330577414) + 
					": " +
					ex.toString(),
		1330577414,
		CompletionStatus.COMPLETED_NO
		);
	}

	//
	// Create Transport. If something goes wrong, close socket
	//
	try
	{
	    // context_.connect wraps the socket on the connecting side; on failure the raw socket is
	    // closed and the exception rethrown.
	    return new Transport_impl(this,
				      context_.connect(socket),
				      context_.logger());
	}
	catch(SystemException ex)
	{
	    try
	    {
		socket.close();
	    }
	    catch(IOException ex2)
	    {
		// Ignore
	    }
	    
	    throw ex;
	}
    }

    //
    // From Acceptor
    //
    public void
    add_profiles(
	ProfileInfo profile,
	IORHolder ref
	)
    {
	// Requires a nonzero port_, which the constructors set from the bound socket; otherwise an
	// unchecked RuntimeException is thrown.
	if(port_ == 0)
	{
	    throw new RuntimeException();
	}

	//
	// Filter components according to version
	//
	Vector filtered_components = new Vector();
	// Version 1.0 profiles carry no components, 1.1 carries all but TAG_CODE_SETS, and any other
	// version carries all of them unchanged.
	if(profile.major == 1 && profile.minor == 0)
	{
	    // Nope
	}
	else if(profile.major == 1 && profile.minor == 1)
	{
	    // Ensure we don't send any TAG_CODE_SETS components
	    // with fssliop 1.1
	    for(int i = 0; i < profile.components.length; ++i)
	    {
		if(profile.components[i].tag == org.omg.IOP.TAG_CODE_SETS.value)
		{
		    // ignore;
		}
		else
		{
		    filtered_components.addElement(profile.components[i]);
		}
	    }
	}
	else
	{
	    for(int i = 0; i < profile.components.length; ++i)
	    {
		filtered_components.addElement(profile.components[i]);
	    }
	}

	//
	// Add one TaggedProfile for each host
	//
	for(int i = 0; i < hosts_.length; ++i)
	{
	    //
	    // Build the TaggedProfile's profile_data
	    //
	    ProfileBody body = new ProfileBody();
	    body.fssliop_version = new Version(profile.major, profile.minor);
	    body.host = hosts_[i];
	    // The port travels as a signed short: 40000 is stored as 40000 - 65536 = -25536, and
	    // ConFactory_impl adds 65536 back when reading.
	    if(port_ >= 32768)
	    {
		body.port = (short)(port_ - 65535 - 1);
	    }
	    else
	    {
		body.port = (short)port_;
	    }
	    body.object_key = profile.key;
	    body.components = new TaggedComponent[filtered_components.size()];
	    filtered_components.copyInto(body.components);

	    //
	    // Allocate new TaggedProfile in IOR
	    //
	    int new_size = ref.value.profiles.length + 1;
	    // The profile array grows by one per host and keeps its existing entries, so an IOR with
	    // one profile and two hosts ends with three, the new ones last.
	    TaggedProfile[] new_profiles = new TaggedProfile[new_size];
	    System.arraycopy(ref.value.profiles, 0, new_profiles, 0,
			     ref.value.profiles.length);
	    ref.value.profiles = new_profiles;
	    ref.value.profiles[new_size - 1] = new TaggedProfile();
	    ref.value.profiles[new_size - 1].tag = tag();

	    //
	    // Marshal ProfileBody into TaggedProfile
	    //
	    Buffer profile_data = new Buffer();
	    OutputStream oout = new OutputStream(profile_data);
	    // The endian flag is written first so readers such as ConFactory_impl can call
	    // _OB_readEndian before decoding the body.
	    oout._OB_writeEndian();
	    ProfileBodyHelper.write(oout, body);
	    ref.value.profiles[new_size - 1].profile_data =
		new byte[profile_data.length()];
	    System.arraycopy(profile_data.data(), 0,
			     ref.value.profiles[new_size - 1].profile_data, 0,
			     profile_data.length());
	}
    }

    //
    // From Acceptor
    //
    public ProfileInfo[]
    get_local_profiles(
	final IOR ref
	)
    {
	ProfileInfoSeqHolder pifaces = new ProfileInfoSeqHolder();
	pifaces.value = new ProfileInfo[0];

	// The holder starts as an empty array and is handed to Util.extractAllProfileInfos once per
	// host together with port_; whatever it holds after the last host is returned.
	for(int i = 0; i < hosts_.length; ++i)
	{
	    Util.extractAllProfileInfos(ref, pifaces, true, hosts_[i],
	    			        port_, true);
	}
	
	return pifaces.value;
    }
    
    // From Acceptor
    //
    public com.veltania.OCI.AcceptorInfo
    get_info()
    {
	return info_;
    }
    
    //
    // Constructor
    //
    public
    Acceptor_impl(
	java.lang.String[] hosts,
	int port,
	int backlog,
	ContextData context
	)
    {
	hosts_ = hosts;
	context_ = context;
	info_ = new AcceptorInfo_impl(this);
      
	// A backlog of zero selects 50 pending connections.
	if(backlog == 0)
	{
	    //
	    // Default backlog
	    //
	    backlog = 50;
	}
      
	//
	// Get localhost
	//
	try
	{
	    // This address is not used for binding; connect_self connects to it.
	    localAddress_ = InetAddress.getLocalHost();
	}
	catch(UnknownHostException ex)
	{
	    throw new COMM_FAILURE(
		MinorCodes.describeCommFailure(
		    1330577422) + 
			       ": " +
			       ex.toString(),
		1330577422,
		CompletionStatus.COMPLETED_NO
		);
	}

	//
	// Instantiate server socket
	//
	try
	{
	    // A requested port of 0 lets the system pick a free one, so port_ is read back from the
	    // socket; BindException is caught before IOException to report its own minor code.
	    socket_ = new ServerSocket(port, backlog);
	    port_ = socket_.getLocalPort();
	}
	catch(BindException ex)
	{
	    throw new COMM_FAILURE(
		MinorCodes.describeCommFailure(
		    1330577416) + 
					": " +
					ex.toString(),
		1330577416,
		CompletionStatus.COMPLETED_NO
		);
	}
	catch(IOException ex)
	{
	    throw new COMM_FAILURE(
		MinorCodes.describeCommFailure(
		    1330577413) + 
					": " +
					ex.toString(),
		1330577413,
		CompletionStatus.COMPLETED_NO
		);
	}
    }

    //
    // Constructor
    //
    public
    Acceptor_impl(
	java.lang.String bind,
	java.lang.String[] hosts,
	int port,
	int backlog,
	ContextData context
	)
    {
	hosts_ = hosts;
	context_ = context;
	info_ = new AcceptorInfo_impl(this);
      
	if(backlog == 0)
	{
	    //
	    // Default backlog
	    //
	    backlog = 50;
	}
      
	//
	// Get interface
	//
	try
	{
	    // The bind name is resolved once, then used both to restrict the listening socket to that
	    // interface and as the target of connect_self.
	    localAddress_ = InetAddress.getByName(bind);
	}
	catch(UnknownHostException ex)
	{
	    throw new COMM_FAILURE(
		MinorCodes.describeCommFailure(
		    1330577422) + 
			       ": " +
			       ex.toString(),
		1330577422,
		CompletionStatus.COMPLETED_NO
		);
	}

	//
	// Instantiate server socket
	//
	try
	{
	    socket_ = new ServerSocket(port, backlog, localAddress_);
	    port_ = socket_.getLocalPort();
	}
	catch(BindException ex)
	{
	    throw new COMM_FAILURE(
		MinorCodes.describeCommFailure(
		    1330577416) + 
					": " +
					ex.toString(),
		1330577416,
		CompletionStatus.COMPLETED_NO
		);
	}
	catch(IOException ex)
	{
	    throw new COMM_FAILURE(
		MinorCodes.describeCommFailure(
		    1330577413) + 
					": " +
					ex.toString(),
		1330577413,
		CompletionStatus.COMPLETED_NO
		);
	}
    }

    //
    // Finalize
    //
    public void
    finalize()
	throws
	    Throwable
    {
	// socket_ is null only after a successful close, so this avoids closing twice.
	if (socket_ != null)
	{
	    close();
	}
	super.finalize();
    }

    /**
     * Package-visible so AcceptorInfo_impl can read the bound address and hosts directly.
     */
    ServerSocket socket_;
    java.lang.String[] hosts_;
    private InetAddress localAddress_;
    /**
     * Actual bound port as an int from 0 to 65535, converted to a signed short only when written
     * into profiles.
     */
    private int port_;
    private AcceptorInfo_impl info_;
    private ContextData context_;
}
