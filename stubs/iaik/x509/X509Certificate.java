// Stand-in for the outside SSL library's class iaik.x509.X509Certificate, working on the JDK:
// parses DER or PEM bytes with the JDK's CertificateFactory and hands every member on to that
// certificate.
package iaik.x509;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.util.Date;
import java.util.Set;

/**
 * This class only reads an existing certificate and passes every member on to the JDK's parsed
 * copy. The library's class parses and encodes certificates itself, and it can also be built
 * empty, filled in and signed, which this one cannot.
 */
public class X509Certificate extends java.security.cert.X509Certificate {
    private final java.security.cert.X509Certificate cert;

    /** bytes: one certificate, DER or PEM. */
    public X509Certificate(byte[] bytes) throws CertificateException {
        cert = (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(bytes));
    }

    public void checkValidity()
            throws CertificateExpiredException, CertificateNotYetValidException {
        cert.checkValidity();
    }
    public void checkValidity(Date date)
            throws CertificateExpiredException, CertificateNotYetValidException {
        cert.checkValidity(date);
    }
    public int getVersion() { return cert.getVersion(); }
    public BigInteger getSerialNumber() { return cert.getSerialNumber(); }
    public Principal getIssuerDN() { return cert.getIssuerDN(); }
    public Principal getSubjectDN() { return cert.getSubjectDN(); }
    public Date getNotBefore() { return cert.getNotBefore(); }
    public Date getNotAfter() { return cert.getNotAfter(); }
    public byte[] getTBSCertificate() throws CertificateEncodingException {
        return cert.getTBSCertificate();
    }
    public byte[] getSignature() { return cert.getSignature(); }
    public String getSigAlgName() { return cert.getSigAlgName(); }
    public String getSigAlgOID() { return cert.getSigAlgOID(); }
    public byte[] getSigAlgParams() { return cert.getSigAlgParams(); }
    public boolean[] getIssuerUniqueID() { return cert.getIssuerUniqueID(); }
    public boolean[] getSubjectUniqueID() { return cert.getSubjectUniqueID(); }
    public boolean[] getKeyUsage() { return cert.getKeyUsage(); }
    public int getBasicConstraints() { return cert.getBasicConstraints(); }
    public byte[] getEncoded() throws CertificateEncodingException { return cert.getEncoded(); }
    public PublicKey getPublicKey() { return cert.getPublicKey(); }
    public boolean hasUnsupportedCriticalExtension() {
        return cert.hasUnsupportedCriticalExtension();
    }
    public Set<String> getCriticalExtensionOIDs() { return cert.getCriticalExtensionOIDs(); }
    public Set<String> getNonCriticalExtensionOIDs() { return cert.getNonCriticalExtensionOIDs(); }
    public byte[] getExtensionValue(String oid) { return cert.getExtensionValue(oid); }
    public String toString() { return cert.toString(); }

    public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException,
            InvalidKeyException, NoSuchProviderException, SignatureException {
        cert.verify(key);
    }

    public void verify(PublicKey key, String provider) throws CertificateException,
            NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException,
            SignatureException {
        cert.verify(key, provider);
    }
}
