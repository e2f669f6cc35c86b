// Stand-in for the host ORB's POAManagerFactory (the ORB that loads this plug-in can't be had
// here): makes a POA manager with one acceptor per configuration, from the registered acceptor
// factories.
package com.veltania.OBPortableServer;

import com.veltania.OBPortableServer.POAManagerFactoryPackage.AcceptorConfig;
import com.veltania.OBPortableServer.POAManagerFactoryPackage.POAManagerAlreadyExists;
import com.veltania.OCI.AccFactoryRegistry;
import com.veltania.OCI.Acceptor;
import com.veltania.OCI.InvalidParam;
import com.veltania.OCI.NoSuchFactory;

import java.util.HashMap;
import java.util.Map;

public final class POAManagerFactory extends org.omg.CORBA.LocalObject
{
    private final AccFactoryRegistry registry_;
    private final Map<String, POAManager> managers_ = new HashMap<String, POAManager>();

    public POAManagerFactory(AccFactoryRegistry registry)
    {
        registry_ = registry;
    }

    public synchronized POAManager create_poa_manager_with_config(String name,
                                                                  AcceptorConfig[] configs)
        throws POAManagerAlreadyExists, NoSuchFactory, InvalidParam
    {
        if(managers_.containsKey(name))
            throw new POAManagerAlreadyExists();
        Acceptor[] acceptors = new Acceptor[configs.length];
        try
        {
            for(int i = 0; i < configs.length; i++)
                acceptors[i] =
                    registry_.get_factory(configs[i].id).create_acceptor(configs[i].params);
        }
        catch(NoSuchFactory | InvalidParam ex)
        {
            for(int i = 0; i < acceptors.length && acceptors[i] != null; i++)
                acceptors[i].close();
            throw ex;
        }
        POAManager manager = new POAManager(acceptors);
        managers_.put(name, manager);
        return manager;
    }
}
