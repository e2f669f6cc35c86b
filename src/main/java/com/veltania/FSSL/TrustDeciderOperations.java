/*
 * Single callback that decides whether a peer's certificate chain is trusted.
 */
package com.veltania.FSSL;

//
// IDL:ooc.com/FSSL/TrustDecider:1.0
//
public interface TrustDeciderOperations {
    boolean is_trusted(Certificate[] certificate_chain);
}
