// Stand-in for the host ORB's OCI ConFactoryRegistry (the ORB that loads this plug-in can't be
// had here): the connector factories by plug-in id.
package com.veltania.OCI;

import java.util.HashMap;
import java.util.Map;

public final class ConFactoryRegistry extends org.omg.CORBA.LocalObject
{
    private final Map<String, ConFactory> factories_ = new HashMap<String, ConFactory>();

    public synchronized void add_factory(ConFactory factory) throws FactoryAlreadyExists
    {
        if(factories_.containsKey(factory.id()))
            throw new FactoryAlreadyExists();
        factories_.put(factory.id(), factory);
    }

    public synchronized ConFactory get_factory(String id) throws NoSuchFactory
    {
        ConFactory factory = factories_.get(id);
        if(factory == null)
            throw new NoSuchFactory();
        return factory;
    }
}
