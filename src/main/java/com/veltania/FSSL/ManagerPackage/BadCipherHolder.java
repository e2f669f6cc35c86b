/*
 * Streamable holder for a BadCipher value, used where CORBA needs a mutable box. All three methods
 * delegate to BadCipherHelper, and _read overwrites value with the exception it reads.
 */
package com.veltania.FSSL.ManagerPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class
BadCipherHolder
    implements Streamable {

    public BadCipherHolder() {
    }

    public
    BadCipherHolder(BadCipher initial) {
        value = initial;
    }

    public void
    _read(InputStream in) {
        value = BadCipherHelper.read(in);
    }

    public void
    _write(OutputStream out) {
        BadCipherHelper.write(out, value);
    }

    public TypeCode
    _type() {
        return BadCipherHelper.type();
    }

    public BadCipher value;
}
