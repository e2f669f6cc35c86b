// Stand-in for the outside SSL library's class iaik.security.ssl.SSLServerContext, working on JSSE:
// an SSLContext that also holds the server's side (credentials, client certificate request,
// temporary DH parameters).
package iaik.security.ssl;

import iaik.x509.X509Certificate;

import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.spec.DHParameterSpec;

public class SSLServerContext extends SSLContext {
    /** Kept only: JSSE picks its own Diffie-Hellman groups. */
    private final List<DHParameterSpec> temporaryParameters = new ArrayList<>();

    public void addServerCredentials(X509Certificate[] chain, PrivateKey key) {
        serverChain = chain;
        serverKey = key;
    }

    public void addTemporaryParameter(DHParameterSpec parameters) {
        temporaryParameters.add(parameters);
    }

    public void setRequestClientCertificate(boolean request) {
        requestClientCertificate = request;
    }
}
