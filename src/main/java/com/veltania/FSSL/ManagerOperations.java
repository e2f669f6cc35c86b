/*
 * Operations of the Manager interface. Contexts are created and referred to by integer handles. A
 * handle can be turned into a policy, installed as the current override, or destroyed. Unknown
 * handles raise NoContext.
 */
package com.veltania.FSSL;

import com.veltania.FSSL.ManagerPackage.BadCertificate;
import com.veltania.FSSL.ManagerPackage.BadCipher;
import com.veltania.FSSL.ManagerPackage.BadKey;
import com.veltania.FSSL.ManagerPackage.NoContext;

import org.omg.CORBA.Policy;

//
// IDL:ooc.com/FSSL/Manager:1.0
//
public interface ManagerOperations
{
    Policy create_context_policy(int handle)
	throws NoContext;

    int create_context(Certificate[] certificates,
		       byte[] privateKey,
		       byte[] passphrase,
		       TrustDecider trustDecider,
		       int[] ciphers)
	throws BadCertificate,
	       BadKey,
	       BadCipher;

    int create_anon_context(int[] ciphers)
	throws BadCipher;

    void destroy_context(int handle)
	throws NoContext;

    void set_context(int handle)
	throws NoContext;

    Certificate create_certificate(byte[] data);
}
