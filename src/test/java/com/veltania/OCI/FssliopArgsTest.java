/*
 * Checks that fssliop.parse_args turns -FSSL options into an fssliop endpoint property, returns
 * the remaining arguments and throws INITIALIZE for unknown or incomplete options.
 */
package com.veltania.OCI;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.INITIALIZE;

class FssliopArgsTest
{
    @Test
    void fsslOptionsBecomeTheEndpointAndAreRemoved()
    {
        Properties props = new Properties();
        // -FSSLhost h becomes --host h after fssliop; arguments without the -FSSL prefix, such as
        // -ORBx, come back in their order.
        String[] rest = fssliop.parse_args(
            new String[] { "server", "-FSSLhost", "h", "-ORBx", "-FSSLport", "5000" }, props);

        assertEquals("fssliop --host h --port 5000", props.getProperty("ooc.orb.oa.endpoint"));
        assertArrayEquals(new String[] { "server", "-ORBx" }, rest);
    }

    @Test
    void rootPOAManagerEndpointIsExtendedAfterAComma()
    {
        Properties props = new Properties();
        // With a RootPOAManager endpoint already set, the fssliop endpoint is appended after ", "
        // and ooc.orb.oa.endpoint stays unset; -FSSLnumeric takes no value.
        props.put("ooc.orb.poamanager.RootPOAManager.endpoint", "iiop");
        fssliop.parse_args(new String[] { "-FSSLnumeric" }, props);

        assertEquals("iiop, fssliop --numeric",
                     props.getProperty("ooc.orb.poamanager.RootPOAManager.endpoint"));
        assertEquals(null, props.getProperty("ooc.orb.oa.endpoint"));
    }

    @Test
    void unknownOptionOrMissingValueFailsInitialization()
    {
        // -FSSLport needs a value, so as the last argument it fails just like an unknown option.
        assertThrows(INITIALIZE.class,
                     () -> fssliop.parse_args(new String[] { "-FSSLfoo" }, new Properties()));
        assertThrows(INITIALIZE.class,
                     () -> fssliop.parse_args(new String[] { "-FSSLport" }, new Properties()));
    }
}
