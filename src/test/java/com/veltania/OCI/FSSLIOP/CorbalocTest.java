/*
 * Checks how the plug-in's corbaloc scheme turns fssliop URLs into IORs. A valid URL yields
 * exactly one profile, whose description matches the URL's host and port and a three-byte key. A
 * missing port, port 0 or an empty host raises BAD_PARAM.
 */
package com.veltania.OCI.FSSLIOP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltania.OB.URLRegistryHelper;
import com.veltania.PluginHost;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.IOP.IOR;

class CorbalocTest
{
    /**
     * Shared helper that resolves the URL registry on the given ORB and parses through its
     * corbaloc scheme.
     */
    static IOR parse(ORB orb, String url) throws Exception
    {
        return URLRegistryHelper.narrow(orb.resolve_initial_references("URLRegistry"))
            .find_scheme("corbaloc").parse_url(url);
    }

    @Test
    void urlGivesOneFssliopProfile() throws Exception
    {
        ORB orb = PluginHost.start();
        IOR ior = parse(orb, "corbaloc:fssliop:host:40000/key");

        assertEquals(1, ior.profiles.length);
        assertEquals(20, ior.profiles[0].tag);
        // Only the start of the description is compared, so further lines may follow.
        assertTrue(PluginHost.conFactory(orb).describe_profile(ior.profiles[0])
                   .startsWith("fssliop_version: 1.0\nhost: host\nport: 40000\nobject_key: (3)\n"));
    }

    @Test
    void missingPortZeroPortAndEmptyHostAreRejected()
    {
        ORB orb = PluginHost.start();
        for(String url : new String[] { "corbaloc:fssliop:host/key", "corbaloc:fssliop:host:0/key",
                                        "corbaloc:fssliop::5000/key" })
            assertThrows(BAD_PARAM.class, () -> parse(orb, url), url);
    }
}
