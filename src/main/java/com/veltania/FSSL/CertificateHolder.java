/*
 * Wraps a Certificate for CORBA out and inout parameters, taking streaming and type code from
 * CertificateHelper, so _read and _write always end in MARSHAL.
 */
package com.veltania.FSSL;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CertificateHolder
    implements Streamable
{
    public Certificate value;

    /**
     * value stays null until assigned.
     */
    public CertificateHolder()
    {
    }

    public CertificateHolder(Certificate value)
    {
        this.value = value;
    }

    public void _read(InputStream in)
    {
        value = CertificateHelper.read(in);
    }

    public void _write(OutputStream out)
    {
        CertificateHelper.write(out, value);
    }

    public TypeCode _type()
    {
        return CertificateHelper.type();
    }
}
