// Stand-in for the host ORB's POAManager (the ORB that loads this plug-in can't be had here):
// keeps its state and the acceptors it was made with; it dispatches no requests.
package com.veltania.OBPortableServer;

import com.veltania.OCI.Acceptor;

import org.omg.PortableServer.POAManagerPackage.AdapterInactive;
import org.omg.PortableServer.POAManagerPackage.State;

public final class POAManager extends org.omg.CORBA.LocalObject
    implements org.omg.PortableServer.POAManager
{
    private final Acceptor[] acceptors_;
    private State state_ = State.HOLDING;

    POAManager(Acceptor[] acceptors)
    {
        acceptors_ = acceptors;
    }

    public Acceptor[] get_acceptors()
    {
        return acceptors_;
    }

    public synchronized void activate() throws AdapterInactive
    {
        setState(State.ACTIVE);
    }

    public synchronized void hold_requests(boolean wait) throws AdapterInactive
    {
        setState(State.HOLDING);
    }

    public synchronized void discard_requests(boolean wait) throws AdapterInactive
    {
        setState(State.DISCARDING);
    }

    /**
     * This stub ignores etherealize and wait and closes its acceptors at once, unlike the standard
     * POA manager, which can etherealize servants and wait for running requests.
     */
    public synchronized void deactivate(boolean etherealize, boolean wait) throws AdapterInactive
    {
        setState(State.INACTIVE);
        for(int i = 0; i < acceptors_.length; i++)
            acceptors_[i].close();
    }

    public synchronized State get_state()
    {
        return state_;
    }

    private void setState(State state) throws AdapterInactive
    {
        if(state_ == State.INACTIVE)
            throw new AdapterInactive();
        state_ = state;
    }
}
