/*
 * Streamable box that holds a BadCertificate where CORBA needs a mutable holder. _read, _write and
 * _type all delegate to BadCertificateHelper, and _read replaces value with a newly read
 * exception.
 */
package com.veltania.FSSL.ManagerPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class
BadCertificateHolder
    implements Streamable {

    public BadCertificateHolder() {
    }

    public
    BadCertificateHolder(BadCertificate initial) {
        value = initial;
    }

    public void
    _read(InputStream in) {
        value = BadCertificateHelper.read(in);
    }

    public void
    _write(OutputStream out) {
        BadCertificateHelper.write(out, value);
    }

    public TypeCode
    _type() {
        return BadCertificateHelper.type();
    }

    public BadCertificate value;
}
