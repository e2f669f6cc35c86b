/*
 * Streamable holder for an AccFactoryInfo reference. Streaming goes through AccFactoryInfoHelper,
 * which rejects local types.
 */
package com.veltania.OCI.FSSLIOP;

public final class AccFactoryInfoHolder implements org.omg.CORBA.portable.Streamable
{
    public AccFactoryInfo value;

    public AccFactoryInfoHolder()
    {
    }

    public AccFactoryInfoHolder(AccFactoryInfo value)
    {
        this.value = value;
    }

    public void
    _read(org.omg.CORBA.portable.InputStream in)
    {
        // This always ends in MARSHAL, as does _write, so only value and _type are usable.
        value = AccFactoryInfoHelper.read(in);
    }

    public void
    _write(org.omg.CORBA.portable.OutputStream out)
    {
        AccFactoryInfoHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode
    _type()
    {
        return AccFactoryInfoHelper.type();
    }
}
