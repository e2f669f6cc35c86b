/*
 * Marshals PassPhrase, an alias for an unbounded octet sequence, as a ulong length followed by
 * that many bytes. insert and extract move values through an Any in that format.
 */
package com.veltania.FSSL;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

//
// The PassPhraseHelper class is useful to manipulate objects of type
// PassPhrase.
//
final public class PassPhraseHelper
{
    private static TypeCode typeCode_;

    public static void insert(Any any, byte[] val)
    {
	OutputStream out = any.create_output_stream();
	write(out, val);
	// Writing and reading back gives the Any the PassPhrase alias type code, not the bare sequence
	// type.
	any.read_value(out.create_input_stream(), type());
    }

    public static byte[] extract(Any any)
    {
	// A type that is not equivalent raises BAD_OPERATION instead of reading.
	if(any.type().equivalent(type()))
	{
	    return read(any.create_input_stream());
	}
	throw new BAD_OPERATION();
    }

    public static TypeCode type()
    {
	// The type code is built once on first use and cached.
	if(typeCode_ == null)
	{
	    ORB orb = ORB.init();
	    typeCode_ = orb.create_alias_tc(id(), "PassPhrase", 
				       orb.create_sequence_tc(
					  0, orb.get_primitive_tc
					    (TCKind.tk_octet)));
	}

	return typeCode_;
    }

    public static String id()
    {
	return "IDL:ooc.com/FSSL/PassPhrase:1.0";
    }

    public static byte[] read(InputStream in)
    {
	// The ulong read from the stream sets the array size, then exactly that many octets are read.
	byte[] bytes = new byte[in.read_ulong()];
	in.read_octet_array(bytes, 0, bytes.length);
	return bytes;
    }

    public static void write(OutputStream out, byte[] val)
    {
	// A null val fails with NullPointerException before anything is written.
	out.write_ulong(val.length);
	out.write_octet_array(val, 0, val.length);
    }
}
