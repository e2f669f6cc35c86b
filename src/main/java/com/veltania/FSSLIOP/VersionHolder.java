/*
 * Streamable holder for a Version that hands reading, writing and the TypeCode to VersionHelper.
 */
package com.veltania.FSSLIOP;

public final class VersionHolder implements org.omg.CORBA.portable.Streamable
{
    public Version value;

    public VersionHolder()
    {
    }

    public VersionHolder(Version value)
    {
        this.value = value;
    }

    public void
    _read(org.omg.CORBA.portable.InputStream in)
    {
        // Replaces value with a newly read Version instead of filling in the existing one.
        value = VersionHelper.read(in);
    }

    public void
    _write(org.omg.CORBA.portable.OutputStream out)
    {
        VersionHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode
    _type()
    {
        return VersionHelper.type();
    }
}
