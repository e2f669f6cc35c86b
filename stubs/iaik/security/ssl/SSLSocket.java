// Stand-in for the outside SSL library's class iaik.security.ssl.SSLSocket, working on JSSE: layers
// a JSSE socket over a connected socket and hands the socket members on to it. The handshake runs
// on the first read or write (or when the peer's chain or the suite is asked for). A client asks
// the session manager before JSSE may resume a session with this peer ("host:port") and hands it
// each new session; a server leaves resumption to JSSE (which checks the suite is still enabled).
package iaik.security.ssl;

import iaik.x509.X509Certificate;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;

public class SSLSocket extends Socket implements SSLTransport {
    /** The SSLSocket over each JSSE socket, for the chain verifier's transport argument. */
    private static final Map<Socket, WeakReference<SSLSocket>> OWNERS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private final SSLContext context;
    private final javax.net.ssl.SSLSocket socket;
    private final String host;
    private final int port;
    private final Object handshakeLock = new Object();
    private volatile boolean handshaken;
    private volatile PrintStream debug;

    public SSLSocket(Socket connected, SSLContext context) throws IOException {
        this.context = context;
        String[] suites = CipherSuite.jsseNames(context.getEnabledCipherSuiteList());
        host = connected.getInetAddress().getHostAddress();
        port = connected.getPort();
        socket = (javax.net.ssl.SSLSocket) context.jsse().getSocketFactory()
                .createSocket(connected, host, port, true);
        // The protocol versions are fixed to TLS 1.0 through 1.2 here, whereas the library's
        // socket takes the versions its context allows.
        socket.setEnabledProtocols(new String[] {"TLSv1", "TLSv1.1", "TLSv1.2"});
        socket.setEnabledCipherSuites(suites);
        setUseClientMode(true);
        OWNERS.put(socket, new WeakReference<>(this));
    }

    public SSLContext getContext() {
        return context;
    }

    public void setUseClientMode(boolean client) {
        socket.setUseClientMode(client);
        socket.setWantClientAuth(!client && context.requestClientCertificate);
    }

    /** JSSE starts the handshake on the first read or write in any case. */
    public void setAutoHandshake(boolean auto) {
    }

    /** Where to write a short trace of the handshake; null for none. */
    public void setDebugStream(PrintStream stream) {
        debug = stream;
    }

    /** The peer's chain, null when it sent none (or the handshake failed). */
    public X509Certificate[] getPeerCertificateChain() {
        try {
            handshake();
            return peerChain(socket.getSession());
        } catch (IOException | CertificateException e) {
            return null;
        }
    }

    /** The negotiated suite, null when the handshake failed. */
    public CipherSuite getActiveCipherSuite() {
        try {
            handshake();
            return CipherSuite.forJsseName(socket.getSession().getCipherSuite());
        } catch (IOException e) {
            return null;
        }
    }

    public InputStream getInputStream() throws IOException {
        return new FilterInputStream(socket.getInputStream()) {
            public int read() throws IOException {
                handshake();
                return in.read();
            }

            public int read(byte[] b, int off, int len) throws IOException {
                handshake();
                return in.read(b, off, len);
            }
        };
    }

    public OutputStream getOutputStream() throws IOException {
        return new FilterOutputStream(socket.getOutputStream()) {
            public void write(int b) throws IOException {
                handshake();
                out.write(b);
            }

            public void write(byte[] b, int off, int len) throws IOException {
                handshake();
                out.write(b, off, len);
            }
        };
    }

    public void setSoTimeout(int timeout) throws SocketException { socket.setSoTimeout(timeout); }
    public void setTcpNoDelay(boolean on) throws SocketException { socket.setTcpNoDelay(on); }
    public InetAddress getLocalAddress() { return socket.getLocalAddress(); }
    public int getLocalPort() { return socket.getLocalPort(); }
    public InetAddress getInetAddress() { return socket.getInetAddress(); }
    public int getPort() { return socket.getPort(); }
    public void shutdownInput() throws IOException { socket.shutdownInput(); }
    public void shutdownOutput() throws IOException { socket.shutdownOutput(); }

    public void close() throws IOException {
        OWNERS.remove(socket);
        socket.close();
    }

    public String toString() {
        return "SSLSocket[" + socket + "]";
    }

    private void handshake() throws IOException {
        if (handshaken) {
            return;
        }
        synchronized (handshakeLock) {
            if (handshaken) {
                return;
            }
            String peer = host + ":" + port;
            DefaultSessionManager manager = context.sessionManager;
            if (manager != null && socket.getUseClientMode()) {
                SSLSession cached = cachedSession();
                if (cached != null && manager.getSession(this, peer) == null) {
                    cached.invalidate();
                }
            }
            socket.startHandshake();
            SSLSession session = socket.getSession();
            CipherSuite suite = CipherSuite.forJsseName(session.getCipherSuite());
            X509Certificate[] chain;
            try {
                chain = peerChain(session);
            } catch (CertificateException e) {
                chain = null;
            }
            ChainVerifier verifier = context.verifier;
            if (chain == null && verifier != null && !verifier.verifyChain(null, this)) {
                socket.close();
                throw new SSLHandshakeException("peer without certificate chain refused");
            }
            handshaken = true;
            if (manager != null && socket.getUseClientMode()) {
                manager.put(peer, new Session(suite));
            }
            PrintStream out = debug;
            if (out != null) {
                out.println("SSL handshake (" + (socket.getUseClientMode() ? "client" : "server")
                        + ") with " + peer + ": " + session.getProtocol() + ", " + suite
                        + ", peer " + (chain == null ? "without certificate"
                                                      : chain[0].getSubjectDN().toString()));
            }
        }
    }

    /** The session JSSE would resume with this peer, null for none. */
    private SSLSession cachedSession() throws IOException {
        SSLSessionContext cache = context.jsse().getClientSessionContext();
        for (byte[] id : Collections.list(cache.getIds())) {
            SSLSession session = cache.getSession(id);
            if (session != null && host.equals(session.getPeerHost())
                    && port == session.getPeerPort()) {
                return session;
            }
        }
        return null;
    }

    private static X509Certificate[] peerChain(SSLSession session) throws CertificateException {
        try {
            return toIaik(session.getPeerCertificates());
        } catch (SSLPeerUnverifiedException e) {
            return null;
        }
    }

    static X509Certificate[] toIaik(Certificate[] chain) throws CertificateException {
        if (chain == null) {
            return null;
        }
        X509Certificate[] res = new X509Certificate[chain.length];
        for (int i = 0; i < chain.length; ++i) {
            res[i] = chain[i] instanceof X509Certificate
                     ? (X509Certificate) chain[i] : new X509Certificate(chain[i].getEncoded());
        }
        return res;
    }

    static SSLSocket owner(Socket socket) {
        WeakReference<SSLSocket> ref = socket == null ? null : OWNERS.get(socket);
        return ref == null ? null : ref.get();
    }
}
