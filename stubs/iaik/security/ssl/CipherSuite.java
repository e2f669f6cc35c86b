// Stand-in for the outside SSL library's class iaik.security.ssl.CipherSuite, working on JSSE: one
// constant per suite the project names, each mapped to the JSSE suite of the same meaning.
package iaik.security.ssl;

import java.security.GeneralSecurityException;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManager;

public final class CipherSuite {
    private static final Map<String, CipherSuite> BY_JSSE_NAME = new HashMap<>();
    private static Set<String> supported;

    static {
        // The JDK disables these legacy suites and TLSv1/TLSv1.1 by default; this has to happen
        // before JSSE is first used (SSLSocket goes through this class first too).
        Security.setProperty("jdk.tls.disabledAlgorithms", "");
        Security.setProperty("jdk.certpath.disabledAlgorithms", "");
    }

    public static final CipherSuite SSL_RSA_WITH_NULL_MD5 =
        new CipherSuite("SSL_RSA_WITH_NULL_MD5");
    public static final CipherSuite SSL_RSA_WITH_NULL_SHA =
        new CipherSuite("SSL_RSA_WITH_NULL_SHA");
    public static final CipherSuite SSL_RSA_EXPORT_WITH_RC4_40_MD5 =
        new CipherSuite("SSL_RSA_EXPORT_WITH_RC4_40_MD5");
    public static final CipherSuite SSL_RSA_WITH_RC4_MD5 =
        new CipherSuite("SSL_RSA_WITH_RC4_MD5", "SSL_RSA_WITH_RC4_128_MD5");
    public static final CipherSuite SSL_RSA_WITH_RC4_SHA =
        new CipherSuite("SSL_RSA_WITH_RC4_SHA", "SSL_RSA_WITH_RC4_128_SHA");
    public static final CipherSuite SSL_RSA_EXPORT_WITH_RC2_CBC_40_MD5 =
        new CipherSuite("SSL_RSA_EXPORT_WITH_RC2_CBC_40_MD5");
    public static final CipherSuite SSL_RSA_WITH_IDEA_CBC_SHA =
        new CipherSuite("SSL_RSA_WITH_IDEA_CBC_SHA", "TLS_RSA_WITH_IDEA_CBC_SHA");
    public static final CipherSuite SSL_RSA_EXPORT_WITH_DES40_CBC_SHA =
        new CipherSuite("SSL_RSA_EXPORT_WITH_DES40_CBC_SHA");
    public static final CipherSuite SSL_RSA_WITH_DES_CBC_SHA =
        new CipherSuite("SSL_RSA_WITH_DES_CBC_SHA");
    public static final CipherSuite SSL_RSA_WITH_3DES_EDE_CBC_SHA =
        new CipherSuite("SSL_RSA_WITH_3DES_EDE_CBC_SHA");
    public static final CipherSuite SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA =
        new CipherSuite("SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA");
    public static final CipherSuite SSL_DHE_RSA_WITH_DES_CBC_SHA =
        new CipherSuite("SSL_DHE_RSA_WITH_DES_CBC_SHA");
    public static final CipherSuite SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA =
        new CipherSuite("SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA");
    public static final CipherSuite SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA =
        new CipherSuite("SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA");
    public static final CipherSuite SSL_DHE_DSS_WITH_DES_CBC_SHA =
        new CipherSuite("SSL_DHE_DSS_WITH_DES_CBC_SHA");
    public static final CipherSuite SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA =
        new CipherSuite("SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA");
    public static final CipherSuite SSL_DH_anon_EXPORT_WITH_RC4_40_MD5 =
        new CipherSuite("SSL_DH_anon_EXPORT_WITH_RC4_40_MD5");
    public static final CipherSuite SSL_DH_anon_WITH_RC4_MD5 =
        new CipherSuite("SSL_DH_anon_WITH_RC4_MD5", "SSL_DH_anon_WITH_RC4_128_MD5");
    public static final CipherSuite SSL_DH_anon_EXPORT_WITH_DES40_CBC_SHA =
        new CipherSuite("SSL_DH_anon_EXPORT_WITH_DES40_CBC_SHA");
    public static final CipherSuite SSL_DH_anon_WITH_DES_CBC_SHA =
        new CipherSuite("SSL_DH_anon_WITH_DES_CBC_SHA");
    public static final CipherSuite SSL_DH_anon_WITH_3DES_EDE_CBC_SHA =
        new CipherSuite("SSL_DH_anon_WITH_3DES_EDE_CBC_SHA");

    private final String name;
    private final String jsseName;

    private CipherSuite(String name) {
        this(name, name);
    }

    private CipherSuite(String name, String jsseName) {
        this.name = name;
        this.jsseName = jsseName;
        BY_JSSE_NAME.put(jsseName, this);
    }

    /** True when the JDK's JSSE supports this suite. */
    public boolean isAvailable() {
        return supported().contains(jsseName);
    }

    public String toString() {
        return name;
    }

    /** The constant for a suite JSSE negotiated, null for one not listed here. */
    static CipherSuite forJsseName(String jsseName) {
        return BY_JSSE_NAME.get(jsseName);
    }

    /** The JSSE names of the available suites in a list. */
    static String[] jsseNames(CipherSuiteList list) {
        List<String> names = new ArrayList<>();
        for (CipherSuite suite : list.suites) {
            if (suite.isAvailable()) {
                names.add(suite.jsseName);
            }
        }
        return names.toArray(new String[0]);
    }

    private static synchronized Set<String> supported() {
        if (supported == null) {
            try {
                javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS");
                context.init(new KeyManager[0], new TrustManager[0], null);
                supported = new HashSet<>(Arrays.asList(
                        context.getSupportedSSLParameters().getCipherSuites()));
            } catch (GeneralSecurityException e) {
                supported = new HashSet<>();
            }
        }
        return supported;
    }
}
