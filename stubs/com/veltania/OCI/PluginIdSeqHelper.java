// Stand-in for the host ORB's OCI PluginIdSeqHelper (the ORB that loads this plug-in can't be
// had here): a sequence of plug-in ids (strings) in an Any.
package com.veltania.OCI;

import org.omg.CORBA.Any;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class PluginIdSeqHelper
{
    public static void insert(Any any, String[] val)
    {
        OutputStream out = any.create_output_stream();
        out.write_ulong(val.length);
        for(int i = 0; i < val.length; i++)
            out.write_string(val[i]);
        any.read_value(out.create_input_stream(), type());
    }

    public static String[] extract(Any any)
    {
        if(!any.type().equivalent(type()))
            throw new org.omg.CORBA.BAD_OPERATION();
        InputStream in = any.create_input_stream();
        String[] val = new String[in.read_ulong()];
        for(int i = 0; i < val.length; i++)
            val[i] = in.read_string();
        return val;
    }

    /**
     * Private in this stub, which also has no id(), read() or write(); a standard IDL-to-Java
     * helper declares all four public.
     */
    private static TypeCode type()
    {
        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
        return orb.create_alias_tc("IDL:ooc.com/OCI/PluginIdSeq:1.0", "PluginIdSeq",
            orb.create_sequence_tc(0, orb.get_primitive_tc(TCKind.tk_string)));
    }
}
