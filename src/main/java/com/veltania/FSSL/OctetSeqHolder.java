package com.veltania.FSSL;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Streamable holder for an OctetSeq value, marshalled as a length-prefixed byte sequence through
 * OctetSeqHelper.
 */
final public class OctetSeqHolder implements Streamable
{
    /**
     * Public slot that callers read and set directly.
     */
    public byte[] value;

    public OctetSeqHolder()
    {
    }

    public OctetSeqHolder(byte[] initial)
    {
	value = initial;
    }

    public void _read(InputStream in)
    {
	value = OctetSeqHelper.read(in);
    }

    public void _write(OutputStream out)
    {
	OctetSeqHelper.write(out, value);
    }

    public TypeCode _type()
    {
	return OctetSeqHelper.type();
    }
}
