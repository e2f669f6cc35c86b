/*
 * Starts the fssliop plug-in on a fresh ORB and checks what start leaves behind: the FSSL manager,
 * connector and acceptor factories that describe themselves as fssliop, one protocol policy naming
 * fssliop, and a corbaloc protocol. The other tests check that INITIALIZE is thrown for another
 * version, for bad client parameters and for a second init_client on one ORB.
 */
package com.veltania.OCI.FSSLIOP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltania.OB.ProtocolPolicyHelper;
import com.veltania.OCI.Plugin;
import com.veltania.OCI.fssliop;
import com.veltania.PluginHost;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyManagerHelper;

class PluginStartTest
{
    @Test
    void startRegistersManagerFactoriesPolicyAndCorbaloc() throws Exception
    {
        ORB orb = PluginHost.start();

        assertNotNull(PluginHost.manager(orb));
        assertEquals("id: fssliop",
                     ConFactoryInfoHelper.narrow(PluginHost.conFactory(orb).get_info()).describe());
        assertEquals("id: fssliop",
                     AccFactoryInfoHelper.narrow(PluginHost.accFactory(orb).get_info()).describe());
        // Type 1330577410 is the one the ORB's create_policy turns into a ProtocolPolicy, so
        // exactly one such override must exist after start.
        Policy[] policies = PolicyManagerHelper.narrow(
            orb.resolve_initial_references("ORBPolicyManager")).get_policy_overrides(
                new int[] { 1330577410 });
        assertEquals(1, policies.length);
        assertTrue(ProtocolPolicyHelper.narrow(policies[0]).contains("fssliop"));
        // The URL yields one profile only if the corbaloc scheme has a protocol registered under
        // fssliop.
        assertEquals(1, CorbalocTest.parse(orb, "corbaloc:fssliop:h:1/k").profiles.length);
    }

    @Test
    void anotherVersionFails()
    {
        // load passes "1.0", which is accepted, so this other string must be refused.
        assertThrows(INITIALIZE.class, () -> new fssliop().version(PluginHost.newOrb(), "1.1"));
    }

    @Test
    void badClientParametersFail()
    {
        // Each case gets its own ORB and plug-in, because a second init_client on one ORB fails by
        // itself and would hide the cause; params[0] names the failing case.
        for(String[] params : new String[][] {
                { "--verbose" }, { "--trace", "x" }, { "--trace" },
                { "--backend", "com.veltania.NoSuchBackend" } })
        {
            ORB orb = PluginHost.newOrb();
            Plugin plugin = PluginHost.load(orb);
            assertThrows(INITIALIZE.class, () -> plugin.init_client(params), params[0]);
        }
    }

    @Test
    void secondInitClientOnOneOrbFails()
    {
        ORB orb = PluginHost.start();
        // Loading again must not throw, since this line is outside assertThrows; only the second
        // init_client may fail.
        Plugin again = PluginHost.load(orb);
        assertThrows(INITIALIZE.class, () -> again.init_client(new String[0]));
    }
}
