// Stand-in for the host ORB's CDR InputStream (the ORB that loads this plug-in can't be had
// here): reads aligned CDR data from an OCI Buffer, from its position on. Only the types this
// plug-in's profiles use are read; the others throw NO_IMPLEMENT.
package com.veltania.CORBA;

import com.veltania.OCI.Buffer;

import java.nio.charset.StandardCharsets;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.NO_IMPLEMENT;

public class InputStream extends org.omg.CORBA.portable.InputStream
{
    private final Buffer buf_;
    private boolean swap_;

    public InputStream(Buffer buf)
    {
        this(buf, 0, false);
    }

    public InputStream(Buffer buf, int offs, boolean swap)
    {
        buf_ = buf;
        buf_.pos(offs);
        swap_ = swap;
    }

    /**
     * codeConverters and giopVersion are ignored here, so strings are always read as ISO-8859-1,
     * whereas CDR converts string data by the code set negotiated for the connection.
     */
    public InputStream(Buffer buf, int offs, boolean swap, Object codeConverters, int giopVersion)
    {
        this(buf, offs, swap);
    }

    //
    // Reads the byte-order octet of an encapsulation: 0 is big endian, 1 little endian
    //
    public void _OB_readEndian()
    {
        swap_ = read_boolean();
    }

    //
    // Aligns to align, checks that n octets follow and returns their position
    //
    private int take(int align, int n)
    {
        int pos = (buf_.pos() + align - 1) / align * align;
        if(n < 0 || pos + n > buf_.length())
            throw new MARSHAL("read past the end of the buffer");
        buf_.pos(pos + n);
        return pos;
    }

    private long number(int n)
    {
        int pos = take(n, n);
        long v = 0;
        for(int i = 0; i < n; i++)
            v = (v << 8) | (buf_.data()[pos + (swap_ ? n - 1 - i : i)] & 0xff);
        return v;
    }

    public byte read_octet()
    {
        return buf_.data()[take(1, 1)];
    }

    public boolean read_boolean()
    {
        return read_octet() != 0;
    }

    public short read_ushort()
    {
        return (short)number(2);
    }

    public short read_short()
    {
        return read_ushort();
    }

    public int read_ulong()
    {
        return (int)number(4);
    }

    public int read_long()
    {
        return read_ulong();
    }

    public String read_string()
    {
        int len = read_ulong();
        if(len < 1)
            throw new MARSHAL("string without terminating nul");
        return new String(buf_.data(), take(1, len), len - 1, StandardCharsets.ISO_8859_1);
    }

    public void read_octet_array(byte[] v, int off, int len)
    {
        System.arraycopy(buf_.data(), take(1, len), v, off, len);
    }

    public void read_ulong_array(int[] v, int off, int len)
    {
        for(int i = off; i < off + len; i++)
            v[i] = read_ulong();
    }

    public int read() { throw new NO_IMPLEMENT(); }
    public char read_char() { throw new NO_IMPLEMENT(); }
    public char read_wchar() { throw new NO_IMPLEMENT(); }
    public long read_longlong() { throw new NO_IMPLEMENT(); }
    public long read_ulonglong() { throw new NO_IMPLEMENT(); }
    public float read_float() { throw new NO_IMPLEMENT(); }
    public double read_double() { throw new NO_IMPLEMENT(); }
    public String read_wstring() { throw new NO_IMPLEMENT(); }
    public void read_boolean_array(boolean[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public void read_char_array(char[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public void read_wchar_array(char[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public void read_short_array(short[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public void read_ushort_array(short[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public void read_long_array(int[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public void read_longlong_array(long[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public void read_ulonglong_array(long[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public void read_float_array(float[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public void read_double_array(double[] v, int off, int len) { throw new NO_IMPLEMENT(); }
    public org.omg.CORBA.Object read_Object() { throw new NO_IMPLEMENT(); }
    public org.omg.CORBA.TypeCode read_TypeCode() { throw new NO_IMPLEMENT(); }
    public org.omg.CORBA.Any read_any() { throw new NO_IMPLEMENT(); }
}
