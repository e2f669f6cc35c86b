// Stand-in for the host ORB's OCI InvalidParam (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public final class InvalidParam extends org.omg.CORBA.UserException
{
    public InvalidParam(String reason)
    {
        super(reason);
    }
}
