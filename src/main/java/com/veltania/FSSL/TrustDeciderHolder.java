package com.veltania.FSSL;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Streamable holder for a TrustDecider value. _read and _write go through TrustDeciderHelper, so
 * both always throw MARSHAL.
 */
final public class TrustDeciderHolder implements Streamable
{
    /**
     * Public slot that callers read and set directly.
     */
    public TrustDecider value;

    public TrustDeciderHolder()
    {
    }

    public TrustDeciderHolder(TrustDecider initial)
    {
	value = initial;
    }

    public void _read(InputStream in)
    {
	value = TrustDeciderHelper.read(in);
    }

    public void _write(OutputStream out)
    {
	TrustDeciderHelper.write(out, value);
    }

    public TypeCode _type()
    {
	return TrustDeciderHelper.type();
    }
}
