// Stand-in for the host ORB's OCI Buffer (the ORB that loads this plug-in can't be had here):
// an octet array with a length and a position, which the CDR output stream grows.
package com.veltania.OCI;

public final class Buffer
{
    private byte[] data_;
    private int len_;
    private int pos_;

    public Buffer()
    {
        this(new byte[0], 0);
    }

    public Buffer(byte[] data, int len)
    {
        data_ = data;
        len_ = len;
    }

    public byte[] data()
    {
        return data_;
    }

    public int length()
    {
        return len_;
    }

    public int pos()
    {
        return pos_;
    }

    public void pos(int pos)
    {
        pos_ = pos;
    }

    public void advance(int n)
    {
        pos_ += n;
    }

    public int rest_length()
    {
        return len_ - pos_;
    }

    public boolean is_full()
    {
        return pos_ == len_;
    }

    //
    // Makes the buffer len octets long, keeping its content
    //
    public void realloc(int len)
    {
        if(len > data_.length)
            data_ = java.util.Arrays.copyOf(data_, Math.max(len, 2 * data_.length));
        len_ = len;
    }
}
