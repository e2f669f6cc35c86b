/*
 * Any and TypeCode support for the local AcceptorInfo interface. It travels in an Any only as an
 * object reference. insert stores the reference, and extract checks the TypeCode and then narrows
 * it. Stream read and write always throw MARSHAL.
 */
package com.veltania.OCI.FSSLIOP;

public final class AcceptorInfoHelper
{
    private static org.omg.CORBA.TypeCode typeCode_;

    public static void
    insert(org.omg.CORBA.Any any, AcceptorInfo t)
    {
	any.insert_Object(t, type());
    }
    
    public static AcceptorInfo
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
	    // Needs the ORB from ORB.init() to be an org.omg.CORBA_2_4.ORB; otherwise this cast throws
	    // ClassCastException.
	    typeCode_ = ((org.omg.CORBA_2_4.ORB)orb).create_local_interface_tc(id(), "AcceptorInfo");
	}

	return typeCode_;
    }

    public static String
    id()
    {
	return "IDL:ooc.com/OCI/FSSLIOP/AcceptorInfo:1.0";
    }

    public static AcceptorInfo
    read(org.omg.CORBA.portable.InputStream in) 
    {
	//
	// This operation is not supported for local data types
	//
	throw new org.omg.CORBA.MARSHAL();
    }

    public static void
    write(org.omg.CORBA.portable.OutputStream out, AcceptorInfo v) 
    {
	//
	// This operation is not supported for local data types
	//
	throw new org.omg.CORBA.MARSHAL();
    }

    public static AcceptorInfo
    narrow(org.omg.CORBA.Object obj)
    {
	try {
	    // null passes through unchanged, and an object of any other type becomes BAD_PARAM.
	    return (AcceptorInfo) obj;
	} catch(ClassCastException ex) {
	    throw new org.omg.CORBA.BAD_PARAM();
	}
    }
}
