/*
 * Holds a Current for CORBA out and inout parameters, taking its type code from CurrentHelper;
 * _read and _write always throw MARSHAL through it.
 */
package com.veltania.FSSL;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CurrentHolder
    implements Streamable
{
    public Current value;

    /**
     * value is null until assigned.
     */
    public CurrentHolder()
    {
    }

    public CurrentHolder(Current value)
    {
        this.value = value;
    }

    public void _read(InputStream in)
    {
        value = CurrentHelper.read(in);
    }

    public void _write(OutputStream out)
    {
        CurrentHelper.write(out, value);
    }

    public TypeCode _type()
    {
        return CurrentHelper.type();
    }
}
