/*
 * Wraps a connected Socket as the fssliop transport, moving bytes between a Buffer and the
 * socket's streams. Every send and receive variant first sets the socket timeout through
 * setSoTimeout, then loops, writing from or reading into the buffer at its position until the
 * buffer is full. The socket timeout value is cached in soTimeout_, so the socket is touched only
 * when the value changes. The plain variants report errors as COMM_FAILURE, while the _detect
 * variants return false instead. close runs the close callback on info_ and then clears socket_,
 * so later calls to close return at once.
 */
package com.veltania.OCI.FSSLIOP;

import com.veltania.FSSL.Certificate;
import com.veltania.FSSL.Logger;
import com.veltania.FSSLIOP.TAG_FREESSL_IOP;
import com.veltania.OB.MinorCodes;
import com.veltania.OCI.Acceptor;
import com.veltania.OCI.Buffer;
import com.veltania.OCI.Connector;
import com.veltania.OCI.SendReceiveMode;
import com.veltania.OCI.Transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.SocketException;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NO_PERMISSION;

final class Transport_impl
    extends    LocalObject
    implements Transport
{
    //
    // Shutdown socket functionality
    //
    private static boolean
    shutdownSocket(Socket s, int how)
    {
	//
	// Shutdown both directions using single-direction operations
	//
	if(how == 2) 
	    return shutdownSocket(s, 0) &&
		   shutdownSocket(s, 1);
	//
	// Figure out the name of the method to call
	//
	String methodName = null;
	// Only 0 (input) and 1 (output) reach here, since 2 is split into these two calls above; any
	// other value is treated as an internal error.
	if(how == 0) 
	    methodName = "shutdownInput";
	else if(how == 1)
	    methodName = "shutdownOutput";
	else
	    throw new InternalError();
	//
	// Try to call method with reflection
	//
	try {
	    // If the method is absent, NoSuchMethodException makes this return false instead of
	    // failing.
	    Method meth = Socket.class.getMethod(methodName);
	    // The method takes no arguments; if it throws, for example on an already closed socket,
	    // that arrives as InvocationTargetException and the method returns false.
	    meth.invoke(s);
	    return true;
	}
	catch(NoSuchMethodException e) {
	    // ignore
	}
	catch(IllegalAccessException e) {
	    // The methods looked up are public members of Socket, so an access failure is treated as
	    // an internal error.
	    throw new InternalError();
	}
	catch(IllegalArgumentException e) {
	    //
	    // There should be no arguments
	    //
	    throw new InternalError();
	}
	catch(InvocationTargetException e) {
	    // ignore
	}
	// Reached when the method is absent or threw; shutdown reads false as the signal to close
	// instead.
	return false;
    }
    //
    // Socket
    //
    Socket socket_;

    //
    // Fssl related instances
    //
    Certificate[ ]		chain_;
    Logger                      logger_;
    //
    // Cipher
    //
    int				cipher_;
    //
    // Socket timeout
    //
    private int			soTimeout_ = 0;
    //
    // InputStream wrapper
    //
    private InputStream		in_;
    //
    // Shutdown flags
    //
    private boolean		shutdown_;
    //
    // Transport information
    //
    private TransportInfo_impl	info_;
    //
    // Set socket timeout
    //
    private void 
    setSoTimeout(int timeout)
    {
	// soTimeout_ starts at 0, so a first blocking call makes no socket call at all; only a real
	// change reaches the socket.
	if(soTimeout_ != timeout) {
	    soTimeout_ = timeout;
	    try {
		socket_.setSoTimeout(soTimeout_);
	    }
	    catch(SocketException ex) {
		// A null socket_ after close surfaces as NullPointerException and is reported as the same
		// COMM_FAILURE as a socket error.
		throw new COMM_FAILURE
		    (MinorCodes.describeCommFailure
			(1330577434) +
		     ": socket error during setSoTimeout: " +
		     ex.toString(),
		     1330577434,
		     CompletionStatus.COMPLETED_NO);
	    }
	    catch(NullPointerException ex) {
		throw new COMM_FAILURE
		    (MinorCodes.describeCommFailure
		        (1330577434) +
		     ": NullPointerException error during setSoTimeout: " +
		     ex.toString(),
		     1330577434,
		     CompletionStatus.COMPLETED_NO);
	    }
	}    
    }
    //
    // Set blocking for duration of a transfer
    //
    private void
    setBlock(boolean block)
    {
	// A timeout of 0 makes reads wait without limit, while 1 ms makes a read with no data end
	// quickly in InterruptedIOException, which the non-blocking loops treat as "nothing more for
	// now".
	if(block)
	    setSoTimeout(0);
	else 
	    setSoTimeout(1);
    }

    public String
    id()
    {
	return "fssliop";
    }
    
    public int
    tag()
    {
	return TAG_FREESSL_IOP.value;
    }
    
    public SendReceiveMode
    mode()
    {
	return SendReceiveMode.SendReceive;
    }
    
    public int
    handle()
    {
	// There is no numeric handle to expose, so asking for one is reported as NO_IMPLEMENT.
	throw new NO_IMPLEMENT();
    }
    
    //
    // I/O streams
    //

    public InputStream
    in()
    {
	try {
	    // The stream is fetched on each call; after close socket_ is null and the resulting
	    // NullPointerException is caught by the calling send or receive loop.
	    return socket_.getInputStream();
	}
	catch(IOException ex) {
	    // A failure to obtain the stream is reported as NO_PERMISSION rather than COMM_FAILURE.
	    throw new NO_PERMISSION();
	}
    }
    
    public OutputStream
    out()
    {
	try {
	    return socket_.getOutputStream();
	}
	catch(IOException ex) {
	    throw new NO_PERMISSION();
	}
    }
    
    //
    // Shutdown/close
    //

    public void
    close()
    {
        //
        // Do not close twice!
        //
        if(socket_ == null)
           return;
        
	// Do the callback!
	info_._OB_callCloseCB(info_);
	// and cleanup the FSSL Info
	info_._OB_destroy();

        // socket_ is cleared before the shutdown and close steps, so a second call, for example
        // from finalize, returns at the null check.
        Socket s        = socket_;
        socket_         = null;
	//
	// Shutdown all operations before closing
	//
	shutdownSocket(s, 2);
	//
	// Try to close normally
	//
	try {
	    // Errors while closing are ignored, because the transport already counts as closed.
	    s.close();
	} catch(IOException e) {
	    // ignore
	}
    }
    
    /**
     * Half-closes only the output direction; if the reflective shutdown reports false, the whole
     * socket is closed instead.
     */
    public void
    shutdown()
    {
	//
	// If we cannot shutdown, then close instead
	//
	if(!shutdownSocket(socket_, 1)) 
	    close();
    }
    
    //
    // Receiving data
    //

    public void
    receive(Buffer buf, boolean block)
    {
   	setBlock(block);
   	// The full check comes first, so read is never asked for zero bytes and a result of 0 or less
   	// means end of stream.
   	for(;;) {

	    if(buf.is_full()) {
		break;
	    }

	    try {
	        // Reads into the free tail of the buffer. For example, with length 100 and pos 40, up
	        // to 60 bytes are requested at offset 40; if 25 arrive, pos moves to 65 and the loop
	        // reads again.
	        int size = in().read(buf.data(), buf.pos(), buf.rest_length());
	        // A return of -1 means the peer closed the stream before the buffer filled.
	        if(size <= 0) {
		    throw new COMM_FAILURE
		        (MinorCodes.describeCommFailure
			    (1330577411),
		         1330577411,
		         CompletionStatus.COMPLETED_NO);
	        }
	        buf.advance(size);
	    }
	    catch(InterruptedIOException ex) {
	        // In non-blocking mode a 1 ms timeout ends the call with whatever was read; in
	        // blocking mode the loop simply retries.
	        buf.advance(ex.bytesTransferred);
	        if(block == false) {
		    break;
	        }
	    }
	    catch(IOException ex) {
	        throw new COMM_FAILURE
		    (MinorCodes.describeCommFailure
		        (1330577409) +
		     ": I/O error during read: " + ex.toString(),
		     1330577409,
		     CompletionStatus.COMPLETED_NO);
   	    }
	    catch(NullPointerException ex) {
		throw new COMM_FAILURE
		    (MinorCodes.describeCommFailure
		        (1330577409) +
		     ": NullPointerException during read",
		     1330577409,
		     CompletionStatus.COMPLETED_NO);
   	    }
	
	}
    }
    
    /**
     * Uses the same loop as receive, but gives true when the buffer is full or a non-blocking read
     * times out, and false on end of stream or any I/O or null-socket error.
     */
    public boolean
    receive_detect(Buffer buf, boolean block)
    {
        setBlock(block);
        for(;;) {

	    if(buf.is_full())
	        return true;

	    try {
	        int size = in().read(buf.data(), buf.pos(), buf.rest_length());
	        if(size <= 0) {
		    return false;
	        }
	        buf.advance(size);
	    }
	    catch(InterruptedIOException ex) {
	        buf.advance(ex.bytesTransferred);
	        if(block == false) {
		    return true;
	        }
	    }
	    catch(IOException ex) {
	        return false;
	    }
	    catch(NullPointerException ex) {
		return false;
   	    }

	}
    }
    
    public void
    receive_timeout(Buffer buf, int timeout)
    {
	if(timeout < 0) {
	    throw new InternalError();
	}
	else if(timeout < 1) {
	    // A timeout of 0 would mean waiting without limit, so it is raised to the smallest real
	    // wait of 1 ms.
	    timeout = 1;
	}
	setSoTimeout(timeout);
	for(;;) {
	
	    if(buf.is_full())
	       return;
	
	    try {
	       int size = in().read(buf.data(), buf.pos(), buf.rest_length());
	       if( size <= 0 ) 
			  throw new COMM_FAILURE
                 		(MinorCodes.describeCommFailure
                 			(1330577411),
                 		 1330577411,
                 		 CompletionStatus.COMPLETED_NO);
	       buf.advance(size);
	    }
	    catch(InterruptedIOException ex) {
	       //
	       // Advance buffer to transmitted amount
	       //
	       buf.advance(ex.bytesTransferred);
	       // A timeout returns normally with the buffer partly filled; the caller tells the cases
	       // apart by checking whether the buffer is full.
	       return;
	    }
	    catch(IOException ex) {
		  throw new COMM_FAILURE
		     (MinorCodes.describeCommFailure
		         (1330577409) +
		      ": I/O error during read: " + ex.toString(),
		      1330577409,
		      CompletionStatus.COMPLETED_NO);
	    }
	    catch(NullPointerException ex) {
		  throw new COMM_FAILURE
		     (MinorCodes.describeCommFailure
		         (1330577409) +
		      ": NullPointerException during read",
		      1330577409,
		      CompletionStatus.COMPLETED_NO);
	    }
	}
    }
    
    public boolean
    receive_timeout_detect(Buffer buf, int timeout)
    {
	if(timeout < 0) { 
	    throw new InternalError(); 
	}
	else if(timeout == 0) {
	    // A zero timeout falls back to the non-blocking detect variant, which waits 1 ms per read.
	    return receive_detect(buf, false);
	}
	else {
	    setSoTimeout(timeout);
	}
	for(;;) {
	
	    if(buf.is_full())
	       return true;
	
	    try {
		  int size = in().read(buf.data(), buf.pos(), buf.rest_length());
		  if(size <= 0) { 
		     return false;
		  }
		  buf.advance(size);
	    }
	    catch(InterruptedIOException ex) {
	       //
	       // Advance buffer to transmitted amount
	       //
	       buf.advance(ex.bytesTransferred);
	       // A timeout counts as success here; only end of stream or an error gives false.
	       return true;
	    }
	    catch(IOException ex) {
		  return false;
	    }
	    catch(NullPointerException ex) {
		return false;
	    }
        }
    }
    
    
    //
    // Sending data
    //

    public void
    send(Buffer buf, boolean block)
    {
	setBlock(block);
	for(;;) {

	    if(buf.is_full())
	       break;
	
	    try {
	        OutputStream out = out();
	        // write sends every remaining byte or throws, so on success pos jumps straight to
	        // length and the next loop pass exits.
	        out.write(buf.data(), buf.pos(), buf.rest_length());
	        out.flush();
	        buf.pos(buf.length());
	    }
	    catch(InterruptedIOException ex) {
	        //
	        // Advance buffer to transmitted amount
	        //
	       buf.advance(ex.bytesTransferred);
	       // A blocking send retries the rest after an interrupted write, while a non-blocking
	       // send returns with the partial progress.
	       if(block == false) {
		    break;
	       }
	    }
	    catch(IOException ex) {
	        throw new COMM_FAILURE
		    (MinorCodes.describeCommFailure
		        (1330577410) +
		     ": I/O error during write: " + ex.toString(),
		     1330577410,
		     CompletionStatus.COMPLETED_NO);
	    }
   	    catch(NullPointerException ex) {
 	        throw new COMM_FAILURE
		    (MinorCodes.describeCommFailure
		        (1330577410) +
		     ": NullPointerException during write",
		     1330577410,
		     CompletionStatus.COMPLETED_NO);
   	    }
    
	}
    }
    
    /**
     * Follows the same steps as send, but errors give false, and a full buffer or a non-blocking
     * interruption gives true.
     */
    public boolean
    send_detect(Buffer buf, boolean block)
    {
	setBlock(block);
	for(;;) {
	
	    if(buf.is_full())
	       return true;
	
	    try {
	       OutputStream out = out();
	       out.write(buf.data(), buf.pos(), buf.rest_length());
	       out.flush();
	       buf.pos(buf.length());
	    }
	    catch(InterruptedIOException ex) {
	       //
	       // Advance buffer to transmitted amount
	       //
	       buf.advance(ex.bytesTransferred);
	       if(block == false) {
		    return true;
	       }
	    }
	    catch(IOException ex) {
	       return false;
	    }
   	    catch(NullPointerException ex) {
		return false;
	    }
	}
    }
    
    public void
    send_timeout(Buffer buf, int timeout)
    {
	if(timeout < 0) {
	    throw new InternalError();
	}
	else if(timeout == 0) {
	    // A zero timeout is handled as a non-blocking send, which waits 1 ms.
	    send(buf, false);
	}
	else {
	    setSoTimeout(timeout);
	    for(;;) {
	       
		if(buf.is_full())
		     return;
	
		try {
		      OutputStream out = out();
		      out.write(buf.data(), buf.pos(), buf.rest_length());
		      out.flush();
		      buf.pos(buf.length());
		}
		catch(InterruptedIOException ex) {
		     //
		     // Advance buffer to transmitted amount
		     //
	                buf.advance(ex.bytesTransferred);
	                // An interrupted write returns with pos advanced by the bytes already sent.
	                return;
		}
		catch(IOException ex) {
	                throw new COMM_FAILURE
		          (MinorCodes.describeCommFailure
			    (1330577410) +
			  ": I/O error during write: " + ex.toString(),
			  1330577410,
			  CompletionStatus.COMPLETED_NO);
		}
		catch(NullPointerException ex) {
	                throw new COMM_FAILURE
		          (MinorCodes.describeCommFailure
			    (1330577410) +
			  ": NullPointerException during write",
			  1330577410,
			  CompletionStatus.COMPLETED_NO);
		}
	    
	    }
	}
    }
    
    public boolean
    send_timeout_detect(Buffer buf, int timeout)
    {
	if(timeout < 0) {
	    throw new InternalError();
	}
	else if(timeout == 0) {
	    return send_detect(buf, false);
	}
	else {
	    setSoTimeout(timeout);
	    for(;;) {
	
		if(buf.is_full()) {
		    break;
		}
	
		try {
		    OutputStream out = out();
		    out.write(buf.data(), buf.pos(), buf.rest_length());
		    out.flush();
		    buf.pos(buf.length());
		}
		catch(InterruptedIOException ex) {
		    //
		    // Advance buffer to transmitted amount
		    //
		    buf.advance(ex.bytesTransferred);
		    return true;
		}
		catch(IOException ex) {
		        return false;
		}
	        catch(NullPointerException ex) {
			return false;
	        }
	    
	    }

	    // Reached only after the loop breaks on a full buffer.
	    return true;
	}
    }
    
    //
    // TransportInfo
    //

    public com.veltania.OCI.TransportInfo
    get_info()
    {
    	return info_;
    }
    
    
    //
    // Constructor - Connector version
    //
    public
    Transport_impl(Connector conn, Socket socket,
		   Logger logger)
    {
    	// info_ is built after socket_ and logger_ are set, and it receives this transport
    	// together with the connector.
    	socket_	= socket;
	logger_	= logger;

    	//
    	// Initially not shutdown
    	//
    	shutdown_ = false;

    	//
    	// TransportInfo
    	//
    	info_ = new TransportInfo_impl(this, conn);
    }
    
    //
    // Constructor - Acceptor version
    //
    
    public
    Transport_impl(Acceptor acc, Socket socket,
		   Logger logger)
    {	
    	// This version of the constructor differs only in passing the acceptor to
    	// TransportInfo_impl.
    	socket_	= socket;
	logger_ = logger;
    	
    	//
    	// Initially not shutdown
    	//
    	shutdown_ = false;
    	
    	//
    	// TransportInfo
    	//
    	info_ = new TransportInfo_impl(this, acc);
    }

    public void
    finalize()
        throws Throwable
    {
        // A transport that was never closed is closed here, which also runs the close callback;
        // close itself returns early if socket_ is already null.
        if( socket_ != null )
           close();
        super.finalize();
    }
}
