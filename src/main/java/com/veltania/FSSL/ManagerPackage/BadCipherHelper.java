/*
 * Marshals BadCipher for CORBA streams and Any values. It has no fields, so it travels as its
 * repository id alone: write sends the id, and read checks it before returning a fresh exception.
 * The exception TypeCode is built on first use of type and cached, and insert and extract rely on
 * it to tag and check Any contents.
 */
package com.veltania.FSSL.ManagerPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class
BadCipherHelper {

    public static void
    insert(Any any, BadCipher v) {
        OutputStream os = any.create_output_stream();

        write(os, v);

        any.read_value(os.create_input_stream(), type());
    }

    public static BadCipher
    extract(Any any) {
        // Only an Any whose TypeCode is equivalent is read; anything else raises BAD_OPERATION.
        if(any.type().equivalent(type())) {
            InputStream in = any.create_input_stream();

            return read(in);
        }
        else {
            throw new BAD_OPERATION();
        }
    }

    public static TypeCode
    type() {
        if(typeCode_ == null) {
            ORB orb = ORB.init();

            StructMember members[] = new StructMember[0];

            typeCode_ =
                orb.create_exception_tc(
                    BadCipherHelper.id(), "BadCipher", members);
        }

        return typeCode_;
    }

    public static String
    id() {
        return "IDL:ooc.com/FSSL/Manager/BadCipher:1.0";
    }

    public static BadCipher
    read(InputStream in) {
        BadCipher v = new BadCipher();
        String repositoryId_ = in.read_string();

        // A repository id that differs from id() means the stream holds some other exception, so
        // MARSHAL is raised.
        if(!id().equals(repositoryId_)) {
            throw new MARSHAL();
        }

        return v;
    }

    public static void
    write(OutputStream out, BadCipher v) {
        out.write_string(id());
    }

    private static TypeCode typeCode_ = null;
}
