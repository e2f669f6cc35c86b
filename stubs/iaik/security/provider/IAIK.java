// Stand-in for the outside SSL library's class iaik.security.provider.IAIK: an empty
// java.security.Provider, since the JDK's own providers do the crypto work.
package iaik.security.provider;

public final class IAIK extends java.security.Provider {
    public IAIK() {
        super("IAIK", "1.0", "stand-in provider (empty; the JDK's providers do the work)");
    }
}
