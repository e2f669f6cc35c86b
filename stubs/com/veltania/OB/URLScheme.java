// Stand-in for the host ORB's URLScheme (the ORB that loads this plug-in can't be had here).
package com.veltania.OB;

import org.omg.IOP.IOR;

public interface URLScheme extends org.omg.CORBA.Object
{
    String name();
    IOR parse_url(String url);
}
