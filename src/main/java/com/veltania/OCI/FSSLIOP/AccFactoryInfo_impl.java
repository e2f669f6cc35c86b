/*
 * Local descriptor for the FSSLIOP acceptor factory. It reports the fixed id "fssliop", profile
 * tag 20 and a one-line description.
 */
package com.veltania.OCI.FSSLIOP;

import com.veltania.FSSLIOP.TAG_FREESSL_IOP;

import org.omg.CORBA.LocalObject;

final class AccFactoryInfo_impl extends LocalObject implements AccFactoryInfo
{
    //
    // IDL:ooc.com/OCI/AccFactoryInfo/id:1.0
    //
    public String
    id()
    {
        return "fssliop";
    }

    //
    // IDL:ooc.com/OCI/AccFactoryInfo/tag:1.0
    //
    public int
    tag()
    {
        return TAG_FREESSL_IOP.value;
    }

    //
    // IDL:ooc.com/OCI/AccFactoryInfo/describe:1.0
    //
    public String
    describe()
    {
        // Built from the same literal that id() returns.
        return "id: fssliop";
    }
}
