// Stand-in for the outside SSL library's class iaik.security.ssl.ChainVerifier, working on JSSE:
// SSLSocket hands it the peer's chain during the handshake (null when the peer sent none); false
// fails the handshake.
package iaik.security.ssl;

import java.security.Principal;
import java.security.cert.X509Certificate;

public abstract class ChainVerifier {
    /** What a subclass answers for a peer without a certificate chain. */
    protected boolean nullTrusted;

    public abstract boolean verifyChain(X509Certificate[] chain, SSLTransport transport);

    /** The CAs a peer's chain should end in; JSSE asks for certificates instead, so none here. */
    public Principal[] getTrustedPrincipalsArray() {
        return new Principal[0];
    }
}
