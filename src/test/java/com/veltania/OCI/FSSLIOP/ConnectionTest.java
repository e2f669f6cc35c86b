package com.veltania.OCI.FSSLIOP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.veltania.FSSL.Certificate;
import com.veltania.FSSL.CurrentHelper;
import com.veltania.FSSL.FSSL;
import com.veltania.FSSL.Manager;
import com.veltania.FSSL.RSA_WITH_3DES_EDE_CBC_SHA;
import com.veltania.FSSL.RSA_WITH_RC4_128_SHA;
import com.veltania.FSSL.CurrentPackage.NoContext;
import com.veltania.OBPortableServer.POAManager;
import com.veltania.OCI.AcceptCB;
import com.veltania.OCI.Acceptor;
import com.veltania.OCI.Buffer;
import com.veltania.OCI.CloseCB;
import com.veltania.OCI.ConFactory;
import com.veltania.OCI.ConnectCB;
import com.veltania.OCI.Transport;
import com.veltania.PluginHost;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.ORB;
import org.omg.IOP.IOR;

class ConnectionTest
{
    private final ORB server = PluginHost.start("-FSSLhost", "127.0.0.1");
    private final ORB client = PluginHost.start();
    private Acceptor acceptor;

    @AfterEach
    void closeAcceptor()
    {
        acceptor.close();
    }

    //
    // Records the callbacks that run
    //
    static final class Calls extends org.omg.CORBA.LocalObject
        implements AcceptCB, ConnectCB, CloseCB
    {
        /**
         * The order of entries shows the order in which the plug-in ran the callbacks.
         */
        final List<String> calls = new ArrayList<String>();

        public void accept_cb(com.veltania.OCI.TransportInfo info) { calls.add("accept"); }
        public void connect_cb(com.veltania.OCI.TransportInfo info) { calls.add("connect"); }
        public void close_cb(com.veltania.OCI.TransportInfo info) { calls.add("close"); }
    }

    //
    // The server's acceptor with the given context, and the IOR it publishes
    //
    private IOR serve(int context) throws Exception
    {
        acceptor = ((POAManager)FSSL.create_poa_manager(
            "RootPOAManager", server, PluginHost.manager(server), context, null)).get_acceptors()[0];
        return EndpointTest.profiles(acceptor);
    }

    private Transport connect(IOR ior, int context) throws Exception
    {
        PluginHost.manager(client).set_context(context);
        return PluginHost.conFactory(client).create_connectors(ior, EndpointTest.policies(client))[0]
            .connect();
    }

    private static Buffer buffer(String s)
    {
        // Using the string's length as the byte count holds only for single-byte text, which all
        // messages here are.
        return new Buffer(s.getBytes(), s.length());
    }

    //
    // Sends on one side while the other receives, which runs the handshake on both
    //
    private static String exchange(Transport from, Transport to, String message) throws Exception
    {
        CompletableFuture<Void> sent = CompletableFuture.runAsync(() -> from.send(buffer(message), true));
        Buffer got = new Buffer(new byte[message.length()], message.length());
        to.receive(got, true);
        // Waiting after the receive rethrows any failure the sending side hit.
        sent.get();
        return new String(got.data());
    }

    private static final int[] BOTH = { RSA_WITH_RC4_128_SHA.value, RSA_WITH_3DES_EDE_CBC_SHA.value };
    private static final int[] TRIPLE_DES = { RSA_WITH_3DES_EDE_CBC_SHA.value };

    @Test
    void sslConnectionCarriesBytesBothWaysAndRunsTheCallbacks() throws Exception
    {
        IOR ior = serve(PluginHost.context(PluginHost.manager(server), "server", true, BOTH,
                                           "server.der", "ca.der"));
        Calls calls = new Calls();
        AcceptorInfoHelper.narrow(acceptor.get_info()).add_accept_cb(calls);
        ConFactory factory = PluginHost.conFactory(client);
        factory.get_info().add_connect_cb(calls);
        // With no client context set yet, the factory returns no connector for this IOR.
        assertEquals(0, factory.create_connectors(ior, EndpointTest.policies(client)).length);

        // The client offers only 3DES while the server offers both, so the handshake has to settle
        // on 3DES.
        Transport out = connect(ior, PluginHost.context(PluginHost.manager(client), "client", true,
                                                         TRIPLE_DES, "client.der", "ca.der"));
        Transport in = acceptor.accept(true);
        in.get_info().add_close_cb(calls);

        assertEquals("hello", exchange(out, in, "hello"));
        assertEquals("answer", exchange(in, out, "answer"));
        out.send(buffer("abc"), true);
        Buffer partial = new Buffer(new byte[10], 10);
        // receive_timeout returns after 300 ms with whatever arrived; pos 3 shows that a partial
        // read of three bytes into a ten-byte buffer is kept.
        in.receive_timeout(partial, 300);
        assertEquals(3, partial.pos());
        out.close();
        // After the peer closes, receive_detect reports false instead of throwing.
        assertFalse(in.receive_detect(new Buffer(new byte[1], 1), true));
        in.close();
        // connect fires on the client before accept on the server. Close fires once, for the
        // server transport, which alone has the close callback.
        assertEquals(List.of("connect", "accept", "close"), calls.calls);
    }

    @Test
    void bothSidesKnowThePeerAndTheCipher() throws Exception
    {
        IOR ior = serve(PluginHost.context(PluginHost.manager(server), "server", true, BOTH,
                                           "server.der", "ca.der"));
        PluginHost.manager(client).set_context(PluginHost.context(
            PluginHost.manager(client), "client", true, TRIPLE_DES, "client.der", "ca.der"));
        Transport out = PluginHost.conFactory(client)
            .create_connectors(ior, EndpointTest.policies(client))[0].connect_timeout(5000);
        Transport in = acceptor.accept(true);
        // One exchange forces the handshake before either side's info is read.
        exchange(out, in, "x");

        TransportInfo info = TransportInfoHelper.narrow(out.get_info());
        assertEquals(RSA_WITH_3DES_EDE_CBC_SHA.value, info.negotiated_cipher());
        assertEquals("CN=Demo Server, O=Demo", info.certificate_chain()[0].subject_DN());
        // The client's remote port equals the port the acceptor listens on.
        assertEquals(AcceptorInfoHelper.narrow(acceptor.get_info()).port(),
                     ConnectorInfoHelper.narrow(info.connector_info()).remote_port());

        com.veltania.OCI.Current oci = com.veltania.OCI.CurrentHelper.narrow(
            server.resolve_initial_references("OCICurrent"));
        com.veltania.FSSL.Current current =
            CurrentHelper.narrow(server.resolve_initial_references("FSSLCurrent"));
        // With no transport info in the OCI current, FSSLCurrent raises NoContext. Once the
        // server-side info is set, it reports the client's cipher and chain, leaf first and CA
        // second.
        assertThrows(NoContext.class, () -> current.get_peer_cipher());
        oci._OB_setTransportInfo(in.get_info());
        assertEquals(RSA_WITH_3DES_EDE_CBC_SHA.value, current.get_peer_cipher());
        Certificate[] chain = current.get_peer_certificate_chain();
        assertEquals("CN=Demo Client, O=Demo", chain[0].subject_DN());
        assertEquals("CN=Demo CA, O=Demo", chain[1].subject_DN());
        oci._OB_setTransportInfo(null);
        out.close();
        in.close();
    }

    @Test
    void refusedOrUnrootedChainFailsTheConnection() throws Exception
    {
        IOR ior = serve(PluginHost.context(PluginHost.manager(server), "server", true, BOTH,
                                           "server.der", "ca.der"));
        // This context differs from the trusted client context only in the boolean passed to
        // PluginHost.context; unrooted omits the CA file.
        int distrusting = PluginHost.context(PluginHost.manager(client), "client", false,
                                             TRIPLE_DES, "client.der", "ca.der");
        int unrooted = PluginHost.context(PluginHost.manager(client), "client", true,
                                          TRIPLE_DES, "client.der");
        for(int context : new int[] { distrusting, unrooted })
        {
            Transport out = connect(ior, context);
            Transport in = acceptor.accept(true);
            CompletableFuture<Boolean> served = CompletableFuture.supplyAsync(
                () -> in.receive_detect(new Buffer(new byte[1], 1), true));
            // The failed handshake reaches the client as COMM_FAILURE on its first send, and the
            // server's receive_detect returns false rather than data.
            assertThrows(COMM_FAILURE.class, () -> out.send(buffer("x"), true));
            assertFalse(served.get());
            out.close();
            in.close();
        }
    }

    @Test
    void anonymousContextsConnectWithoutChains() throws Exception
    {
        // Both ends use ADH ciphers, so no certificates are exchanged and the client's chain is
        // null.
        IOR ior = serve(PluginHost.manager(server).create_anon_context(FSSL.get_ADH_ciphers()));
        Manager manager = PluginHost.manager(client);
        Transport out = connect(ior, manager.create_anon_context(FSSL.get_ADH_ciphers()));
        Transport in = acceptor.accept(true);

        assertEquals("anon", exchange(out, in, "anon"));
        assertNull(TransportInfoHelper.narrow(out.get_info()).certificate_chain());
        out.close();
        in.close();
    }
}
