// Stand-in for the host ORB's POAManagerFactory::AcceptorConfig (the ORB that loads this plug-in
// can't be had here): a plug-in id and the parameters of one acceptor.
package com.veltania.OBPortableServer.POAManagerFactoryPackage;

public final class AcceptorConfig
{
    public String id;
    public String[] params;

    public AcceptorConfig(String id, String[] params)
    {
        this.id = id;
        this.params = params;
    }
}
