/*
 * Declares certificate queries: issuer_DN, subject_DN, cert_data bytes, is_signed_by.
 */
package com.veltania.FSSL;

public interface CertificateOperations
{
    public String issuer_DN();
    public String subject_DN();
    public byte[] cert_data();
    public boolean is_signed_by(Certificate cert);
}
