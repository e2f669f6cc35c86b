/*
 * Marshals NoPeer as nothing but its repository id string. read rejects any other id, and insert
 * and extract wrap these stream calls for Any values, using a type code that is built once and
 * cached.
 */
package com.veltania.FSSL.CurrentPackage;

final public class NoPeerHelper {
    private static org.omg.CORBA.TypeCode typeCode_;
 
    public static void insert(org.omg.CORBA.Any _any, NoPeer _ex) {
        org.omg.CORBA.portable.OutputStream _out = _any.create_output_stream();
        write(_out, _ex);
        _any.read_value(_out.create_input_stream(), type());
    }
 
    public static NoPeer extract(org.omg.CORBA.Any _any) {
        if (!_any.type().equivalent(type()))
            throw new org.omg.CORBA.BAD_OPERATION();
        return read(_any.create_input_stream());
    }
 
    public static org.omg.CORBA.TypeCode type() {
        // The type code is made on first use, with an empty member list matching the empty
        // payload, and reused after that.
        if (typeCode_ == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[0];
            typeCode_ = orb.create_exception_tc(id(), "NoPeer", members);
        }
        return typeCode_;
    }
 
    public static String id() {
        return "IDL:ooc.com/FSSL/Current/NoPeer:1.0";
    }
    
    public static NoPeer read(org.omg.CORBA.portable.InputStream _in) {
        String _id = _in.read_string();
        // A mismatched id throws MARSHAL, so a stream carrying another exception is never read as
        // NoPeer.
        if (!id().equals(_id))  throw new org.omg.CORBA.MARSHAL();

        return new NoPeer();
    }
 
    public static void write(org.omg.CORBA.portable.OutputStream _out, NoPeer _ex) {
		_out.write_string(id());
    }
    
}
