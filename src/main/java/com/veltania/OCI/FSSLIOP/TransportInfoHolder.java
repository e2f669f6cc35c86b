/*
 * Wraps a TransportInfo for out and inout use. Its stream methods delegate to TransportInfoHelper,
 * whose read and write always throw MARSHAL, so only value and _type are usable.
 */
package com.veltania.OCI.FSSLIOP;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class TransportInfoHolder
    implements Streamable
{
    public
    TransportInfoHolder()
    {
    }

    public
    TransportInfoHolder(TransportInfo initialValue)
    {
        value = initialValue;
    }

    public void
    _read(InputStream is)
    {
        value = TransportInfoHelper.read(is);
    }

    public void
    _write(OutputStream os)
    {
        TransportInfoHelper.write(os, value);
    }

    public TypeCode
    _type()
    {
        return TransportInfoHelper.type();
    }

    public TransportInfo value;
}
