// Stand-in for the outside SSL library's class iaik.pkcs.pkcs8.EncryptedPrivateKeyInfo, working on
// the JDK: an encrypted PKCS#8 key (DER), decrypted with the JDK's PBE cipher of the algorithm it
// names (e.g. PBEWithSHA1AndDESede for 1.2.840.113549.1.12.1.3).
package iaik.pkcs.pkcs8;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class EncryptedPrivateKeyInfo {
    private final javax.crypto.EncryptedPrivateKeyInfo info;

    public EncryptedPrivateKeyInfo(byte[] der) throws InvalidKeyException {
        try {
            info = new javax.crypto.EncryptedPrivateKeyInfo(der);
        } catch (IOException e) {
            throw new InvalidKeyException("not an encrypted PKCS#8 key: " + e.getMessage(), e);
        }
    }

    /** A wrong passphrase gives an InvalidKeyException. */
    public PrivateKey decrypt(char[] passphrase) throws GeneralSecurityException {
        SecretKey key = SecretKeyFactory.getInstance(info.getAlgName())
                .generateSecret(new PBEKeySpec(passphrase));
        PKCS8EncodedKeySpec spec = info.getKeySpec(key);
        GeneralSecurityException failure = null;
        for (String algorithm : new String[] {"RSA", "DSA", "EC"}) {
            try {
                return KeyFactory.getInstance(algorithm).generatePrivate(spec);
            } catch (GeneralSecurityException e) {
                failure = e;
            }
        }
        throw failure;
    }
}
