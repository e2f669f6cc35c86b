// Stand-in for the outside SSL library's class iaik.security.ssl.CipherSuiteList, working on JSSE:
// an ordered set of cipher suites.
package iaik.security.ssl;

import java.util.ArrayList;
import java.util.List;

public class CipherSuiteList {
    final List<CipherSuite> suites = new ArrayList<>();

    public void add(CipherSuite suite) {
        if (!suites.contains(suite)) {
            suites.add(suite);
        }
    }

    public boolean contains(CipherSuite suite) {
        return suites.contains(suite);
    }
}
