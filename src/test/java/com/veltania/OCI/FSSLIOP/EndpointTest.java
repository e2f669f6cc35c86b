/*
 * Checks where fssliop acceptors listen and which profiles they publish. It also provides
 * freePort, profiles and policies for other tests in the package. Acceptors come from three
 * routes: -FSSLhost and -FSSLport given at start, create_acceptor with explicit --host and
 * --context parameters, and an endpoint property naming a POA manager. Each test closes its
 * acceptor at the end.
 */
package com.veltania.OCI.FSSLIOP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltania.FSSL.CurrentHelper;
import com.veltania.FSSL.FSSL;
import com.veltania.FSSL.Manager;
import com.veltania.FSSL.RSA_WITH_3DES_EDE_CBC_SHA;
import com.veltania.OBPortableServer.POAManager;
import com.veltania.OCI.Acceptor;
import com.veltania.OCI.Connector;
import com.veltania.OCI.ProfileInfo;
import com.veltania.OCI.Transport;
import com.veltania.PluginHost;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyManagerHelper;
import org.omg.IOP.IOR;
import org.omg.IOP.IORHolder;
import org.omg.IOP.TaggedComponent;
import org.omg.IOP.TaggedProfile;

class EndpointTest
{
    static final int[] CIPHERS = { RSA_WITH_3DES_EDE_CBC_SHA.value };

    static int freePort() throws Exception
    {
        // Binding port 0 lets the system pick a free port, which is released when the socket
        // closes and then handed to the ORB.
        try(ServerSocket socket = new ServerSocket(0))
        {
            return socket.getLocalPort();
        }
    }

    //
    // The IOR that an acceptor's add_profiles makes for the key "key"
    //
    static IOR profiles(Acceptor acceptor)
    {
        ProfileInfo info = new ProfileInfo();
        // Connector tests read this key back from the usable profiles.
        info.key = "key".getBytes();
        info.major = 1;
        info.minor = 0;
        info.components = new TaggedComponent[0];
        IORHolder ior = new IORHolder(new IOR("", new TaggedProfile[0]));
        acceptor.add_profiles(info, ior);
        return ior.value;
    }

    static Policy[] policies(ORB orb) throws Exception
    {
        // An empty type list returns all ORB-level overrides.
        return PolicyManagerHelper.narrow(orb.resolve_initial_references("ORBPolicyManager"))
            .get_policy_overrides(new int[0]);
    }

    @Test
    void fsslOptionsGiveAnAcceptorOnThatPort() throws Exception
    {
        int port = freePort();
        ORB orb = PluginHost.start("-FSSLhost", "127.0.0.1", "-FSSLport", "" + port);
        Manager manager = PluginHost.manager(orb);
        int context = PluginHost.context(manager, "server", true, CIPHERS, "server.der", "ca.der");
        Acceptor acceptor = ((POAManager)FSSL.create_poa_manager("RootPOAManager", orb, manager,
                                                                  context, null)).get_acceptors()[0];

        AcceptorInfo info = AcceptorInfoHelper.narrow(acceptor.get_info());
        // The port is a signed short, and the mask compares it as unsigned, which matters for
        // ports above 32767.
        assertEquals(port, info.port() & 0xffff);
        assertTrue(info.describe().endsWith(":" + port + "\nhosts: 127.0.0.1"));
        assertNotNull(CurrentHelper.narrow(orb.resolve_initial_references("FSSLCurrent")));
        // connect_self opens a connection to the acceptor itself, so its remote port is the
        // listening port.
        Transport self = acceptor.connect_self();
        assertEquals(port, TransportInfoHelper.narrow(self.get_info()).remote_port() & 0xffff);
        self.close();
        acceptor.close();
    }

    @Test
    void acceptorPublishesOneProfilePerHostAndConnectorsFindTheirs() throws Exception
    {
        ORB orb = PluginHost.start();
        Manager manager = PluginHost.manager(orb);
        manager.set_context(
            PluginHost.context(manager, "server", true, CIPHERS, "server.der", "ca.der"));
        // Two hosts in one comma-separated --host value give two profiles with indexes 0 and 1.
        // --context 0 names the context just created, the first id this host hands out.
        Acceptor acceptor = PluginHost.accFactory(orb).create_acceptor(
            new String[] { "--host", "127.0.0.1, 127.0.0.2", "--context", "0" });

        IOR ior = profiles(acceptor);
        assertEquals(2, ior.profiles.length);
        assertEquals(Set.of(0, 1), Arrays.stream(acceptor.get_local_profiles(ior))
                     .map(p -> p.index).collect(Collectors.toSet()));
        // The second connector finds only the second profile usable, so its list holds index 1
        // with the key "key".
        Connector connector = PluginHost.conFactory(orb).create_connectors(ior, policies(orb))[1];
        ProfileInfo[] usable = connector.get_usable_profiles(ior, policies(orb));
        assertEquals(1, usable.length);
        assertEquals(1, usable[0].index);
        assertEquals("key", new String(usable[0].key));
        // Under a policy for a different, anonymous context, the same connector finds no usable
        // profile.
        Policy other = manager.create_context_policy(
            manager.create_anon_context(FSSL.get_ADH_ciphers()));
        assertEquals(0, connector.get_usable_profiles(ior, new Policy[] { other }).length);
        acceptor.close();
    }

    @Test
    void endpointPropertyGivesTheAcceptorOfANamedPOAManager() throws Exception
    {
        int port = freePort();
        ORB orb = PluginHost.start();
        Manager manager = PluginHost.manager(orb);
        int context = PluginHost.context(manager, "server", true, CIPHERS, "server.der", "ca.der");
        Properties props = new Properties();
        // The key ooc.orb.poamanager.<name>.endpoint, here for Mine, gives the endpoint that
        // create_poa_manager reads when these properties are passed.
        props.put("ooc.orb.poamanager.Mine.endpoint", "fssliop --host localhost --port " + port);

        Acceptor acceptor = ((POAManager)FSSL.create_poa_manager("Mine", orb, manager, context,
                                                                  props)).get_acceptors()[0];

        assertEquals(port, AcceptorInfoHelper.narrow(acceptor.get_info()).port() & 0xffff);
        acceptor.close();
    }
}
