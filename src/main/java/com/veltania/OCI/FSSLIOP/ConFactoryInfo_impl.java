/*
 * Keeps the client-side fssliop connect callbacks. add_connect_cb and remove_connect_cb edit the
 * list under this object's lock and match entries by identity, so each callback appears once.
 * ConFactory_impl takes a fresh array from _OB_getConnectCBSeq for every connector it creates.
 */
package com.veltania.OCI.FSSLIOP;

import com.veltania.FSSLIOP.TAG_FREESSL_IOP;
import com.veltania.OCI.ConnectCB;

import java.util.Vector;

import org.omg.CORBA.LocalObject;

final class ConFactoryInfo_impl
    extends
	LocalObject
    implements
	ConFactoryInfo
{
    //
    // From ConFactoryInfo
    //
    public java.lang.String
    id()
    {
	return "fssliop";
    }
    
    //
    // From ConFactoryInfo
    //
    public int
    tag()
    {
	return TAG_FREESSL_IOP.value;
    }

    //
    // From ConFactoryInfo
    //
    public synchronized java.lang.String
    describe()
    {
	return "id: fssliop";
    }

    //
    // From ConFactoryInfo
    //
    public synchronized void
    add_connect_cb(
	final ConnectCB cb
	)
    {
	int sz = connectCBVec_.size();
	for(int i = 0; i < sz; ++i)
	{
	    if(connectCBVec_.elementAt(i) == cb)
	    {
		return;
	    }
	}
	connectCBVec_.addElement(cb);
    }

    //
    // From ConFactoryInfo
    //
    public synchronized void
    remove_connect_cb(
	final ConnectCB cb
	)
    {
	int sz = connectCBVec_.size();
	for(int i = 0; i < sz; ++i)
	{
	    if(connectCBVec_.elementAt(i) == cb)
	    {
		connectCBVec_.removeElementAt(i);
		return;
	    }
	}
    }

    //
    // Package get ConnectCB Sequence method
    //
    synchronized ConnectCB[]
    _OB_getConnectCBSeq()
    {
	// A new array is filled under the lock, so later registrations or removals don't change what
	// existing connectors received.
	ConnectCB[] seq = new ConnectCB[connectCBVec_.size()];
	for(int i = 0; i < seq.length; ++i)
	{
	    seq[i] = (ConnectCB)connectCBVec_.elementAt(i);
	}
        return seq;
    }
    
    private Vector connectCBVec_ = new Vector();
}
