// Stand-in for the host ORB's URLRegistry (the ORB that loads this plug-in can't be had here):
// the URL schemes by name.
package com.veltania.OB;

import java.util.HashMap;
import java.util.Map;

public final class URLRegistry extends org.omg.CORBA.LocalObject
{
    private final Map<String, URLScheme> schemes_ = new HashMap<String, URLScheme>();

    public synchronized void add_scheme(URLScheme scheme)
    {
        schemes_.put(scheme.name(), scheme);
    }

    public synchronized URLScheme find_scheme(String name)
    {
        return schemes_.get(name);
    }
}
