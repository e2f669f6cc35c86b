// Stand-in for the host ORB's Net (the ORB that loads this plug-in can't be had here).
package com.veltania.OB;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class Net
{
    //
    // The local host's canonical name, or its address when numeric is true
    //
    public static String getCanonicalHostname(boolean numeric)
    {
        try
        {
            InetAddress addr = InetAddress.getLocalHost();
            return numeric ? addr.getHostAddress() : addr.getCanonicalHostName();
        }
        catch(UnknownHostException ex)
        {
            return numeric ? "127.0.0.1" : "localhost";
        }
    }
}
