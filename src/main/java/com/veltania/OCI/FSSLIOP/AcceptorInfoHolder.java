/*
 * Streamable holder for an AcceptorInfo reference, with streaming handled by AcceptorInfoHelper.
 */
package com.veltania.OCI.FSSLIOP;

public final class AcceptorInfoHolder implements org.omg.CORBA.portable.Streamable
{
    public AcceptorInfo value;

    public AcceptorInfoHolder()
    {
    }

    public AcceptorInfoHolder(AcceptorInfo value)
    {
        this.value = value;
    }

    public void
    _read(org.omg.CORBA.portable.InputStream in)
    {
        // This always ends in MARSHAL, as does _write, because the helper rejects local types.
        value = AcceptorInfoHelper.read(in);
    }

    public void
    _write(org.omg.CORBA.portable.OutputStream out)
    {
        AcceptorInfoHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode
    _type()
    {
        return AcceptorInfoHelper.type();
    }
}
