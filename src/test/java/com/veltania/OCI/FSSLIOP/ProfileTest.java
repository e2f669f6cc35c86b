/*
 * Builds object references from corbaloc URLs on a started ORB and checks how the fssliop
 * connector factory compares and hashes them and how the acceptor factory's change_key rewrites
 * them. Ports, keys and the number of profiles matter, but the order of profiles does not.
 */
package com.veltania.OCI.FSSLIOP;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltania.OCI.ConFactory;
import com.veltania.PluginHost;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;
import org.omg.IOP.IOR;
import org.omg.IOP.IORHolder;
import org.omg.IOP.TaggedProfile;

class ProfileTest
{
    /**
     * JUnit makes a new instance for each test method, so every test starts its own ORB and
     * plug-in.
     */
    private final ORB orb = PluginHost.start();

    private IOR ior(String url) throws Exception
    {
        return CorbalocTest.parse(orb, url);
    }

    @Test
    void equivalentPairsProfilesInAnyOrder() throws Exception
    {
        ConFactory factory = PluginHost.conFactory(orb);
        IOR ior = ior("corbaloc:fssliop:a:1000,fssliop:b:40000/ab");

        // Swapping the two addresses keeps the references equivalent; a different key, port or
        // profile count does not.
        assertTrue(factory.equivalent(ior, ior("corbaloc:fssliop:b:40000,fssliop:a:1000/ab")));
        assertFalse(factory.equivalent(ior, ior("corbaloc:fssliop:a:1000,fssliop:b:40000/ac")));
        assertFalse(factory.equivalent(ior, ior("corbaloc:fssliop:a:1000,fssliop:b:40001/ab")));
        assertFalse(factory.equivalent(ior, ior("corbaloc:fssliop:a:1000/ab")));
    }

    @Test
    void hashComesFromPortsAndKey() throws Exception
    {
        ConFactory factory = PluginHost.conFactory(orb);

        // For a two-octet key the expected hash is port XOR (second octet * 256 + first), modulo
        // 100 for the maximum 99: 1000 ^ 25185 = 24969, giving 69.
        assertEquals((1000 ^ ('b' * 256 + 'a')) % 100,
                     factory.hash(ior("corbaloc:fssliop:a:1000/ab"), 99));
        // A port above 32767 must count as unsigned, 40000 and not a negative short.
        assertEquals((40000 ^ ('b' * 256 + 'a')) % 100,
                     factory.hash(ior("corbaloc:fssliop:a:40000/ab"), 99));
        // The %ff escape gives octet 0xff, which must enter the hash as 255, not -1.
        assertEquals((1000 ^ (0xff * 256 + 'a')) % 100,
                     factory.hash(ior("corbaloc:fssliop:a:1000/a%ff"), 99));
        assertEquals(factory.hash(ior("corbaloc:fssliop:a:1000,fssliop:b:2000/ab"), 99),
                     factory.hash(ior("corbaloc:fssliop:b:2000,fssliop:a:1000/ab"), 99));
    }

    @Test
    void changeKeyReplacesTheKeyOfFssliopProfilesOnly() throws Exception
    {
        IOR ior = ior("corbaloc:fssliop:a:1000/old");
        // Tag 0 is the standard IIOP profile tag, so change_key must leave this profile's data as
        // it is.
        TaggedProfile other = new TaggedProfile(0, new byte[] { 1, 2, 3 });
        ior.profiles = new TaggedProfile[] { ior.profiles[0], other };
        IORHolder holder = new IORHolder(ior);

        PluginHost.accFactory(orb).change_key(holder, "newkey".getBytes());

        // object_key: (6) is the length of "newkey", so the key was replaced while host and port
        // stayed.
        assertTrue(PluginHost.conFactory(orb).describe_profile(holder.value.profiles[0])
                   .contains("host: a\nport: 1000\nobject_key: (6)\n"));
        assertTrue(PluginHost.conFactory(orb).equivalent(holder.value,
                                                         ior("corbaloc:fssliop:a:1000/newkey")));
        assertArrayEquals(new byte[] { 1, 2, 3 }, holder.value.profiles[1].profile_data);
    }
}
