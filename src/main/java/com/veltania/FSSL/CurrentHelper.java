/*
 * Converts FSSL Current references to and from Any values under a cached local interface type
 * code. Objects are inserted and extracted by reference; read and write always throw MARSHAL,
 * since a local Current cannot be marshaled.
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

public final class CurrentHelper
{
    public static void insert(Any any, Current val)
    {
	any.insert_Object(val, type());
    }

    public static Current extract(Any any)
    {
	if(any.type().equivalent(type()))
	    return narrow(any.extract_Object());
	throw new BAD_OPERATION();
    }

    private static TypeCode typeCode_;

    public static TypeCode type()
    {
	// The first call builds the type code through the singleton ORB; later calls reuse it.
	if(typeCode_ == null)
	{
	    org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
	    typeCode_ = ((ORB) orb). 
		create_local_interface_tc(id(), "Current");
	}
	return typeCode_;
    }

    public static String id()
    {
	return "IDL:ooc.com/FSSL/Current:1.0";
    }

    public static Current read(InputStream in)
    {
	throw new MARSHAL();
    }

    public static void write(OutputStream out, Current val)
    {
	throw new MARSHAL();
    } 

    public static Current narrow(org.omg.CORBA.Object obj)
    {
	try
	{
	    // Objects of another type raise BAD_PARAM instead of ClassCastException.
	    return (Current)obj;
	}
	catch(ClassCastException ex)
	{
	    throw new BAD_PARAM();
	}
    }
}
