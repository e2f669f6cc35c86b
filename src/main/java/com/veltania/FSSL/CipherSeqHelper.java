/*
 * Converts int arrays of Cipher values to and from Any values and streams as an alias of an
 * unbounded sequence of the Cipher alias; insert and extract round-trip through write and read.
 */
package com.veltania.FSSL;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class CipherSeqHelper
{
    public static void insert(Any any, int[] val)
    {
	OutputStream out = any.create_output_stream();
	write(out, val);
	any.read_value(out.create_input_stream(), type());
    }

    public static int[] extract(Any any)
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
            typeCode_ = orb.create_alias_tc(id(), "CipherSeq", 
		orb.create_sequence_tc(0, CipherHelper.type()));
	}
	return typeCode_;
    }

    public static String id()
    {
	return "IDL:ooc.com/FSSL/CipherSeq:1.0";
    }

    public static int[] read(InputStream in)
    {
	// The count prefix comes first, so it must be read before the array can be sized.
	int len = in.read_ulong();
	int[] val = new int[len];
	in.read_ulong_array(val, 0, len);
	return val;
    }

    public static void write(OutputStream out, int[] val)
    {
	// For {11, 13} this writes 2, then 11 and 13; an empty array writes only 0, and a null array
	// throws NullPointerException here.
	int len = val.length;
	out.write_ulong(len);
	out.write_ulong_array(val, 0, len);
    }
}
