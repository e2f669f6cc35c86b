package com.veltania.FSSL;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Streamable holder for a PassPhrase value, marshalled as a length-prefixed byte sequence through
 * PassPhraseHelper.
 */
final public class PassPhraseHolder implements Streamable
{
    /**
     * Public slot that callers read and set directly.
     */
    public byte[] value;

    public PassPhraseHolder()
    {
    }

    public PassPhraseHolder(byte[] initial)
    {
	value = initial;
    }

    public void _read(InputStream in)
    {
	value = PassPhraseHelper.read(in);
    }

    public void _write(OutputStream out)
    {
	PassPhraseHelper.write(out, value);
    }

    public TypeCode _type()
    {
	return PassPhraseHelper.type();
    }
}
