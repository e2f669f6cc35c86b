/*
 * Holds a Certificate array for CORBA out and inout parameters; streaming and type code come from
 * CertificateSeqHelper, whose read and write always throw MARSHAL.
 */
package com.veltania.FSSL;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CertificateSeqHolder
    implements Streamable
{
    public Certificate[] value;

    /**
     * value stays null until set.
     */
    public CertificateSeqHolder()
    {
    }

    public CertificateSeqHolder(Certificate[] value)
    {
        this.value = value;
    }

    public void _read(InputStream in)
    {
        value = CertificateSeqHelper.read(in);
    }

    public void _write(OutputStream out)
    {
        CertificateSeqHelper.write(out, value);
    }

    public TypeCode _type()
    {
        return CertificateSeqHelper.type();
    }
}
