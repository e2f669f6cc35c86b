/*
 * Handles Certificate arrays in Any values under an alias of a sequence of the Certificate type
 * code. Unlike the single-certificate helper, insert and extract go through write and read, which
 * always throw MARSHAL, so insert always ends in that exception and extract does whenever the type
 * codes match.
 */
package com.veltania.FSSL;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class CertificateSeqHelper
{
    public static void insert(Any any, Certificate[] val)
    {
	OutputStream out = any.create_output_stream();
	write(out, val);
	any.read_value(out.create_input_stream(), type());
    }

    public static Certificate[] extract(Any any)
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
            // A bound of 0 makes the sequence unbounded.
            typeCode_ = orb.create_alias_tc(id(), "CertificateSeq", 
		orb.create_sequence_tc(0, CertificateHelper.type()));
	}
	return typeCode_;
    }

    public static String id()
    {
	return "IDL:ooc.com/FSSL/CertificateSeq:1.0";
    }

    public static Certificate[] read(InputStream in)
    {
	throw new MARSHAL();
    }

    public static void write(OutputStream out, Certificate[] val)
    {
	throw new MARSHAL();
    }

}
