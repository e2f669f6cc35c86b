// Stand-in for the host ORB's OCI SendReceiveMode (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public final class SendReceiveMode
{
    public static final SendReceiveMode SendReceive = new SendReceiveMode();

    private SendReceiveMode()
    {
    }
}
