/*
 * Supplies helper operations for InetAddr, an alias for a fixed array of four octets. The TypeCode
 * is built once and cached. To insert into an Any, the value is written to a scratch stream and
 * read back into the Any under that TypeCode. Extraction checks equivalence, then reads from the
 * Any's stream.
 */
package com.veltania.OCI.FSSLIOP;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class InetAddrHelper {

    private static TypeCode typeCode_;

    public static void insert(Any any, byte[] value) {
        OutputStream out = any.create_output_stream();
        write(out, value);
        any.read_value(out.create_input_stream(), InetAddrHelper.type());
    }

    public static byte[] extract(Any any) {
        if (any.type().equivalent(InetAddrHelper.type()))
            return read(any.create_input_stream());
        else
            throw new BAD_OPERATION();
    }

    public static TypeCode type() {
        if (typeCode_ == null)
            {
                ORB orb = ORB.init();
                typeCode_ = orb.create_alias_tc(
                    InetAddrHelper.id(),
                    "InetAddr",
                    orb.create_array_tc(4,
                    orb.get_primitive_tc(TCKind.tk_octet)));
            }

        return typeCode_;
    }

    public static String id() {
        return "IDL:ooc.com/OCI/FSSLIOP/InetAddr:1.0";
    }

    /**
     * Always reads exactly four octets, whatever follows in the stream.
     */
    public static byte[] read(InputStream $in) {
        final int size$ = 4;
        byte[] value$ = new byte[size$];
        $in.read_octet_array(value$, 0, size$);
        return value$;
    }

    public static void write(OutputStream $out, byte[] value$) {
        final int size$ = value$.length;
        // Only four-byte arrays marshal, so a 16-byte address raises MARSHAL, and a null array
        // fails on its length.
        if (size$ != 4) throw new MARSHAL();
        $out.write_octet_array(value$, 0, size$);
    }

}
