/*
 * Converts ContextID values, an alias of the unsigned 32-bit CORBA long, between Java ints and Any
 * values or streams. insert round-trips the int through a temporary stream so the Any carries the
 * alias type code that extract checks with equivalent.
 */
package com.veltania.FSSL;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class ContextIDHelper
{
    public static void insert(Any any, int val)
    {
	OutputStream out = any.create_output_stream();
	write(out, val);
	any.read_value(out.create_input_stream(), type());
    }

    public static int extract(Any any)
    {
	if(any.type().equivalent(type()))
	    return read(any.create_input_stream());
	throw new BAD_OPERATION();
    }

    private static TypeCode typeCode_;

    public static TypeCode type()
    {
	if(typeCode_ == null)
	{
            ORB orb = ORB.init();
            typeCode_ = orb.create_alias_tc(id(), "ContextID", 
				orb.get_primitive_tc(TCKind.tk_ulong));
	}
	return typeCode_;
    }

    public static String id()
    {
	return "IDL:ooc.com/FSSL/ContextID:1.0";
    }

    public static int read(InputStream in)
    {
	// A stored id of 4294967295 arrives here as the int -1.
	return in.read_ulong();
    }

    public static void write(OutputStream out, int val)
    {
	out.write_ulong(val);
    }

}
