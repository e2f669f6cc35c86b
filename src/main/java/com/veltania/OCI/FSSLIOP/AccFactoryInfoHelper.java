/*
 * Any and TypeCode support for the local AccFactoryInfo interface. Because the type is local, it
 * goes into an Any only as an object reference. insert stores the reference, and extract checks
 * the TypeCode and then narrows it. Stream read and write always throw MARSHAL.
 */
package com.veltania.OCI.FSSLIOP;

public final class AccFactoryInfoHelper
{
    private static org.omg.CORBA.TypeCode typeCode_;

    public static void
    insert(org.omg.CORBA.Any any, AccFactoryInfo t)
    {
	any.insert_Object(t, type());
    }
    
    public static AccFactoryInfo
    extract(org.omg.CORBA.Any any)
    {
	if(any.type().equivalent(type()))
	    return(narrow(any.extract_Object()));
	else
	    throw new org.omg.CORBA.BAD_OPERATION();
    }

    public static org.omg.CORBA.TypeCode
    type()
    {
	if(typeCode_ == null) {
	    org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
	    // Assumes the ORB from ORB.init() is an org.omg.CORBA_2_4.ORB; any other ORB makes this
	    // cast throw ClassCastException.
	    typeCode_ = ((org.omg.CORBA_2_4.ORB)orb).create_local_interface_tc(id(), "AccFactoryInfo");
	}

	return typeCode_;
    }

    public static String
    id()
    {
	return "IDL:ooc.com/OCI/FSSLIOP/AccFactoryInfo:1.0";
    }

    public static AccFactoryInfo
    read(org.omg.CORBA.portable.InputStream in) 
    {
	//
	// This operation is not supported for local data types
	//
	throw new org.omg.CORBA.MARSHAL();
    }

    public static void
    write(org.omg.CORBA.portable.OutputStream out, AccFactoryInfo v) 
    {
	//
	// This operation is not supported for local data types
	//
	throw new org.omg.CORBA.MARSHAL();
    }

    public static AccFactoryInfo
    narrow(org.omg.CORBA.Object obj)
    {
	try {
	    // A plain Java cast is enough for local objects. A null reference passes through as null,
	    // and an object of any other type becomes BAD_PARAM.
	    return (AccFactoryInfo) obj;
	} catch(ClassCastException ex) {
	    throw new org.omg.CORBA.BAD_PARAM();
	}
    }
}
