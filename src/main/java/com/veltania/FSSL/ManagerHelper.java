/*
 * Handles Any insertion and extraction, type codes and narrowing for the local Manager interface.
 * Manager cannot be marshalled, so read and write always throw MARSHAL.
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
// and write Manager objects. 
//
final public class ManagerHelper
{
    private static TypeCode typeCode_;

    public static void insert(Any any, Manager val)
    {
	any.insert_Object(val, type());
    }

    public static Manager extract(Any any)
    {
	// The Any's type must be equivalent to Manager's type code; otherwise BAD_OPERATION is thrown
	// before any object is extracted.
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
							      "Manager");
	}
	return typeCode_;
    }

    public static String id()
    {
	return "IDL:ooc.com/FSSL/Manager:1.0";
    }

    public static Manager read(InputStream in)
    {
	// Unsupported.
	throw new MARSHAL();
    }

    public static void write(OutputStream out, Manager val)
    {
	// Unsupported.
	throw new MARSHAL();
    }

    /**
     * Narrowing is a plain Java cast. A non-Manager object becomes BAD_PARAM, and a null reference
     * is returned as null.
     */
    public static Manager narrow(org.omg.CORBA.Object obj)
    {
	try
	{
	    return (Manager)obj;
	}
	catch(ClassCastException ex)
	{
	    throw new BAD_PARAM();
	}
    }
}
