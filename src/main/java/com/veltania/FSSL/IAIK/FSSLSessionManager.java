/*
 * Limits session resumption to sessions whose cipher suite is still enabled in the current
 * transport's context. A cached session that the default manager finds is returned only when the
 * enabled list contains its suite; otherwise null is returned, just as when nothing is cached.
 */
package com.veltania.FSSL.IAIK;

import iaik.security.ssl.CipherSuiteList;
import iaik.security.ssl.DefaultSessionManager;
import iaik.security.ssl.SSLTransport;
import iaik.security.ssl.Session;

class FSSLSessionManager extends DefaultSessionManager {
    protected Session
    getSession(SSLTransport transport, Object sessionID) {
        Session session = super.getSession(transport, sessionID);

        if(session == null) {
            return null;
        }

        CipherSuiteList list =
            transport.getContext().getEnabledCipherSuiteList();

        if(!list.contains(session.getCipherSuite())) {
            return null;
        }

        return session;
    }
}
