// Stand-in for the outside SSL library's class iaik.security.ssl.DefaultSessionManager, working on
// JSSE: keeps the last session per peer ("host:port"). A client SSLSocket asks getSession before
// JSSE may resume a session with that peer (null means a full handshake) and hands each new session
// to put.
package iaik.security.ssl;

import java.util.HashMap;
import java.util.Map;

public class DefaultSessionManager {
    private final Map<Object, Session> sessions = new HashMap<>();

    protected Session getSession(SSLTransport transport, Object sessionID) {
        synchronized (sessions) {
            return sessions.get(sessionID);
        }
    }

    void put(Object sessionID, Session session) {
        synchronized (sessions) {
            sessions.put(sessionID, session);
        }
    }
}
