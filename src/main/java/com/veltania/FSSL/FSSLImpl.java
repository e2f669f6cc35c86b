/*
 * Backend contract that Manager_impl delegates to. It builds context data for certified or
 * anonymous contexts and parses certificates. It also reports a connected socket's peer
 * certificate chain and cipher id, and turns a cipher id into text.
 */
package com.veltania.FSSL;

import com.veltania.FSSL.ManagerPackage.BadCertificate;
import com.veltania.FSSL.ManagerPackage.BadCipher;
import com.veltania.FSSL.ManagerPackage.BadKey;

import java.net.Socket;

//
// FSSL implementation.
//
public interface FSSLImpl
{
    /**
     * id is the table slot where Manager_impl will store the returned data.
     */
    ContextData createContextData(int id,
				  Certificate[] certs,
				  byte[] privateKey,
				  byte[] passPhrase,
				  TrustDecider decider,
				  int[] ciphers,
				  Logger logger) 
	throws BadCertificate, BadKey, BadCipher;
    
    ContextData createAnonContextData(int id,
				      int[] ciphers,
				      Logger logger)
	throws BadCipher;

    Certificate createCertificate(byte[] bytes, Logger logger);
	
    Certificate[] getPeerCertificateChain(Socket s, Logger logger);

    int getPeerCipher(Socket s);

    String cipherToString(int cipher);
}
