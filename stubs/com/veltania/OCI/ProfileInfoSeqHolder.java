// Stand-in for the host ORB's OCI ProfileInfoSeqHolder (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public final class ProfileInfoSeqHolder
{
    public ProfileInfo[] value;
}
