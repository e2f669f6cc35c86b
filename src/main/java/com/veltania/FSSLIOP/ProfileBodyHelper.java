/*
 * Converts ProfileBody to and from CDR streams and Anys, and describes it with a struct TypeCode.
 * read and write must mirror each other field by field: version, host string, unsigned short port,
 * then the object key and the components. Each of the two sequences is an unsigned long count
 * followed by its elements. insert and extract go through write and read, and type() builds the
 * TypeCode once and caches it.
 */
package com.veltania.FSSLIOP;

public final class ProfileBodyHelper
{
    private static org.omg.CORBA.TypeCode typeCode_;

    public static void
    insert(org.omg.CORBA.Any any, ProfileBody t)
    {
	org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
	write(out, t);
	// The Any is filled by reading back the bytes just written, tagged with this struct's
	// TypeCode.
	any.read_value(out.create_input_stream(), type());
    }
    
    public static ProfileBody
    extract(org.omg.CORBA.Any any)
    {
	// An Any whose TypeCode is not equivalent raises BAD_OPERATION, so its bytes are never decoded
	// as a ProfileBody.
	if(any.type().equivalent(type()))
	    return read(any.create_input_stream());
	else
	    throw new org.omg.CORBA.BAD_OPERATION();
    }

    public static org.omg.CORBA.TypeCode
    type()
    {
	// Built on the first call and kept in typeCode_, so later calls return the same object.
	if(typeCode_ == null) {
	    org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
	    org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[5];
	    members[0] = new org.omg.CORBA.StructMember();
	    members[0].name = "fssliop_version";
	    members[0].type = VersionHelper.type();
	    members[1] = new org.omg.CORBA.StructMember();
	    members[1].name = "host";
	    members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
	    members[2] = new org.omg.CORBA.StructMember();
	    members[2].name = "port";
	    // Member order and kinds must match read and write. The port is declared unsigned short
	    // even though the Java field is a short.
	    members[2].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
	    members[3] = new org.omg.CORBA.StructMember();
	    members[3].name = "object_key";
	    members[3].type = orb.create_sequence_tc(0, orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet));
	    members[4] = new org.omg.CORBA.StructMember();
	    members[4].name = "components";
	    members[4].type = orb.create_sequence_tc(0, org.omg.IOP.TaggedComponentHelper.type());
	    typeCode_ = orb.create_struct_tc(id(), "ProfileBody", members);
	}
	
	return typeCode_;
    }

    public static String
    id()
    {
	return "IDL:ooc.com/FSSLIOP/ProfileBody:1.0";
    }

    public static ProfileBody
    read(org.omg.CORBA.portable.InputStream in)
    {
        ProfileBody tmp = new ProfileBody();
	tmp.fssliop_version = VersionHelper.read(in);
	tmp.host = in.read_string();
	tmp.port = in.read_ushort();

	// A count of 2^31 or more comes back negative from read_ulong, so the array allocation throws
	// NegativeArraySizeException.
	int octets = in.read_ulong();
	tmp.object_key = new byte[octets];
	in.read_octet_array(tmp.object_key, 0, octets);

	int components = in.read_ulong();
	tmp.components = new org.omg.IOP.TaggedComponent[components];
	for(int i = 0; i < components; i++)
	    tmp.components[i] = org.omg.IOP.TaggedComponentHelper.read(in);

	return tmp;
    }

    public static void
    write(org.omg.CORBA.portable.OutputStream out, ProfileBody tmp)
    {
	VersionHelper.write(out, tmp.fssliop_version);
	out.write_string(tmp.host);
	out.write_ushort(tmp.port);

	// object_key and components must be non-null, because their lengths are read here. A 3-byte
	// key writes the count 3 and then the 3 octets.
	int octets = tmp.object_key.length;
	out.write_ulong(octets);
	out.write_octet_array(tmp.object_key, 0, octets);

	int components = tmp.components.length;
	out.write_ulong(components);
	for(int i = 0; i < components; i++)
	    org.omg.IOP.TaggedComponentHelper.write(out, tmp.components[i]);
    }
}
