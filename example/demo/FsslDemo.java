/*
 * Runs an echo server or a client over the fssliop transport while doing only the host ORB's part.
 * setUp must run first in both modes: it starts an ORB, loads the plug-in, parses the remaining
 * options and installs one FSSL context. The server binds a POA manager to that context, prints
 * one corbaloc URL per published profile and gives each accepted transport its own echo thread.
 * The client turns the URL into connectors, sends each message and prints each answer. Both sides
 * frame messages as a four-byte big-endian length followed by UTF-8 bytes, and all methods share
 * the static orb, manager, context and words.
 */
package demo;

import com.veltania.CORBA.InputStream;
import com.veltania.FSSL.Certificate;
import com.veltania.FSSL.CurrentHelper;
import com.veltania.FSSL.FSSL;
import com.veltania.FSSL.Manager;
import com.veltania.FSSL.ManagerHelper;
import com.veltania.FSSL.ManagerPackage.BadCipher;
import com.veltania.FSSL.ManagerPackage.BadKey;
import com.veltania.FSSL.RSA_WITH_3DES_EDE_CBC_SHA;
import com.veltania.FSSL.RSA_WITH_RC4_128_SHA;
import com.veltania.FSSL.TrustDecider;
import com.veltania.FSSLIOP.ProfileBody;
import com.veltania.FSSLIOP.ProfileBodyHelper;
import com.veltania.OB.URLRegistryHelper;
import com.veltania.OBPortableServer.POAManager;
import com.veltania.OCI.Acceptor;
import com.veltania.OCI.Buffer;
import com.veltania.OCI.ConFactoryRegistryHelper;
import com.veltania.OCI.Connector;
import com.veltania.OCI.Plugin;
import com.veltania.OCI.ProfileInfo;
import com.veltania.OCI.Transport;
import com.veltania.OCI.FSSLIOP.TransportInfo;
import com.veltania.OCI.FSSLIOP.TransportInfoHelper;
import com.veltania.OCI.fssliop;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyManagerHelper;
import org.omg.CORBA.StringSeqHolder;
import org.omg.IOP.IOR;
import org.omg.IOP.IORHolder;
import org.omg.IOP.TaggedComponent;
import org.omg.IOP.TaggedProfile;

/**
 * Does the host ORB's part, and no more, to try the plug-in:
 *   server [-FSSLhost H] [-FSSLport P] [options]   echoes length-prefixed messages
 *   client CORBALOC-URL MESSAGE... [options]        sends them and prints the answers
 * options: --cert FILE (repeated, own certificate first), --key FILE, --pass PHRASE,
 *          --ca FILE (the CA whose chains are trusted), --anon, --cipher NAME (repeated)
 */
public final class FsslDemo
{
    /**
     * Used when no --cipher option is given and --anon is absent; anonymous contexts fall back to
     * FSSL.get_ADH_ciphers instead.
     */
    private static final int[] DEFAULT_CIPHERS =
        { RSA_WITH_3DES_EDE_CBC_SHA.value, RSA_WITH_RC4_128_SHA.value };

    /**
     * Set once by setUp and read afterwards by server, echo and client, including from the echo
     * threads.
     */
    private static ORB orb;
    private static Manager manager;
    /**
     * Id the manager returned for the context built from the options; the server also passes it to
     * create_poa_manager.
     */
    private static int context;
    /**
     * Arguments left after parsing that don't start with "--". The client takes the first as the
     * URL and the rest as messages; the server ignores them.
     */
    private static final List<String> words = new ArrayList<String>();

    public static void main(String[] args)
    {
        try
        {
            // The client needs a URL and at least one message after the mode word, hence more than
            // two arguments.
            if(args.length > 0 && args[0].equals("server"))
                server(args);
            else if(args.length > 2 && args[0].equals("client"))
                client(args);
            else
                fail("usage: server [options] | client CORBALOC-URL MESSAGE... [options]");
        }
        catch(BadKey ex)
        {
            fail("bad key or wrong passphrase");
        }
        catch(BadCipher ex)
        {
            fail("a cipher asked for is not available");
        }
        catch(IllegalArgumentException ex)
        {
            // setUp, cipher and load write these messages for the user, so only the message is
            // printed.
            fail(ex.getMessage());
        }
        catch(Exception ex)
        {
            // Replacing line breaks keeps any other failure on one line of output.
            fail(ex.toString().replace('\n', ' '));
        }
    }

    //
    // The stand-in ORB, the plug-in loaded as the host loads it, and a context set for this ORB
    //
    private static void setUp(String[] args) throws Exception
    {
        Properties props = new Properties();
        // Naming the ORB class in the properties makes ORB.init return the implementation the
        // plug-in works with.
        props.put("org.omg.CORBA.ORBClass", "com.veltania.CORBA.ORB");
        orb = ORB.init(args, props);
        fssliop init = new fssliop();
        init.version(orb, "1.0");
        // The holder lets the plug-in's init take out the options it consumes, such as -FSSLport,
        // so the loop below sees only the rest.
        StringSeqHolder rest = new StringSeqHolder(args);
        Plugin plugin = init.init(orb, rest);
        // Both roles are initialised whatever the mode; the manager is resolved only after this.
        plugin.init_client(new String[0]);
        plugin.init_server(new String[0]);
        manager = ManagerHelper.narrow(orb.resolve_initial_references("FSSLContextManager"));

        List<Certificate> chain = new ArrayList<Certificate>();
        List<Integer> ciphers = new ArrayList<Integer>();
        String key = null, pass = "", ca = null;
        boolean anon = false;
        // Index 0 is still the mode word. An option that takes a value advances i past that value.
        // A valued option in last place is rejected before rest.value[++i] is read, so the index
        // never runs past the end. An unknown option in last place therefore reports "argument
        // expected" rather than "unknown option".
        for(int i = 1; i < rest.value.length; i++)
        {
            String arg = rest.value[i];
            if(arg.equals("--anon"))
                anon = true;
            else if(!arg.startsWith("--"))
                words.add(arg);
            else if(i + 1 == rest.value.length)
                throw new IllegalArgumentException("argument expected for " + arg);
            else if(arg.equals("--cert"))
                chain.add(manager.create_certificate(load(rest.value[++i])));
            else if(arg.equals("--key"))
                key = rest.value[++i];
            else if(arg.equals("--pass"))
                pass = rest.value[++i];
            else if(arg.equals("--ca"))
                ca = rest.value[++i];
            else if(arg.equals("--cipher"))
                ciphers.add(cipher(rest.value[++i]));
            else
                throw new IllegalArgumentException("unknown option " + arg);
        }

        // An empty list means no --cipher was given, so the defaults below apply.
        int[] list = ciphers.stream().mapToInt(Integer::intValue).toArray();
        if(anon)
            context = manager.create_anon_context(list.length > 0 ? list : FSSL.get_ADH_ciphers());
        else
            context = manager.create_context(chain.toArray(new Certificate[0]), load(key),
                                             FSSL.string_to_PassPhrase(pass),
                                             new CaDecider(ca == null ? null : load(ca)),
                                             list.length > 0 ? list : DEFAULT_CIPHERS);
        // Makes the new context current for this manager before any acceptor or connector is
        // created.
        manager.set_context(context);
    }

    private static void server(String[] args) throws Exception
    {
        setUp(args);
        // The POA manager carries the context, so its acceptors use these credentials; -FSSLhost
        // and -FSSLport, taken by the plug-in, decide where it listens.
        POAManager poaManager =
            (POAManager)FSSL.create_poa_manager("RootPOAManager", orb, manager, context, null);
        poaManager.activate();

        // A profile for the key "demo", version 1.0, with no extra components. add_profiles fills
        // a fresh IOR, so the printed URLs show each acceptor's actual host and port.
        ProfileInfo profile = new ProfileInfo();
        profile.key = "demo".getBytes(StandardCharsets.ISO_8859_1);
        profile.major = 1;
        profile.minor = 0;
        profile.components = new TaggedComponent[0];
        for(Acceptor acceptor : poaManager.get_acceptors())
        {
            IORHolder ior = new IORHolder(new IOR("", new TaggedProfile[0]));
            acceptor.add_profiles(profile, ior);
            for(TaggedProfile p : ior.value.profiles)
            {
                // Profile data is a CDR encapsulation whose first byte gives the byte order;
                // _OB_readEndian consumes it before the body is read.
                InputStream in = new InputStream(new Buffer(p.profile_data, p.profile_data.length));
                in._OB_readEndian();
                ProfileBody body = ProfileBodyHelper.read(in);
                // The port is a signed short in the body. Masking with 0xffff turns, for example,
                // -25536 back into 40000.
                System.out.println("corbaloc:fssliop:" + body.host + ":" + (body.port & 0xffff) + "/demo");
            }
            // Each acceptor gets one blocking accept loop, and each transport gets its own thread,
            // so one slow client does not hold up the others. The loop never ends, which keeps the
            // server running after this method returns.
            new Thread(() -> {
                for(;;)
                {
                    Transport transport = acceptor.accept(true);
                    new Thread(() -> echo(transport)).start();
                }
            }).start();
        }
    }

    //
    // Answers each message of one connection, asking FSSLCurrent about the peer during the
    // "upcall" as the host's OCI current holds the connection's transport info
    //
    private static void echo(Transport transport)
    {
        try
        {
            // Both currents are resolved once per connection. FSSLCurrent reads the peer's data
            // from whatever transport info the OCI current holds.
            com.veltania.OCI.Current current = com.veltania.OCI.CurrentHelper.narrow(
                orb.resolve_initial_references("OCICurrent"));
            com.veltania.FSSL.Current fsslCurrent =
                CurrentHelper.narrow(orb.resolve_initial_references("FSSLCurrent"));
            byte[] message;
            while((message = receive(transport)) != null)
            {
                // Set only for the duration of this reply, as the host does during an upcall.
                // Without it FSSLCurrent raises NoContext, as ConnectionTest checks.
                current._OB_setTransportInfo(transport.get_info());
                try
                {
                    send(transport, "echo: " + new String(message, StandardCharsets.UTF_8) +
                         " | cipher: " + FSSL.Cipher_to_string(fsslCurrent.get_peer_cipher()) +
                         " | client: " + subjects(fsslCurrent.get_peer_certificate_chain()));
                }
                finally
                {
                    // Cleared in finally so that a failed send leaves no stale transport info
                    // behind.
                    current._OB_setTransportInfo(null);
                }
            }
        }
        catch(Exception ex)
        {
            // A failure ends only this connection; the transport is still closed below.
            System.err.println("connection: " + ex);
        }
        transport.close();
    }

    private static void client(String[] args) throws Exception
    {
        setUp(args);
        // The first word is parsed as a corbaloc URL; an fssliop URL yields an IOR with an fssliop
        // profile.
        IOR ior = URLRegistryHelper.narrow(orb.resolve_initial_references("URLRegistry"))
            .find_scheme("corbaloc").parse_url(words.get(0));
        // An empty type list asks for all ORB-level policy overrides.
        Policy[] policies = PolicyManagerHelper.narrow(
            orb.resolve_initial_references("ORBPolicyManager")).get_policy_overrides(new int[0]);
        // The factory may return no connector, for instance for a URL without an fssliop profile.
        // In that case fail exits before connectors[0] is read.
        Connector[] connectors = ConFactoryRegistryHelper.narrow(
            orb.resolve_initial_references("OCIConFactoryRegistry")).get_factory("fssliop")
            .create_connectors(ior, policies);
        if(connectors.length == 0)
            fail("no fssliop profile in " + words.get(0));

        Transport transport = connectors[0].connect();
        // Each message waits for its echo before the next is sent, so the answers print in order.
        for(String message : words.subList(1, words.size()))
        {
            send(transport, message);
            byte[] answer = receive(transport);
            if(answer == null)
                fail("the server closed the connection");
            System.out.println(new String(answer, StandardCharsets.UTF_8));
        }
        // Narrowed to the fssliop transport info, which exposes the negotiated cipher and the
        // server's chain once the handshake has run.
        TransportInfo info = TransportInfoHelper.narrow(transport.get_info());
        System.out.println("cipher: " + FSSL.Cipher_to_string(info.negotiated_cipher()));
        System.out.println("server chain: " + subjects(info.certificate_chain()));
        transport.close();
        System.exit(0);
    }

    private static void send(Transport transport, String message)
    {
        byte[] data = message.getBytes(StandardCharsets.UTF_8);
        // ByteBuffer writes big-endian, and the length counts bytes, not characters: "hi" becomes
        // 00 00 00 02 68 69, six bytes in all.
        byte[] framed = ByteBuffer.allocate(4 + data.length).putInt(data.length).put(data).array();
        transport.send(new Buffer(framed, framed.length), true);
    }

    //
    // The next message, or null once the peer has closed
    //
    private static byte[] receive(Transport transport)
    {
        Buffer length = new Buffer(new byte[4], 4);
        // receive_detect returns false once the peer has closed. A header that is not filled is
        // treated the same way, so the caller sees null.
        if(!transport.receive_detect(length, true) || !length.is_full())
            return null;
        int n = ByteBuffer.wrap(length.data()).getInt();
        // The body read blocks until all n bytes are in; n of 0 gives an empty array.
        Buffer data = new Buffer(new byte[n], n);
        transport.receive(data, true);
        return data.data();
    }

    private static String subjects(Certificate[] chain)
    {
        // Anonymous connections have no chain, so they print "(none)".
        if(chain == null || chain.length == 0)
            return "(none)";
        StringBuilder out = new StringBuilder();
        // Names are joined from first to last, e.g. "CN=A <- CN=CA" for a leaf followed by its CA.
        for(Certificate certificate : chain)
            out.append(out.length() > 0 ? " <- " : "").append(certificate.subject_DN());
        return out.toString();
    }

    private static int cipher(String name)
    {
        // Matches the name exactly as Cipher_to_string prints it, searching the RSA, then DSS,
        // then ADH lists; the first match wins.
        for(int[] list : new int[][] { FSSL.get_RSA_ciphers(), FSSL.get_DSS_ciphers(), FSSL.get_ADH_ciphers() })
            for(int cipher : list)
                if(FSSL.Cipher_to_string(cipher).equals(name))
                    return cipher;
        throw new IllegalArgumentException("unknown cipher " + name);
    }

    private static byte[] load(String file)
    {
        // Only a missing --key reaches this, because --cert and --ca always carry a value, so the
        // message names the options needed.
        if(file == null)
            throw new IllegalArgumentException("--key and --cert are needed without --anon");
        try
        {
            return FSSL.load_file(file);
        }
        catch(BAD_PARAM ex)
        {
            throw new IllegalArgumentException("cannot read " + file);
        }
    }

    /**
     * Exits with status 1 and never returns, which client relies on after finding no connector or
     * a closed connection.
     */
    private static void fail(String message)
    {
        System.err.println("fsslDemo: " + message);
        System.exit(1);
    }

    //
    // Trusts a chain whose last certificate is the CA given with --ca
    //
    private static final class CaDecider extends org.omg.CORBA.LocalObject implements TrustDecider
    {
        /**
         * Encoded bytes of the CA file, or null when --ca was absent.
         */
        private final byte[] ca_;

        CaDecider(byte[] ca)
        {
            ca_ = ca;
        }

        public boolean is_trusted(Certificate[] chain)
        {
            // Only the encoded bytes of the last certificate are compared, so a chain must end in
            // the CA itself. An empty chain, or a decider with no CA, is never trusted.
            return ca_ != null && chain.length > 0 &&
                Arrays.equals(chain[chain.length - 1].cert_data(), ca_);
        }
    }
}
