// Stand-in for the outside SSL library's class iaik.security.ssl.SSLContext, working on JSSE: the
// settings shared by SSLSockets (suites, client credentials, chain verifier, session manager) and
// the JSSE context built from them, whose key and trust managers read these settings.
package iaik.security.ssl;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedTrustManager;
import javax.net.ssl.X509KeyManager;

public class SSLContext {
    private CipherSuiteList enabledSuites = new CipherSuiteList();
    iaik.x509.X509Certificate[] clientChain;
    PrivateKey clientKey;
    iaik.x509.X509Certificate[] serverChain;
    PrivateKey serverKey;
    boolean requestClientCertificate;
    volatile ChainVerifier verifier;
    volatile DefaultSessionManager sessionManager;
    private javax.net.ssl.SSLContext jsse;

    public void setEnabledCipherSuiteList(CipherSuiteList list) {
        enabledSuites = list;
    }

    public CipherSuiteList getEnabledCipherSuiteList() {
        return enabledSuites;
    }

    public void addClientCredentials(iaik.x509.X509Certificate[] chain, PrivateKey key) {
        clientChain = chain;
        clientKey = key;
    }

    public void setChainVerifier(ChainVerifier verifier) {
        this.verifier = verifier;
    }

    public void setSessionManager(DefaultSessionManager manager) {
        sessionManager = manager;
    }

    /** The JSSE context for this one; one per context, so that JSSE's session cache is too. */
    synchronized javax.net.ssl.SSLContext jsse() throws IOException {
        if (jsse == null) {
            try {
                jsse = javax.net.ssl.SSLContext.getInstance("TLS");
                jsse.init(new KeyManager[] {new Keys()}, new TrustManager[] {new Trust()}, null);
            } catch (GeneralSecurityException e) {
                jsse = null;
                throw new IOException("cannot set up JSSE: " + e, e);
            }
        }
        return jsse;
    }

    /** Hands a peer's chain to the chain verifier; a refused chain fails the handshake. */
    private void check(X509Certificate[] chain, Socket socket)
            throws CertificateException {
        ChainVerifier v = verifier;
        if (v != null && !v.verifyChain(SSLSocket.toIaik(chain), SSLSocket.owner(socket))) {
            throw new CertificateException("certificate chain refused by the chain verifier");
        }
    }

    private final class Trust extends X509ExtendedTrustManager {
        public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket)
                throws CertificateException {
            check(chain, socket);
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket)
                throws CertificateException {
            check(chain, socket);
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine)
                throws CertificateException {
            check(chain, null);
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine)
                throws CertificateException {
            check(chain, null);
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            check(chain, null);
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            check(chain, null);
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /** Offers the client or server credentials (aliases "client", "server") for their key type. */
    private final class Keys implements X509KeyManager {
        public String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket) {
            for (String type : keyTypes) {
                if (clientKey != null && type.equals(clientKey.getAlgorithm())) {
                    return "client";
                }
            }
            return null;
        }

        public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
            return serverKey != null && keyType.equals(serverKey.getAlgorithm()) ? "server" : null;
        }

        public String[] getClientAliases(String keyType, Principal[] issuers) {
            String alias = chooseClientAlias(new String[] {keyType}, issuers, null);
            return alias == null ? null : new String[] {alias};
        }

        public String[] getServerAliases(String keyType, Principal[] issuers) {
            String alias = chooseServerAlias(keyType, issuers, null);
            return alias == null ? null : new String[] {alias};
        }

        public X509Certificate[] getCertificateChain(String alias) {
            return "server".equals(alias) ? serverChain
                   : "client".equals(alias) ? clientChain : null;
        }

        public PrivateKey getPrivateKey(String alias) {
            return "server".equals(alias) ? serverKey : "client".equals(alias) ? clientKey : null;
        }
    }
}
