/*
 * Tests the plug-in's Util helpers directly on a new ORB. parse_args moves -FSSLport and its value
 * into the properties as ooc.fssl.port and returns the other arguments in their order.
 * validate_properties warns on standard error about unknown ooc.fssl keys only.
 */
package com.veltania.FSSL;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltania.PluginHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;

class UtilTest
{
    @Test
    void parseArgsTakesThePort()
    {
        Properties props = new Properties();
        String[] rest = Util.parse_args(PluginHost.newOrb(),
                                        new String[] { "a", "-FSSLport", "5000", "b" }, props);

        assertEquals("5000", props.getProperty("ooc.fssl.port"));
        assertArrayEquals(new String[] { "a", "b" }, rest);
    }

    @Test
    void validatePropertiesWarnsAboutUnknownKeysOnly()
    {
        ORB orb = PluginHost.newOrb();
        Properties props = new Properties();
        props.put("ooc.fssl.port", "5000");
        props.put("ooc.fssl.acceptor.x", "1");
        props.put("ooc.fssl.colour", "red");
        props.put("ooc.orb.other", "1");

        // System.err is swapped for a buffer and restored in finally, so a failing call cannot
        // leave later tests writing into it.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try
        {
            Util.validate_properties(orb, props);
        }
        finally
        {
            System.setErr(err);
        }

        assertTrue(out.toString().contains("FSSL: unknown property `ooc.fssl.colour'"));
        // Known keys, keys under ooc.fssl.acceptor and keys outside ooc.fssl produce no warning.
        assertFalse(out.toString().contains("ooc.fssl.port"));
        assertFalse(out.toString().contains("acceptor"));
        assertFalse(out.toString().contains("ooc.orb.other"));
    }
}
