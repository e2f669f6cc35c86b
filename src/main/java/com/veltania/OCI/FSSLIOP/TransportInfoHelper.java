/*
 * Provides the standard helper operations for the local TransportInfo interface: Any insertion and
 * extraction, a lazily built TypeCode, the repository id, and narrowing by a plain Java cast.
 * Marshaling is refused in both directions with MARSHAL, so a TransportInfo can only be used
 * inside a process.
 */
package com.veltania.OCI.FSSLIOP;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA_2_4.ORB;

public final class TransportInfoHelper
{
    public static void
    insert(Any any, TransportInfo val)
    {
        any.insert_Object(val, type());
    }

    public static TransportInfo
    extract(Any any)
    {
        // Only an Any whose TypeCode is equivalent to this interface's is accepted; anything else
        // raises BAD_OPERATION.
        if (any.type().equivalent(type())) {
            return TransportInfoHelper.narrow(any.extract_Object());
        } else {
            throw new BAD_OPERATION();
        }
    }

    public static TypeCode
    type()
    {
        // Built on first use from the singleton ORB, then cached in _typeCode.
        if (_typeCode == null) {
            _typeCode  = ((ORB)org.omg.CORBA.ORB.init()).create_local_interface_tc(id(),
                                                              "TransportInfo");
        }
        return _typeCode;
    }

    public static String
    id()
    {
        return "IDL:ooc.com/OCI/FSSLIOP/TransportInfo:1.0";
    }

    public static TransportInfo
    read(InputStream is)
    {
        throw new MARSHAL();
    }

    public static void
    write(OutputStream os, TransportInfo val)
    {
        throw new MARSHAL();
    }

    public static TransportInfo
    narrow(org.omg.CORBA.Object obj)
    {
        try {
            // A wrong type surfaces as BAD_PARAM, while null passes the cast and is returned as
            // null.
            return (TransportInfo)obj;
        } catch (ClassCastException ex) {
            throw new BAD_PARAM();
        }
    }

    private static TypeCode _typeCode = null;
}
