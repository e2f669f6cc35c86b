/*
 * Holds a ContextPolicy for CORBA out and inout parameters; _read and _write go through
 * ContextPolicyHelper and so always throw MARSHAL.
 */
package com.veltania.FSSL;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ContextPolicyHolder
    implements Streamable
{
    public ContextPolicy value;

    /**
     * value starts null; _type works regardless.
     */
    public ContextPolicyHolder()
    {
    }

    public ContextPolicyHolder(ContextPolicy value)
    {
        this.value = value;
    }

    public void _read(InputStream in)
    {
        value = ContextPolicyHelper.read(in);
    }

    public void _write(OutputStream out)
    {
        ContextPolicyHelper.write(out, value);
    }

    public TypeCode _type()
    {
        return ContextPolicyHelper.type();
    }
}
