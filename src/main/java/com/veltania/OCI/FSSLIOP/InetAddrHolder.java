/*
 * Carries an InetAddr byte array as a parameter holder and hands marshalling to InetAddrHelper, so
 * _write rejects any array whose length is not four with MARSHAL.
 */
package com.veltania.OCI.FSSLIOP;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class InetAddrHolder implements Streamable {

    public byte[] value;

    public InetAddrHolder() {}

    public InetAddrHolder(byte[] initial) {
        value = initial;
    }

    public void _read(InputStream $in) {
        value = InetAddrHelper.read($in);
    }

    public void _write(OutputStream $out) {
        InetAddrHelper.write($out, value);
    }

    public TypeCode _type() {
        return InetAddrHelper.type();
    }

}
