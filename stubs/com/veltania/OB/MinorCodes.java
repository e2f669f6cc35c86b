// Stand-in for the host ORB's MinorCodes (the ORB that loads this plug-in can't be had here):
// a text for each minor code that this plug-in raises.
package com.veltania.OB;

public final class MinorCodes
{
    public static String describeCommFailure(int minor)
    {
        switch(minor - 1330577408)
        {
        case 1: return "recv() failed";
        case 2: return "send() failed";
        case 3: return "recv() returned zero";
        case 5: return "socket() failed";
        case 6: return "setsockopt() failed";
        case 8: return "bind() failed";
        case 11: return "accept() failed";
        case 14: return "gethostbyname() failed";
        case 26: return "setSoTimeout() failed";
        default: return "unknown minor code " + minor;
        }
    }

    public static String describeTransient(int minor)
    {
        return minor == 1330577409 ? "connect() failed" : "unknown minor code " + minor;
    }

    public static String describeBadParam(int minor)
    {
        return minor == 1330446344 ? "invalid URL" : "unknown minor code " + minor;
    }
}
