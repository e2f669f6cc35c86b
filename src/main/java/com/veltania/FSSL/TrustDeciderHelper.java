/*
 * Handles Any insertion and extraction, type codes and narrowing for the local TrustDecider
 * interface. TrustDecider cannot be marshalled, so read and write always throw MARSHAL.
 */
package com.veltania.FSSL;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA_2_4.ORB;

//
// This helper class can be used to insert, extract, narrow, read,
// and write TrustDecider objects. 
//
final public class TrustDeciderHelper
{
    private static TypeCode typeCode_;

    public static void insert(Any any, TrustDecider val)
    {
	any.insert_Object(val, type());
    }

    public static TrustDecider extract(Any any)
    {
	// The Any's type must be equivalent to TrustDecider's type code; otherwise BAD_OPERATION is
	// thrown.
	if(any.type().equivalent(type()))
	    return narrow(any.extract_Object());
	throw new BAD_OPERATION();
    }

    public static TypeCode type()
    {
	// The local-interface type code is built on the first call with the singleton ORB and cached
	// in typeCode_.
	if(typeCode_ == null)
	{
	    ORB orb = (ORB)org.omg.CORBA.ORB.init();
	    typeCode_ = orb.create_local_interface_tc(id(),
							      "TrustDecider");
	}
	return typeCode_;
    }

    public static String id()
    {
	return "IDL:ooc.com/FSSL/TrustDecider:1.0";
    }

    public static TrustDecider read(InputStream in)
    {
	// Unsupported.
	throw new MARSHAL();
    }

    public static void write(OutputStream out, TrustDecider val)
    {
	// Unsupported.
	throw new MARSHAL();
    }

    /**
     * Narrowing is a plain Java cast. A non-TrustDecider object becomes BAD_PARAM, and null is
     * returned as null.
     */
    public static TrustDecider narrow(org.omg.CORBA.Object obj)
    {
	try
	{
	    return (TrustDecider)obj;
	}
	catch(ClassCastException ex)
	{
	    throw new BAD_PARAM();
	}
    }
}
