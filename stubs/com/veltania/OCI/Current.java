// Stand-in for the host ORB's OCI Current (the ORB that loads this plug-in can't be had here):
// the transport info of the call running on this thread, set by the host around an upcall.
package com.veltania.OCI;

public final class Current extends org.omg.CORBA.LocalObject
{
    private final ThreadLocal<TransportInfo> info_ = new ThreadLocal<TransportInfo>();

    public TransportInfo get_oci_transport_info()
    {
        return info_.get();
    }

    //
    // For the host: info of the call that starts on this thread, null when it ends
    //
    public void _OB_setTransportInfo(TransportInfo info)
    {
        info_.set(info);
    }
}
