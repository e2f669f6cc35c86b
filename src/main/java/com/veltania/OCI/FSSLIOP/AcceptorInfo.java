package com.veltania.OCI.FSSLIOP;

//
// IDL:ooc.com/OCI/FSSLIOP/AcceptorInfo:1.0
//
public interface AcceptorInfo extends AcceptorInfoOperations, com.veltania.OCI.AcceptorInfo
{
}
