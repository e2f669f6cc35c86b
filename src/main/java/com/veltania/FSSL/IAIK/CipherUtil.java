/*
 * Translates between FSSL's small integer cipher codes and the IAIK library's CipherSuite
 * constants, and gives each code a printable name. cipherToCipherSuite, cipherSuiteToCipher and
 * cipherToString each test the same 21 codes in the same order. Their misses differ: null,
 * BAD_CIPHER.value and the text UNKNOWN! respectively. isAnonCipher does not use these constants;
 * it asks FSSL.get_ADH_ciphers for the anonymous list. Adding a cipher therefore means a new
 * constant plus a matching branch in each of the three lookup methods.
 */
package com.veltania.FSSL.IAIK;

import com.veltania.FSSL.BAD_CIPHER;

import iaik.security.ssl.CipherSuite;

public class CipherUtil {

    /**
     * Finds the IAIK suite for a code by testing each constant in turn. Any int outside 0x01 to
     * 0x15, including zero or a negative value, returns null, so callers must check before using
     * the suite. Example: 0x04 matches SSL_RSA_WITH_RC4_128_MD5 and returns
     * CipherSuite.SSL_RSA_WITH_RC4_MD5.
     */
    public static CipherSuite
        cipherToCipherSuite(int cipher)
    {
	// Plain int equality; since the 21 constants are distinct, at most one test can match and the
	// order does not change the result.
	if (cipher == SSL_RSA_EXPORT_WITH_NULL_MD5)
	    return CipherSuite.SSL_RSA_WITH_NULL_MD5;
	else if (cipher == SSL_RSA_EXPORT_WITH_NULL_SHA)
	    return CipherSuite.SSL_RSA_WITH_NULL_SHA;
	else if (cipher == SSL_RSA_EXPORT_WITH_RC4_40_MD5)
	    return CipherSuite.SSL_RSA_EXPORT_WITH_RC4_40_MD5;
	else if (cipher == SSL_RSA_WITH_RC4_128_MD5)
	    return CipherSuite.SSL_RSA_WITH_RC4_MD5;
	else if (cipher == SSL_RSA_WITH_RC4_128_SHA)
	    return CipherSuite.SSL_RSA_WITH_RC4_SHA;
	else if (cipher == SSL_RSA_EXPORT_WITH_RC2_CBC_40_MD5)
	    return CipherSuite.SSL_RSA_EXPORT_WITH_RC2_CBC_40_MD5;
	else if (cipher == SSL_RSA_WITH_IDEA_CBC_SHA)
	    return CipherSuite.SSL_RSA_WITH_IDEA_CBC_SHA;
	else if (cipher == SSL_RSA_EXPORT_WITH_DES40_CBC_SHA)
	    return CipherSuite.SSL_RSA_EXPORT_WITH_DES40_CBC_SHA;
	else if (cipher == SSL_RSA_WITH_DES_CBC_SHA)
	    return CipherSuite.SSL_RSA_WITH_DES_CBC_SHA;
	else if (cipher == SSL_RSA_WITH_3DES_EDE_CBC_SHA)
	    return CipherSuite.SSL_RSA_WITH_3DES_EDE_CBC_SHA;
	else if (cipher == SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA)
	    return CipherSuite.SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA;
	else if (cipher == SSL_DHE_RSA_WITH_DES_CBC_SHA)
	    return CipherSuite.SSL_DHE_RSA_WITH_DES_CBC_SHA;
	else if (cipher == SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA)
	    return CipherSuite.SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA;
	else if (cipher == SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA)
	    return CipherSuite.SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA;
	else if (cipher == SSL_DHE_DSS_WITH_DES_CBC_SHA)
	    return CipherSuite.SSL_DHE_DSS_WITH_DES_CBC_SHA;
	else if (cipher == SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA)
	    return CipherSuite.SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA;
	else if (cipher == SSL_DH_anon_EXPORT_WITH_RC4_40_MD5)
	    return CipherSuite.SSL_DH_anon_EXPORT_WITH_RC4_40_MD5;
	else if (cipher == SSL_DH_anon_WITH_RC4_128_MD5)
	    return CipherSuite.SSL_DH_anon_WITH_RC4_MD5;
	else if (cipher == SSL_DH_anon_EXPORT_WITH_DES40_CBC_SHA)
	    return CipherSuite.SSL_DH_anon_EXPORT_WITH_DES40_CBC_SHA;
	else if (cipher == SSL_DH_anon_WITH_DES_CBC_SHA)
	    return CipherSuite.SSL_DH_anon_WITH_DES_CBC_SHA;
	else if (cipher == SSL_DH_anon_WITH_3DES_EDE_CBC_SHA)
	    return CipherSuite.SSL_DH_anon_WITH_3DES_EDE_CBC_SHA;
	else
	    return null;
    }

    /**
     * Reverse lookup that compares the argument by reference with each IAIK constant, so only
     * those constant objects themselves match. Any other object, or null, falls through to
     * BAD_CIPHER.value. Example: CipherSuite.SSL_DH_anon_WITH_RC4_MD5 returns 0x12.
     */
    public static int
        cipherSuiteToCipher(CipherSuite cipher)
    {
        if (cipher == CipherSuite.SSL_RSA_WITH_NULL_MD5)
            return SSL_RSA_EXPORT_WITH_NULL_MD5;
        else if (cipher == CipherSuite.SSL_RSA_WITH_NULL_SHA)
            return SSL_RSA_EXPORT_WITH_NULL_SHA;
        else if (cipher == CipherSuite.SSL_RSA_EXPORT_WITH_RC4_40_MD5)
            return SSL_RSA_EXPORT_WITH_RC4_40_MD5;
        else if (cipher == CipherSuite.SSL_RSA_WITH_RC4_MD5)
            return SSL_RSA_WITH_RC4_128_MD5;
        else if (cipher == CipherSuite.SSL_RSA_WITH_RC4_SHA)
            return SSL_RSA_WITH_RC4_128_SHA;
        else if (cipher == CipherSuite.SSL_RSA_EXPORT_WITH_RC2_CBC_40_MD5)
            return SSL_RSA_EXPORT_WITH_RC2_CBC_40_MD5;
        else if (cipher == CipherSuite.SSL_RSA_WITH_IDEA_CBC_SHA)
            return SSL_RSA_WITH_IDEA_CBC_SHA;
        else if (cipher == CipherSuite.SSL_RSA_EXPORT_WITH_DES40_CBC_SHA)
            return SSL_RSA_EXPORT_WITH_DES40_CBC_SHA;
        else if (cipher == CipherSuite.SSL_RSA_WITH_DES_CBC_SHA)
            return SSL_RSA_WITH_DES_CBC_SHA;
        else if (cipher == CipherSuite.SSL_RSA_WITH_3DES_EDE_CBC_SHA)
            return SSL_RSA_WITH_3DES_EDE_CBC_SHA;
        else if (cipher == CipherSuite.SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA)
            return SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA;
        else if (cipher == CipherSuite.SSL_DHE_RSA_WITH_DES_CBC_SHA)
            return SSL_DHE_RSA_WITH_DES_CBC_SHA;
        else if (cipher == CipherSuite.SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA)
            return SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA;
        else if (cipher == CipherSuite.SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA)
            return SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA;
        else if (cipher == CipherSuite.SSL_DHE_DSS_WITH_DES_CBC_SHA)
            return SSL_DHE_DSS_WITH_DES_CBC_SHA;
        else if (cipher == CipherSuite.SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA)
            return SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA;
        else if (cipher == CipherSuite.SSL_DH_anon_EXPORT_WITH_RC4_40_MD5)
            return SSL_DH_anon_EXPORT_WITH_RC4_40_MD5;
        else if (cipher == CipherSuite.SSL_DH_anon_WITH_RC4_MD5)
            return SSL_DH_anon_WITH_RC4_128_MD5;
        else if (cipher == CipherSuite.SSL_DH_anon_EXPORT_WITH_DES40_CBC_SHA)
            return SSL_DH_anon_EXPORT_WITH_DES40_CBC_SHA;
        else if (cipher == CipherSuite.SSL_DH_anon_WITH_DES_CBC_SHA)
            return SSL_DH_anon_WITH_DES_CBC_SHA;
        else if (cipher == CipherSuite.SSL_DH_anon_WITH_3DES_EDE_CBC_SHA)
            return SSL_DH_anon_WITH_3DES_EDE_CBC_SHA;
        // BAD_CIPHER (0) is not among the codes declared below, so callers can treat it as
        // "no match".
        return BAD_CIPHER.value;
    }

    /**
     * Gives the code's name without the SSL_ prefix, for messages. A code outside 0x01 to 0x15
     * yields the literal UNKNOWN! rather than null or an exception, so the result is always
     * printable. Example: 0x0b returns DHE_RSA_EXPORT_WITH_DES40_CBC_SHA.
     */
    public static String
        cipherToString(int cipher)
    {
	if (cipher == SSL_RSA_EXPORT_WITH_NULL_MD5)
	    return "RSA_EXPORT_WITH_NULL_MD5";
	else if (cipher == SSL_RSA_EXPORT_WITH_NULL_SHA)
	    return "RSA_EXPORT_WITH_NULL_SHA";
	else if (cipher == SSL_RSA_EXPORT_WITH_RC4_40_MD5)
	    return "RSA_EXPORT_WITH_RC4_40_MD5";
	else if (cipher == SSL_RSA_WITH_RC4_128_MD5)
	    return "RSA_WITH_RC4_128_MD5";
	else if (cipher == SSL_RSA_WITH_RC4_128_SHA)
	    return "RSA_WITH_RC4_128_SHA";
	else if (cipher == SSL_RSA_EXPORT_WITH_RC2_CBC_40_MD5)
	    return "RSA_EXPORT_WITH_RC2_CBC_40_MD5";
	else if (cipher == SSL_RSA_WITH_IDEA_CBC_SHA)
	    return "RSA_WITH_IDEA_CBC_SHA";
	else if (cipher == SSL_RSA_EXPORT_WITH_DES40_CBC_SHA)
	    return "RSA_EXPORT_WITH_DES40_CBC_SHA";
	else if (cipher == SSL_RSA_WITH_DES_CBC_SHA)
	    return "RSA_WITH_DES_CBC_SHA";
	else if (cipher == SSL_RSA_WITH_3DES_EDE_CBC_SHA)
	    return "RSA_WITH_3DES_EDE_CBC_SHA";
	else if (cipher == SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA)
	    return "DHE_RSA_EXPORT_WITH_DES40_CBC_SHA";
	else if (cipher == SSL_DHE_RSA_WITH_DES_CBC_SHA)
	    return "DHE_RSA_WITH_DES_CBC_SHA";
	else if (cipher == SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA)
	    return "DHE_RSA_WITH_3DES_EDE_CBC_SHA";
	else if (cipher == SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA)
	    return "DHE_DSS_EXPORT_WITH_DES40_CBC_SHA";
	else if (cipher == SSL_DHE_DSS_WITH_DES_CBC_SHA)
	    return "DHE_DSS_WITH_DES_CBC_SHA";
	else if (cipher == SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA)
	    return "DHE_DSS_WITH_3DES_EDE_CBC_SHA";
	else if (cipher == SSL_DH_anon_EXPORT_WITH_RC4_40_MD5)
	    return "DH_anon_EXPORT_WITH_RC4_40_MD5";
	else if (cipher == SSL_DH_anon_WITH_RC4_128_MD5)
	    return "DH_anon_WITH_RC4_128_MD5";
	else if (cipher == SSL_DH_anon_EXPORT_WITH_DES40_CBC_SHA)
	    return "DH_anon_EXPORT_WITH_DES40_CBC_SHA";
	else if (cipher == SSL_DH_anon_WITH_DES_CBC_SHA)
	    return "DH_anon_WITH_DES_CBC_SHA";
	else if (cipher == SSL_DH_anon_WITH_3DES_EDE_CBC_SHA) {
	    return "DH_anon_WITH_3DES_EDE_CBC_SHA";
        }
	else
	    return "UNKNOWN!";
    }

    /**
     * Does a linear scan of whatever FSSL.get_ADH_ciphers returns, and calls it again on every
     * check. The answer therefore follows that list, not the DH_anon constants below, and an empty
     * list makes every code count as not anonymous.
     */
    public static boolean isAnonCipher(int cipher)
    {
      int[] anon_ciphers =
	  com.veltania.FSSL.FSSL.get_ADH_ciphers();
      for (int i=0; i < anon_ciphers.length; i++) {
        if (anon_ciphers[i] == cipher) {
          return true;
        }
      }
      return false;
    }

   /**
    * FSSL cipher codes, private to this class. They cover 0x01 to 0x15 without gaps, in three
    * groups: RSA key exchange, ephemeral Diffie-Hellman signed with RSA or DSS, and anonymous
    * Diffie-Hellman.
    */
   private static final int SSL_RSA_EXPORT_WITH_NULL_MD5         = 0x01;
   private static final int SSL_RSA_EXPORT_WITH_NULL_SHA         = 0x02;
   private static final int SSL_RSA_EXPORT_WITH_RC4_40_MD5       = 0x03;
   private static final int SSL_RSA_WITH_RC4_128_MD5             = 0x04;
   private static final int SSL_RSA_WITH_RC4_128_SHA             = 0x05;
   private static final int SSL_RSA_EXPORT_WITH_RC2_CBC_40_MD5   = 0x06;
   private static final int SSL_RSA_WITH_IDEA_CBC_SHA            = 0x07;
   /**
    * Declared out of numeric order: 3DES is 0x0a while the two DES codes below it take 0x08 and
    * 0x09, so read the values rather than the positions when adding a code.
    */
   private static final int SSL_RSA_WITH_3DES_EDE_CBC_SHA        = 0x0a;
   private static final int SSL_RSA_EXPORT_WITH_DES40_CBC_SHA    = 0x08;
   private static final int SSL_RSA_WITH_DES_CBC_SHA             = 0x09;

   /**
    * The DSS codes take 0x0e to 0x10 and follow the RSA-signed ones at 0x0b to 0x0d, even though
    * they are declared first.
    */
   private static final int SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA = 0x0e;
   private static final int SSL_DHE_DSS_WITH_DES_CBC_SHA          = 0x0f;
   private static final int SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA     = 0x10;
   private static final int SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA = 0x0b;
   private static final int SSL_DHE_RSA_WITH_DES_CBC_SHA          = 0x0c;
   private static final int SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA     = 0x0d;

   /**
    * Anonymous Diffie-Hellman codes, 0x11 to 0x15; changing them here does not affect
    * isAnonCipher, which reads FSSL's own list.
    */
   private static final int SSL_DH_anon_EXPORT_WITH_RC4_40_MD5    = 0x11;
   private static final int SSL_DH_anon_WITH_RC4_128_MD5          = 0x12;
   private static final int SSL_DH_anon_EXPORT_WITH_DES40_CBC_SHA = 0x13;
   private static final int SSL_DH_anon_WITH_DES_CBC_SHA          = 0x14;
   private static final int SSL_DH_anon_WITH_3DES_EDE_CBC_SHA     = 0x15;

}
