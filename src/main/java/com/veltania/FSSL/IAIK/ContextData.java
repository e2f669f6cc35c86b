/*
 * Wraps one IAIK SSLServerContext per context id and turns plain sockets into SSL sockets for both
 * outgoing and incoming connections. Either constructor builds the whole context up front. It
 * checks the requested cipher codes, installs fixed Diffie-Hellman parameters and a session
 * manager. The full constructor also loads a certificate chain, decrypts the private key and
 * installs a trust callback. connect and accept read the context under the object's lock, so once
 * destroy has cleared it every later call fails with NO_RESOURCES.
 */
package com.veltania.FSSL.IAIK;

import com.veltania.FSSL.Certificate;
import com.veltania.FSSL.Logger;
import com.veltania.FSSL.ManagerPackage.BadCertificate;
import com.veltania.FSSL.ManagerPackage.BadCipher;
import com.veltania.FSSL.ManagerPackage.BadKey;
import com.veltania.FSSL.TrustDecider;
import com.veltania.OB.Assert;

import iaik.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import iaik.security.ssl.CipherSuite;
import iaik.security.ssl.CipherSuiteList;
import iaik.security.ssl.SSLServerContext;
import iaik.security.ssl.SSLSocket;
import iaik.x509.X509Certificate;

import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;

import javax.crypto.spec.DHParameterSpec;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.NO_RESOURCES;

public final class ContextData
    implements com.veltania.FSSL.ContextData {

    public int
    id() {
        return id_;
    }

    /**
     * Wraps a connection for the side that opened it; unlike accept, it leaves the socket's mode
     * as the library sets it. The lock covers only the ctx_ check and the socket construction, not
     * the later configuration.
     */
    public Socket
    connect(Socket connection) {
        SSLSocket res = null;

        try {
            synchronized(this) {
                // A null context means destroy was called, and NO_RESOURCES tells the caller this
                // context can no longer make sockets.
                if(ctx_ == null) {
                    throw new NO_RESOURCES();
                }

                res = new SSLSocket(connection, ctx_);
            }

            res.setAutoHandshake(true);

            // Library debug output goes to standard output only when the logger's trace level is
            // at least 1.
            if(logger_.trace() >= 1) {
                res.setDebugStream(System.out);
            }
        }
        catch(IOException ex) {
            // Any IOException from wrapping or configuring the socket is reported as the CORBA
            // NO_PERMISSION system exception, so callers handle no checked exceptions.
            throw new NO_PERMISSION();
        }

        return res;
    }

    public Socket
    accept(Socket connection) {
        SSLSocket res = null;

        try {
            synchronized(this) {
                if(ctx_ == null) {
                    throw new NO_RESOURCES();
                }

                res = new SSLSocket(connection, ctx_);
            }

            // Server mode makes this end answer the handshake; with setRequestClientCertificate in
            // the full constructor, the peer is then asked for its chain.
            res.setUseClientMode(false);
            res.setAutoHandshake(true);

            if(logger_.trace() >= 1) {
                res.setDebugStream(System.out);
            }
        }
        catch(IOException ex) {
            throw new NO_PERMISSION();
        }

        return res;
    }

    public synchronized Logger
    logger() {
        // Both constructors store the logger argument as given, so a null logger is caught here
        // rather than at construction.
        Assert._OB_assert(logger_ != null);

        return logger_;
    }

    public synchronized void
    destroy() {
        // Nothing in this class assigns ctx_ again, so destruction is permanent.
        ctx_ = null;
    }

    public synchronized boolean
    destroyed() {
        // Both constructors set ctx_, so this is true only after destroy.
        return ctx_ == null;
    }

    /**
     * Builds a context that allows only anonymous cipher suites and has no credentials or trust
     * callback. Each code must map to a suite, be available and be anonymous. The loop stops at
     * the first code that fails, and i < ciphers.length afterwards marks the failure. Example:
     * codes {a, b, c} with b not anonymous stop at i = 1, which logs b's name and throws
     * BadCipher. An empty array passes and enables an empty list.
     */
    public
    ContextData(int id, int[] ciphers, Logger logger)
        throws BadCipher {

        id_ = id;

        ctx_ = new SSLServerContext();

        logger_ = logger;

        CipherSuiteList suiteList = new CipherSuiteList();

        int i;
        for(i = 0; i < ciphers.length; ++i) {
            CipherSuite suite = CipherUtil.cipherToCipherSuite(ciphers[i]);

            //
            // Only available anonymous ciphers are accepted here.
            //
            if(suite == null || !suite.isAvailable()
               || !CipherUtil.isAnonCipher(ciphers[i])) {
                break;
            }

            suiteList.add(suite);
        }

        if(i < ciphers.length) {
            if(this.logger_.trace() >= 1) {
                this.logger_.error(CipherUtil.cipherToString(ciphers[i]) +
                                   ": not available");
            }

            throw new BadCipher();
        }

        // Only the checked suites are enabled, so nothing else the library supports can be
        // negotiated.
        ctx_.setEnabledCipherSuiteList(suiteList);

        //
        // Fixed temporary Diffie-Hellman parameters (DH_MODULUS, generator 2).
        //
        java.math.BigInteger base = BigInteger.valueOf(2);

        DHParameterSpec dhParams = new DHParameterSpec(DH_MODULUS, base);

        ctx_.addTemporaryParameter(dhParams);

        // FSSLSessionManager reuses a cached session only if its suite is still enabled in this
        // context.
        ctx_.setSessionManager(new FSSLSessionManager());
    }

    /**
     * Builds a context with credentials. Anonymous codes are allowed alongside others, and
     * useAnonymous records whether any was given. certificates must be Certificate_impl objects in
     * chain order. encryptedKey is a PKCS#8 EncryptedPrivateKeyInfo that is decrypted with
     * passphrase.
     */
    public
    ContextData(int id, Certificate[] certificates, byte[] encryptedKey,
                byte[] passphrase, TrustDecider decider, int[] ciphers,
                Logger logger)
        throws BadCertificate, BadKey, BadCipher {

        // The decider is checked first, so a null one fails with BAD_PARAM even when the ciphers
        // or key are also bad.
        if(decider == null) {
            throw new BAD_PARAM();
        }

        id_ = id;

        logger_ = logger;

        boolean useAnonymous = false;
        ctx_ = new SSLServerContext();

        CipherSuiteList suiteList = new CipherSuiteList();

        CipherSuite suite = null;
        int i;
        for(i = 0; i < ciphers.length; ++i) {
            suite = CipherUtil.cipherToCipherSuite(ciphers[i]);

            if(suite == null || !suite.isAvailable()) {
                break;
            }

            if(CipherUtil.isAnonCipher(ciphers[i])) {
                useAnonymous = true;
            }

            suiteList.add(suite);
        }

        // Same failure rule as the anonymous constructor: i marks the first code with no available
        // suite, and its name goes to the logger at trace 1 or higher and also to standard output.
        if(i < ciphers.length) {
            if(this.logger_.trace() >= 1) {
                this.logger_.error(CipherUtil.cipherToString(ciphers[i]) +
                                   ": not available");
            }

            System.out.println(CipherUtil.cipherToString(ciphers[i]) +
                               ": not available, suite=" + suite);

            throw new BadCipher();
        }

        ctx_.setEnabledCipherSuiteList(suiteList);

        //
        // Fixed temporary Diffie-Hellman parameters (DH_MODULUS, generator 2).
        //
        java.math.BigInteger base = BigInteger.valueOf(2);

        DHParameterSpec dhParams = new DHParameterSpec(DH_MODULUS, base);

        ctx_.addTemporaryParameter(dhParams);

        X509Certificate[] signerCertificates =
            new X509Certificate[certificates.length];

        // The cast needs every certificate to be a Certificate_impl, as FSSLImpl.createCertificate
        // makes them; i is reused from the cipher loop.
        for(i = 0; i < certificates.length; ++i) {
            signerCertificates[i] =
                ((Certificate_impl)certificates[i])._FSSL_getX509();
        }

        try {
            // Any GeneralSecurityException from decrypting the key or adding credentials ends in
            // BadKey, so the caller cannot tell the causes apart.
            PrivateKey key =
                (new EncryptedPrivateKeyInfo(encryptedKey)).decrypt(
                    new String(passphrase).toCharArray());

            // The same chain and key serve as server and client credentials because one context
            // backs both accept and connect.
            ctx_.addServerCredentials(signerCertificates, key);
            ctx_.addClientCredentials(signerCertificates, key);
        }
        catch(InvalidKeyException ex) {
            throw new BadKey();
        }
        catch(NoSuchAlgorithmException ex) {
            throw new BadKey();
        }
        catch(GeneralSecurityException ex) {
            throw new BadKey();
        }

        // useAnonymous becomes nullTrusted: a peer that presents no chain passes verification only
        // when at least one anonymous suite was enabled.
        ctx_.setChainVerifier(
            new FSSLTrustCallback(decider, useAnonymous, this.logger_));

        // Every peer is asked for its certificate chain, which gives FSSLTrustCallback something
        // to check.
        ctx_.setRequestClientCertificate(true);

        ctx_.setSessionManager(new FSSLSessionManager());
    }


    //
    // The 2048-bit MODP group of RFC 3526, whose generator is 2.
    //
    private static final BigInteger DH_MODULUS =
        new BigInteger(
            "ffffffffffffffffc90fdaa22168c234c4c6628b80dc1cd129024e088a67cc74" +
            "020bbea63b139b22514a08798e3404ddef9519b3cd3a431b302b0a6df25f1437" +
            "4fe1356d6d51c245e485b576625e7ec6f44c42e9a637ed6b0bff5cb6f406b7ed" +
            "ee386bfb5a899fa5ae9f24117c4b1fe649286651ece45b3dc2007cb8a163bf05" +
            "98da48361c55d39a69163fa8fd24cf5f83655d23dca3ad961c62f356208552bb" +
            "9ed529077096966d670c354e4abc9804f1746c08ca18217c32905e462e36ce3b" +
            "e39e772c180e86039b2783a2ec07a28fb5c55df06f4c52c9de2bcbf695581718" +
            "3995497cea956ae515d2261898fa051015728e5a8aacaa68ffffffffffffffff",
            16);

    /**
     * The context id as the caller gave it, returned unchanged by id().
     */
    private int              id_;
    /**
     * Non-null from construction until destroy; after construction it is read and cleared only
     * under this object's lock.
     */
    private SSLServerContext ctx_;
    private Logger           logger_;
}
