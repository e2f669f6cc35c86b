// Stand-in for the host ORB's CDR OutputStream (the ORB that loads this plug-in can't be had
// here): writes aligned big-endian CDR data into an OCI Buffer from its position on, growing
// it. Only the types this plug-in's profiles use are written; the others throw NO_IMPLEMENT.
package com.veltania.CORBA;

import com.veltania.OCI.Buffer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.omg.CORBA.NO_IMPLEMENT;

public class OutputStream extends org.omg.CORBA.portable.OutputStream
{
    private final Buffer buf_;

    public OutputStream(Buffer buf)
    {
        buf_ = buf;
    }

    //
    // Writes the byte-order octet of an encapsulation (0, big endian)
    //
    public void _OB_writeEndian()
    {
        write_boolean(false);
    }

    //
    // Pads to align, makes room for n octets and returns their position
    //
    private int put(int align, int n)
    {
        int pos = (buf_.pos() + align - 1) / align * align;
        buf_.realloc(pos + n);
        Arrays.fill(buf_.data(), buf_.pos(), pos, (byte)0);
        buf_.pos(pos + n);
        return pos;
    }

    private void number(long v, int n)
    {
        int pos = put(n, n);
        for(int i = n - 1; i >= 0; i--, v >>= 8)
            buf_.data()[pos + i] = (byte)v;
    }

    public void write_octet(byte v)
    {
        int pos = put(1, 1);
        buf_.data()[pos] = v;
    }

    public void write_boolean(boolean v)
    {
        write_octet(v ? (byte)1 : (byte)0);
    }

    public void write_ushort(short v)
    {
        number(v, 2);
    }

    public void write_short(short v)
    {
        write_ushort(v);
    }

    public void write_ulong(int v)
    {
        number(v, 4);
    }

    public void write_long(int v)
    {
        write_ulong(v);
    }

    public void write_string(String v)
    {
        // Characters outside ISO-8859-1 become '?' through String.getBytes, and no code-set
        // conversion is applied, whereas CDR writes string data in the code set negotiated for the
        // connection.
        byte[] s = v.getBytes(StandardCharsets.ISO_8859_1);
        write_ulong(s.length + 1);
        write_octet_array(s, 0, s.length);
        write_octet((byte)0);
    }

    public void write_octet_array(byte[] v, int off, int len)
    {
        int pos = put(1, len);
        System.arraycopy(v, off, buf_.data(), pos, len);
    }

    public void write_ulong_array(int[] v, int off, int len)
    {
        for(int i = off; i < off + len; i++)
            write_ulong(v[i]);
    }

    public org.omg.CORBA.portable.InputStream create_input_stream()
    {
        byte[] data = Arrays.copyOf(buf_.data(), buf_.length());
        return new InputStream(new Buffer(data, data.length));
    }

    public void write(int b) { throw new NO_IMPLEMENT(); }
    public void write_char(char v) { throw new NO_IMPLEMENT(); }
    public void write_wchar(char v) { throw new NO_IMPLEMENT(); }
    public void write_longlong(long v) { throw new NO_IMPLEMENT(); }
    public void write_ulonglong(long v) { throw new NO_IMPLEMENT(); }
    public void write_float(float v) { throw new NO_IMPLEMENT(); }
    public void write_double(double v) { throw new NO_IMPLEMENT(); }
    public void write_wstring(String v) { throw new NO_IMPLEMENT(); }
    public void write_boolean_array(boolean[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public void write_char_array(char[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public void write_wchar_array(char[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public void write_short_array(short[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public void write_ushort_array(short[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public void write_long_array(int[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public void write_longlong_array(long[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public void write_ulonglong_array(long[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public void write_float_array(float[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public void write_double_array(double[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public void write_Object(org.omg.CORBA.Object v) { throw new NO_IMPLEMENT(); }
    public void write_TypeCode(org.omg.CORBA.TypeCode v) { throw new NO_IMPLEMENT(); }
    public void write_any(org.omg.CORBA.Any v) { throw new NO_IMPLEMENT(); }
}
