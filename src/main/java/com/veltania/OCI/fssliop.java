/*
 * Plug-in entry point for FSSLIOP. version rejects any OCI version string other than "1.0". init
 * turns the -FSSL command-line options into an endpoint property, removes them from the argument
 * list and returns a Plugin_impl bound to the ORB.
 */
package com.veltania.OCI;

import com.veltania.OB.OptionFilter;
import com.veltania.OCI.FSSLIOP.Plugin_impl;

import java.util.Properties;

import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringSeqHolder;

public class fssliop implements PluginInit
{
    private static final String version_ = "1.0";

    public void version(ORB orb, String ver)
    {
        // The match is exact: "1.0" passes, while "1.0.1" raises INITIALIZE.
        if(!ver.equals(version_)) {
            throw new INITIALIZE("fssliop: incompatible OCI version");
        }
    }

    public Plugin init(ORB orb, StringSeqHolder args)
    {
	// Requires the com.veltania.CORBA.ORB implementation; parse_args updates its properties in
	// place.
	Properties props = ((com.veltania.CORBA.ORB)orb).properties();
	// args.value is replaced by the filtered array without the -FSSL options.
	args.value = fssliop.parse_args(args.value, props);

        return new Plugin_impl(orb);
    }

    public static String[] parse_args(String[] src, Properties props)
    {
	String backlog = null, bind = null, host = null;
	boolean numeric = false;
	String port = null;
	boolean changed = false; // true if properties are modified

        int i = 0;
        // Arguments that do not start with -FSSL are stepped over one at a time and left in place,
        // while an unknown -FSSL option raises INITIALIZE. Values are stored unchecked, and a
        // repeated option keeps its last value.
        while(i < src.length) {
            if(src[i].equals("-FSSLbacklog")) {
                if(i + 1 >= src.length)
                    throw new INITIALIZE("fssliop: argument expected for -FSSLbacklog");
		backlog = src[i + 1];
		changed = true;
                i += 2;
	    } else if(src[i].equals("-FSSLbind")) {
                if(i + 1 >= src.length)
                    throw new INITIALIZE("fssliop: argument expected for -FSSLbind");
		bind = src[i + 1];
		changed = true;
                i += 2;
            } else if(src[i].equals("-FSSLhost")) {
                if(i + 1 >= src.length)
                    throw new INITIALIZE("fssliop: argument expected for -FSSLhost");
		host = src[i + 1];
		changed = true;
                i += 2;
            } else if(src[i].equals("-FSSLnumeric")) {
		numeric = true;
		changed = true;
                i++;
	    } else if(src[i].equals("-FSSLport")) {
                if(i + 1 >= src.length)
                    throw new INITIALIZE("fssliop: argument expected for -FSSLport");
		port = src[i + 1];
		changed = true;
                i += 2;
            } else {
		if(src[i].startsWith("-FSSL")) {
		    throw new INITIALIZE
			("fssliop: unknown option `" +
			 src[i] +
			 "'");
		}
                i++;
	    }
        }

	if(changed) {
	    //
	    // Yes, there are changes. Thus add or modify the corresponding
	    // endpoint configuration properties.
	    //
	    String key = "ooc.orb.poamanager.RootPOAManager.endpoint";
	    // The POA manager endpoint property is extended when it is set. Otherwise
	    // ooc.orb.oa.endpoint is used, and it is created if it is absent too.
	    String exist = props.getProperty(key);
	    if(exist == null) {
		key = "ooc.orb.oa.endpoint";
		exist = props.getProperty(key);
	    }

	    // Options are appended in a fixed order, whatever their order on the command line. With
	    // -FSSLport 5000 -FSSLhost a and no endpoint set, ooc.orb.oa.endpoint becomes "fssliop
	    // --host a --port 5000". If it already held "iiop", it becomes "iiop, fssliop --host a
	    // --port 5000".
	    String str = "fssliop";

	    if(backlog != null)
		str += " --backlog " + backlog;
	    if(bind != null)
		str += " --bind " + bind;
	    if(host != null)
		str += " --host " + host;
	    if(numeric)
		str += " --numeric";
	    if(port != null)
		str += " --port " + port;

	    if(exist == null)
		props.put(key, str);
	    else
		props.put(key, exist + ", " + str);
	}

        //
        // Remove all FSSL related options
        //
        OptionFilter filter = new OptionFilter("fssliop.parse_args", "-FSSL");
        // The argument counts match the parse loop above: numeric takes none and each of the
        // others takes one value.
        filter.add("backlog", 1);
        filter.add("bind", 1);
        filter.add("host", 1);
        filter.add("numeric", 0);
        filter.add("port", 1);

        return filter.filter(src);
    }
}
