/*
 * Feeds create_acceptor one bad list at a time and expects InvalidParam for each: zero port,
 * non-numeric backlog, missing value, a host list of blanks, and a lone --nodelay.
 */
package com.veltania.OCI.FSSLIOP;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.veltania.OCI.AccFactory;
import com.veltania.OCI.InvalidParam;
import com.veltania.PluginHost;

import org.junit.jupiter.api.Test;

class AcceptorParamsTest
{
    @Test
    void badParametersAreRejected() throws Exception
    {
        AccFactory factory = PluginHost.accFactory(PluginHost.start());
        for(String[] params : new String[][] {
                { "--port", "0" }, { "--backlog", "x" }, { "--port" }, { "--host", " , " },
                { "--nodelay" } })
            assertThrows(InvalidParam.class, () -> factory.create_acceptor(params), params[0]);
    }
}
