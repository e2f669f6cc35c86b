/*
 * Streamable holder that carries a BadKey where CORBA needs a mutable box. It delegates _read,
 * _write and _type to BadKeyHelper, and _read replaces value.
 */
package com.veltania.FSSL.ManagerPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class
BadKeyHolder
    implements Streamable {

    public BadKeyHolder() {
    }

    public
    BadKeyHolder(BadKey initial) {
        value = initial;
    }

    public void
    _read(InputStream in) {
        value = BadKeyHelper.read(in);
    }

    public void
    _write(OutputStream out) {
        BadKeyHelper.write(out, value);
    }

    public TypeCode
    _type() {
        return BadKeyHelper.type();
    }

    public BadKey value;
}
