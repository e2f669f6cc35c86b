/*
 * Decides during the handshake whether a peer's certificate chain is accepted. verifyChain checks
 * every certificate's validity dates and requires the last one to be self-signed and each earlier
 * one to be signed by the next. Only then does it ask the TrustDecider. A missing chain is
 * accepted or refused by the nullTrusted flag fixed at construction.
 */
package com.veltania.FSSL.IAIK;

import com.veltania.FSSL.Logger;
import com.veltania.FSSL.TrustDecider;

import iaik.security.ssl.ChainVerifier;
import iaik.security.ssl.SSLTransport;

import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;

class FSSLTrustCallback
    extends ChainVerifier {

    public
    FSSLTrustCallback(TrustDecider decider, boolean nullTrusted,
                      Logger logger) {

        decider_  = decider;
        logger_   = logger;

        this.nullTrusted = nullTrusted;
    }

    public boolean
    verifyChain(X509Certificate[] x509SignerCertificates,
                SSLTransport transport) {
        if(x509SignerCertificates == null) {
            return nullTrusted;
        }

        Certificate_impl[] signerCertificates =
            new Certificate_impl[x509SignerCertificates.length];

        for(int i = 0; i < x509SignerCertificates.length; ++i) {
            //
            // Check the certificate dates.
            //
            if(!dateCheck(x509SignerCertificates[i])) {
                // A single expired or not-yet-valid certificate anywhere in the chain rejects it
                // before any signature is checked.
                return false;
            }

            signerCertificates[i] =
                new Certificate_impl(x509SignerCertificates[i], logger_);
        }

        // The chain runs leaf first and root last. For [leaf, ca, root], lastCertificate is 2:
        // root must sign itself, then the loop checks ca against root (i = 2) and leaf against ca
        // (i = 1).
        int lastCertificate = signerCertificates.length - 1;
        if(!signerCertificates[lastCertificate].is_signed_by(
                signerCertificates[lastCertificate])) {

            return false;
        }

        for(int i = lastCertificate; i > 0; --i) {
            if(!signerCertificates[i - 1].is_signed_by(signerCertificates[i])) {
                return false;
            }
        }

        // The decider sees the whole wrapped chain only after the date and signature checks pass.
        return decider_.is_trusted(signerCertificates);
    }

    public Principal[]
    getTrustedPrincipalsArray() {
        return new Principal[0];
    }

    private boolean
    dateCheck(X509Certificate cert) {
        Date start  = cert.getNotBefore();
        Date finish = cert.getNotAfter();

        Date today = Calendar.getInstance().getTime();

        // Strict before and after comparisons keep a certificate valid at exactly its notBefore or
        // notAfter instant.
        if(today.before(start) || today.after(finish)) {
            return false;
        }

        return true;
    }


    TrustDecider decider_;
    Logger       logger_;
}
