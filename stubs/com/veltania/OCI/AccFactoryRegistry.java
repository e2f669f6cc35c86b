// Stand-in for the host ORB's OCI AccFactoryRegistry (the ORB that loads this plug-in can't be
// had here): the acceptor factories by plug-in id.
package com.veltania.OCI;

import java.util.HashMap;
import java.util.Map;

public final class AccFactoryRegistry extends org.omg.CORBA.LocalObject
{
    private final Map<String, AccFactory> factories_ = new HashMap<String, AccFactory>();

    public synchronized void add_factory(AccFactory factory) throws FactoryAlreadyExists
    {
        if(factories_.containsKey(factory.id()))
            throw new FactoryAlreadyExists();
        factories_.put(factory.id(), factory);
    }

    public synchronized AccFactory get_factory(String id) throws NoSuchFactory
    {
        AccFactory factory = factories_.get(id);
        if(factory == null)
            throw new NoSuchFactory();
        return factory;
    }
}
