/*
 * Joins CertificateOperations with the CORBA Object interface, adding no members.
 */
package com.veltania.FSSL;

public interface Certificate
    extends CertificateOperations, org.omg.CORBA.Object
{
}
