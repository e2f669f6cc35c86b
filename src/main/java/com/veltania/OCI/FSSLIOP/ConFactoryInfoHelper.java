/*
 * Static support for the local ConFactoryInfo interface. type() builds its TypeCode once through
 * the singleton ORB.init() and caches it in typeCode_, and insert and extract move the reference
 * through an Any with that TypeCode. Local objects are never marshalled, so read and write always
 * throw MARSHAL.
 */
package com.veltania.OCI.FSSLIOP;

import org.omg.CORBA.TypeCode;

public final class ConFactoryInfoHelper
{
    public ConFactoryInfoHelper()
    {
    }

    public static void insert(org.omg.CORBA.Any any, ConFactoryInfo val)
    {
	any.insert_Object(val, type());
    }

    public static ConFactoryInfo extract(final org.omg.CORBA.Any any)
    {
	if(any.type().equivalent(type()))
	{
	    return narrow(any.extract_Object());
	}
	
	throw new org.omg.CORBA.BAD_OPERATION();
    }

    public static org.omg.CORBA.TypeCode type()
    {
	if(typeCode_ == null)
	{
	    org.omg.CORBA_2_4.ORB orb =
		(org.omg.CORBA_2_4.ORB)org.omg.CORBA.ORB.init();
	    typeCode_ = orb.create_local_interface_tc(id(), "ConFactoryInfo");
	}

	return typeCode_;
    }
    
    public static String id()
    {
	return "IDL:" + "veltania.com" + "/" + "OCI" + "/" + "FSSLIOP" + 
	       "/" + "ConFactoryInfo" + ":1.0";
    }

    public static ConFactoryInfo read(org.omg.CORBA.portable.InputStream istr)
    {
	throw new org.omg.CORBA.MARSHAL();
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostr, ConFactoryInfo val)
    {
	throw new org.omg.CORBA.MARSHAL();
    }
    
    public static ConFactoryInfo narrow(org.omg.CORBA.Object obj)
    {
	try
	{
	    return (ConFactoryInfo)obj;
	}
	catch(ClassCastException ex)
	{
	}
	
	// A null reference casts without error and comes back as null; only an object of another type
	// reaches BAD_PARAM.
	throw new org.omg.CORBA.BAD_PARAM();
    }
    
    private static TypeCode typeCode_;
    
}
