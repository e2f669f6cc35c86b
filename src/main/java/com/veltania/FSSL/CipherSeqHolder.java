/*
 * Holds an int array of Cipher values for CORBA out and inout parameters, streamed by
 * CipherSeqHelper as a length-prefixed sequence.
 */
package com.veltania.FSSL;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CipherSeqHolder
    implements Streamable
{
    public int[] value;

    /**
     * value starts null, and _write on a null value throws NullPointerException.
     */
    public CipherSeqHolder()
    {
    }

    public CipherSeqHolder(int[] value)
    {
        this.value = value;
    }

    public void _read(InputStream in)
    {
        value = CipherSeqHelper.read(in);
    }

    public void _write(OutputStream out)
    {
        CipherSeqHelper.write(out, value);
    }

    public TypeCode _type()
    {
        return CipherSeqHelper.type();
    }
}
