// Stand-in for the host ORB's Assert (the ORB that loads this plug-in can't be had here).
package com.veltania.OB;

public final class Assert
{
    public static void _OB_assert(boolean cond)
    {
        if(!cond)
            throw new org.omg.CORBA.INTERNAL("assertion failed");
    }
}
