/*
 * Marshals the two-octet Version struct, major then minor, to and from CDR streams and Anys, and
 * supplies its struct TypeCode. insert and extract go through write and read. type() builds the
 * TypeCode once and caches it in typeCode_.
 */
package com.veltania.FSSLIOP;

public final class VersionHelper
{
    private static org.omg.CORBA.TypeCode typeCode_;

    public static void
    insert(org.omg.CORBA.Any any, Version t)
    {
	org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
	write(out, t);
	any.read_value(out.create_input_stream(), type());
    }
    
    public static Version
    extract(org.omg.CORBA.Any any)
    {
	// A TypeCode that is not equivalent raises BAD_OPERATION before any bytes are read.
	if(any.type().equivalent(type()))
	    return read(any.create_input_stream());
	else
	    throw new org.omg.CORBA.BAD_OPERATION();
    }

    public static org.omg.CORBA.TypeCode
    type()
    {
	if(typeCode_ == null) {
	    org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
	    // The two members must stay in the same order as read and write use, major first.
	    org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[2];
	    members[0] = new org.omg.CORBA.StructMember();
	    members[0].name = "major";
	    members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
	    members[1] = new org.omg.CORBA.StructMember();
	    members[1].name = "minor";
	    members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
	    typeCode_ = orb.create_struct_tc(id(), "Version", members);
	}
	
	return typeCode_;
    }

    public static String
    id()
    {
	return "IDL:ooc.com/FSSLIOP/Version:1.0";
    }

    public static Version
    read(org.omg.CORBA.portable.InputStream in)
    {
        Version tmp = new Version();
	tmp.major = in.read_octet();
	tmp.minor = in.read_octet();

	return tmp;
    }

    public static void
    write(org.omg.CORBA.portable.OutputStream out, Version tmp)
    {
	// tmp must be non-null. Each field is a single octet with no alignment, so a Version always
	// takes exactly two bytes.
	out.write_octet(tmp.major);
	out.write_octet(tmp.minor);
    }
}
