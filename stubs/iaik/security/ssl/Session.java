// Stand-in for the outside SSL library's class iaik.security.ssl.Session, working on JSSE: a
// negotiated session as the session manager keeps it.
package iaik.security.ssl;

public class Session {
    private final CipherSuite suite;

    Session(CipherSuite suite) {
        this.suite = suite;
    }

    public CipherSuite getCipherSuite() {
        return suite;
    }
}
