/*
 * Streamable box for a NoContext, used where CORBA needs a mutable holder. _read, _write and _type
 * delegate to NoContextHelper, and _read replaces value with a newly read exception.
 */
package com.veltania.FSSL.ManagerPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class
NoContextHolder
    implements Streamable {

    public NoContextHolder() {
    }

    public
    NoContextHolder(NoContext initial) {
        value = initial;
    }

    public void
    _read(InputStream in) {
        value = NoContextHelper.read(in);
    }

    public void
    _write(OutputStream out) {
        NoContextHelper.write(out, value);
    }

    public TypeCode
    _type() {
        return NoContextHelper.type();
    }

    public NoContext value;
}
