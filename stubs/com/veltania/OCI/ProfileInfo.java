// Stand-in for the host ORB's OCI ProfileInfo (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

import org.omg.IOP.TaggedComponent;

public final class ProfileInfo
{
    public byte[] key;
    public byte major;
    public byte minor;
    public int id;
    public int index;
    public TaggedComponent[] components;
}
