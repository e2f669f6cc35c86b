/*
 * Declares two peer queries, certificate chain and cipher, each throwing NoContext or NoPeer.
 */
package com.veltania.FSSL;

import com.veltania.FSSL.CurrentPackage.NoContext;
import com.veltania.FSSL.CurrentPackage.NoPeer;

public interface CurrentOperations
    extends org.omg.CORBA.CurrentOperations
{
    public Certificate[] get_peer_certificate_chain()
	throws NoContext, NoPeer;

    public int get_peer_cipher()
	throws NoContext, NoPeer;
}
