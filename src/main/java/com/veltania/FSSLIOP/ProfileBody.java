/*
 * Plain data struct for one FSSLIOP profile body. It holds the version, host, port, object key and
 * tagged components, and ProfileBodyHelper reads and writes these fields directly.
 */
package com.veltania.FSSLIOP;

public final class ProfileBody implements org.omg.CORBA.portable.IDLEntity
{
    public ProfileBody()
    {
    }

    public ProfileBody(Version _fssliop_version, String _host, short _port,
		       byte[] _object_key, org.omg.IOP.TaggedComponent[] _components)
    {
	fssliop_version = _fssliop_version;
	host = _host;
	port = _port;
	object_key = _object_key;
	components = _components;
    }

    private static final String _ob_id = "IDL:ooc.com/FSSLIOP/ProfileBody:1.0";

    public Version fssliop_version;
    public String host;
    /**
     * The port is marshalled as an unsigned short, so port 40000 reads back into this short field
     * as -25536.
     */
    public short port;
    public byte[] object_key;
    public org.omg.IOP.TaggedComponent[] components;
}
