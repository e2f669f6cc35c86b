// Stand-in for the outside SSL library's interface iaik.security.ssl.SSLTransport, working on JSSE:
// what a chain verifier or session manager is told about the connection.
package iaik.security.ssl;

public interface SSLTransport {
    SSLContext getContext();
}
