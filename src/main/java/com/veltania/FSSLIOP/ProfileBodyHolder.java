/*
 * Streamable holder for a ProfileBody that hands reading, writing and the TypeCode to
 * ProfileBodyHelper.
 */
package com.veltania.FSSLIOP;

public final class ProfileBodyHolder implements org.omg.CORBA.portable.Streamable
{
    public ProfileBody value;

    public ProfileBodyHolder()
    {
    }

    public ProfileBodyHolder(ProfileBody value)
    {
        this.value = value;
    }

    public void
    _read(org.omg.CORBA.portable.InputStream in)
    {
        // Replaces value with a newly read struct instead of filling in the existing one.
        value = ProfileBodyHelper.read(in);
    }

    public void
    _write(org.omg.CORBA.portable.OutputStream out)
    {
        ProfileBodyHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode
    _type()
    {
        return ProfileBodyHelper.type();
    }
}
