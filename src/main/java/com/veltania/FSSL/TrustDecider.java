package com.veltania.FSSL;

//
// IDL:ooc.com/FSSL/TrustDecider:1.0
//
public interface TrustDecider
    extends TrustDeciderOperations, org.omg.CORBA.Object
{
}
