/*
 * Backs the FSSL factory interface with the IAIK library. It registers the IAIK provider on
 * construction and builds ContextData objects for credentialed or anonymous contexts. It also
 * wraps DER data and peer chains in Certificate_impl and maps a socket's active suite back to an
 * FSSL cipher code. Sockets passed to the peer queries must be the SSLSocket objects that
 * ContextData.connect or accept returned, because both methods cast to SSLSocket.
 */
package com.veltania.FSSL.IAIK;

import com.veltania.FSSL.Certificate;
import com.veltania.FSSL.Logger;
import com.veltania.FSSL.ManagerPackage.BadCertificate;
import com.veltania.FSSL.ManagerPackage.BadCipher;
import com.veltania.FSSL.ManagerPackage.BadKey;
import com.veltania.FSSL.TrustDecider;

import iaik.asn1.structures.AlgorithmID;
import iaik.security.provider.IAIK;
import iaik.security.ssl.SSLSocket;

import java.net.Socket;
import java.security.Security;
import java.security.cert.X509Certificate;

public class FSSLImpl implements com.veltania.FSSL.FSSLImpl {
    /**
     * Security.addProvider returns -1 and changes nothing when a provider of the same name is
     * already installed, so creating several FSSLImpl objects adds IAIK only once.
     */
    public FSSLImpl() {
        //
        // Install the IAIK provider.
        //
        Security.addProvider(new IAIK());

        //
        // Make the DSA algorithm identifier known.
        //
        new AlgorithmID("1.2.840.10040.4.1", "DSA", "DSA");
    }

    public com.veltania.FSSL.ContextData
    createContextData(int contextId,
                      Certificate[] signerCertificates,
                      byte[] encryptedKey,
                      byte[] passphrase, TrustDecider decider,
                      int[] ciphers, Logger logger)
        throws BadCertificate, BadKey, BadCipher {

        // Failures come straight from the ContextData constructor: BAD_PARAM for a null decider,
        // BadCipher for an unavailable code, BadKey for a key that cannot be decrypted.
        return
            new ContextData(contextId,
                            signerCertificates, encryptedKey, passphrase,
                            decider, ciphers, logger);
    }

    public com.veltania.FSSL.ContextData
    createAnonContextData(int contextId,
                          int[] ciphers, Logger logger)
        throws BadCipher {

        return new ContextData(contextId, ciphers, logger);
    }

    public Certificate
    createCertificate(byte[] x509Data, Logger logger) {
        return new Certificate_impl(x509Data, logger);
    }

    /**
     * The returned chain keeps the library's order, and each entry is wrapped with the given
     * logger. Null means the peer sent no chain, so callers must check for it before indexing.
     */
    public Certificate[]
    getPeerCertificateChain(Socket socket, Logger logger) {
        X509Certificate[] x509PeerCertificateChain =
            ((SSLSocket)socket).getPeerCertificateChain();

        if(x509PeerCertificateChain != null) {
            Certificate[] peerCertificateChain =
                new Certificate[x509PeerCertificateChain.length];

            for(int i = 0; i < x509PeerCertificateChain.length; ++i) {
                peerCertificateChain[i] =
                    new Certificate_impl(x509PeerCertificateChain[i],
                                         logger);
            }

            return peerCertificateChain;
        }

        return null;
    }

    public int
    getPeerCipher(Socket socket) {
        // The library's active suite is mapped back to the same int code space that
        // createContextData accepts.
        return
            CipherUtil.cipherSuiteToCipher(
                           ((SSLSocket)socket).getActiveCipherSuite());
    }

    public String
    cipherToString(int cipher) {
        return CipherUtil.cipherToString(cipher);
    }
}
