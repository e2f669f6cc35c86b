/*
 * Wraps one IAIK X.509 certificate for the FSSL Certificate interface, giving its issuer and
 * subject names, its encoded bytes, and a check of its signature against another certificate's
 * public key. Both constructors store the certificate and the result of its getEncoded call. A
 * parse or encoding failure becomes a CORBA DATA_CONVERSION, and the stack trace is printed first
 * when the logger's trace level is 2 or more.
 */
package com.veltania.FSSL.IAIK;

import com.veltania.FSSL.Logger;

final class Certificate_impl
    extends org.omg.CORBA.LocalObject
    implements com.veltania.FSSL.Certificate
{

    public String issuer_DN()
    {
	return x509_.getIssuerDN().toString();	
    }
    
    public String subject_DN()
    {
	return x509_.getSubjectDN().toString();
    }

    public byte[] cert_data()
    {
	return data_;
    }

    public boolean is_signed_by(com.veltania.FSSL.Certificate issuer)
    {
	try {
	    // The issuer must be a Certificate_impl or the cast throws; each verification exception
	    // caught below turns into false rather than propagating.
	    iaik.x509.X509Certificate i_cert =
		((Certificate_impl)issuer)._FSSL_getX509();
	    java.security.PublicKey k = i_cert.getPublicKey();
	    x509_.verify(k);
	    return true;
	} catch (java.security.cert.CertificateException e) {
	    return false;
	} catch (java.security.NoSuchAlgorithmException e) {
	    return false;
	} catch (java.security.InvalidKeyException e) {
	    return false;
	} catch (java.security.NoSuchProviderException e) {
	    return false;
	} catch (java.security.SignatureException e) {
	    return false;
	}
    }

    public Certificate_impl(byte[] cert, Logger logger)
    {
	try {
	    x509_ = new iaik.x509.X509Certificate(cert);
	    data_ = x509_.getEncoded();
	}
	catch (java.security.cert.CertificateException e) {
	    if(logger.trace() >= 2)
		e.printStackTrace();
	    throw new org.omg.CORBA.DATA_CONVERSION();
	}
    }

    public Certificate_impl(java.security.cert.X509Certificate cert, Logger logger)
    {
	try {
	    // The certificate must already be an IAIK X509Certificate, because it is cast, not
	    // converted, so another provider's certificate fails with ClassCastException.
	    x509_ = (iaik.x509.X509Certificate)cert;
	    data_ = x509_.getEncoded();
	}
	catch (java.security.cert.CertificateEncodingException e) {
	    if(logger.trace() >= 2)
		e.printStackTrace();
	    throw new org.omg.CORBA.DATA_CONVERSION();
	}
    }

    public iaik.x509.X509Certificate _FSSL_getX509()
    {
	return x509_;
    }

    private iaik.x509.X509Certificate x509_;
    private byte[] data_;
    private Logger logger_;
}
