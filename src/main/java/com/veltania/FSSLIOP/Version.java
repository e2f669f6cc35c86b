/*
 * Plain value holder: the no-argument constructor leaves both bytes zero for a reader to fill, and
 * the other sets both.
 */
package com.veltania.FSSLIOP;

/**
 * IDL struct for the FSSLIOP protocol version carried in a profile body: major, then minor.
 */
public final class Version implements org.omg.CORBA.portable.IDLEntity
{
    public Version()
    {
    }

    public Version(byte _major, byte _minor)
    {
	major = _major;
	minor = _minor;
    }

    public byte major;
    public byte minor;
}
