/*
 * Checks the FSSL context manager of a freshly started plug-in host. It covers how context ids are
 * handed out, which inputs create_context and create_anon_context refuse, NoContext for unknown
 * ids, and what certificates report. JUnit builds a new instance per test, so each test gets its
 * own host and ids start at 0.
 */
package com.veltania.FSSL;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltania.FSSL.ManagerPackage.BadCipher;
import com.veltania.FSSL.ManagerPackage.BadKey;
import com.veltania.FSSL.ManagerPackage.NoContext;
import com.veltania.PluginHost;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.DATA_CONVERSION;

class ManagerTest
{
    private static final int[] RSA = { RSA_WITH_3DES_EDE_CBC_SHA.value };

    private final Manager manager;

    ManagerTest() throws Exception
    {
        manager = PluginHost.manager(PluginHost.start());
    }

    @Test
    void contextIdsCountUpAndAreReused() throws Exception
    {
        // Ids go 0 then 1. Destroying 0 frees it, so the next context takes 0 again, and the one
        // after gets 2 because 1 is still in use.
        assertEquals(0, PluginHost.context(manager, "server", true, RSA, "server.der", "ca.der"));
        assertEquals(1, manager.create_anon_context(FSSL.get_ADH_ciphers()));
        manager.destroy_context(0);
        assertEquals(0, PluginHost.context(manager, "client", true, RSA, "client.der"));
        assertEquals(2, manager.create_anon_context(FSSL.get_ADH_ciphers()));
    }

    @Test
    void unavailableCipherWrongPassphraseAndNamedCipherWithoutKeyAreRefused()
    {
        // A cipher list holding only IDEA yields BadCipher, as the test name expects of an
        // unavailable cipher.
        assertThrows(BadCipher.class, () -> PluginHost.context(
            manager, "server", true, new int[] { RSA_WITH_IDEA_CBC_SHA.value }, "server.der"));
        // The key file loads, but the wrong passphrase makes create_context fail with BadKey.
        assertThrows(BadKey.class, () -> manager.create_context(
            new Certificate[] { manager.create_certificate(PluginHost.file("server.der")) },
            PluginHost.file("server-key.der"), FSSL.string_to_PassPhrase("wrong"),
            new PluginHost.Decider(true), RSA));
        // An anonymous context given an RSA cipher list is refused with BadCipher.
        assertThrows(BadCipher.class, () -> manager.create_anon_context(RSA));
    }

    @Test
    void unknownContextIsNoContext()
    {
        // No context exists in this host yet, so even id 0 is unknown; a negative id and an id
        // never issued fail the same way.
        assertThrows(NoContext.class, () -> manager.set_context(0));
        assertThrows(NoContext.class, () -> manager.destroy_context(-1));
        assertThrows(NoContext.class, () -> manager.create_context_policy(3));
    }

    @Test
    void certificatesTellTheirNamesDataAndSigner()
    {
        Certificate server = manager.create_certificate(PluginHost.file("server.der"));
        Certificate ca = manager.create_certificate(PluginHost.file("ca.der"));

        assertEquals("CN=Demo Server, O=Demo", server.subject_DN());
        assertEquals("CN=Demo CA, O=Demo", server.issuer_DN());
        assertArrayEquals(PluginHost.file("server.der"), server.cert_data());
        assertTrue(server.is_signed_by(ca));
        assertFalse(ca.is_signed_by(server));
        // Two bytes cannot be parsed as a certificate, and the manager reports DATA_CONVERSION.
        assertThrows(DATA_CONVERSION.class, () -> manager.create_certificate(new byte[] { 1, 2 }));
    }
}
