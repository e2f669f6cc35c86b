/*
 * Streamable wrapper holding a ConFactoryInfo in value, delegating _read, _write and _type to
 * ConFactoryInfoHelper; since the helper's read and write always throw MARSHAL, so do _read and
 * _write.
 */
package com.veltania.OCI.FSSLIOP;

public final class ConFactoryInfoHolder
    implements org.omg.CORBA.portable.Streamable
{
    public ConFactoryInfo value;

    public ConFactoryInfoHolder()
    {
    }

    public ConFactoryInfoHolder(ConFactoryInfo initial)
    {
	value = initial;
    }
    
    public void _read(org.omg.CORBA.portable.InputStream istr)
    {
	value = ConFactoryInfoHelper.read(istr);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostr)
    {
	ConFactoryInfoHelper.write(ostr, value);
    }
    
    public org.omg.CORBA.TypeCode _type()
    {
	return ConFactoryInfoHelper.type();
    }
}
