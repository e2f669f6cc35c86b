/*
 * Turns FSSL command-line options into properties and checks FSSL properties for unknown keys.
 * parse_args takes the -FSSL options out of args with an OptionFilter, stores their values in
 * props under ooc.fssl. keys, and returns the remaining arguments. validate_properties scans props
 * and logs a warning for each ooc.fssl. key it does not recognise. Both methods get their logger
 * from the ORB.
 */
package com.veltania.FSSL;

import com.veltania.OB.Assert;
import com.veltania.OB.OptionFilter;

import org.omg.CORBA.ORB;

final public class Util
{
    private Util()
    {
    }

    public static String[] parse_args(ORB orb, String[] args,
				      java.util.Properties props)
    {
	Assert._OB_assert(props != null);
	// The ORB must be a com.veltania.CORBA.ORB, or this cast fails.
	com.veltania.OB.Logger logger =
	    ((com.veltania.CORBA.ORB)orb).logger();

	// The number given to add is how many values the option takes: port needs one, so arg[0] below
	// exists for it, and version takes none.
	OptionFilter f = new OptionFilter("com.veltania.FSSL.init", "-FSSL");
	f.add("port", 1);
	f.add("version", 0);
	OptionFilter.Option[] options = f.parse(logger, args);

	for(int i = 0; i < options.length; i++)
	{
	    String opt = options[i].name;
	    String[] arg = options[i].value;

	    // If the same option appears more than once in options, the last one wins, because put
	    // replaces the earlier value.
	    if(opt.equals("port"))
		props.put("ooc.fssl.port", arg[0]);
	    else if(opt.equals("host"))
		props.put("ooc.fssl.host", arg[0]);
	    else if(opt.equals("numeric"))
	        props.put("ooc.fssl.numeric", "true");
	    else if(opt.equals("seed"))
		; // accepted but ignored
	    else if(opt.equals("bind"))
		props.put("ooc.fssl.bind", arg[0]);
	    else if(opt.equals("backlog"))
	        props.put("ooc.fssl.backlog", arg[0]);
	    else if(opt.equals("version"))
		logger.info(Version.version);
	}	

	// Callers should pass on this filtered array, not the original args.
	return f.filter(args);
    }

    public static void validate_properties(ORB orb,
				    java.util.Properties props)
    {
	com.veltania.OB.Logger logger =
	    ((com.veltania.CORBA.ORB)orb).logger();

	for(java.util.Enumeration e = props.propertyNames();
	    e.hasMoreElements();)
	{
	    String key = (String)e.nextElement();
	    // Keys without the ooc.fssl. prefix are skipped, so only that namespace is checked here.
	    if(!key.startsWith("ooc.fssl.")) {
		continue;
	    }
	    Assert._OB_assert(props.getProperty(key) != null);

	    // Known keys need no check of their value, and any key under ooc.fssl.acceptor. is
	    // accepted whatever follows. Example: ooc.fssl.ports does not equal ooc.fssl.port, so it
	    // reaches the warning.
	    if(key.equals("ooc.fssl.port"))
		;
	    else if(key.equals("ooc.fssl.host"))
		;
	    else if(key.equals("ooc.fssl.numeric"))
		;
	    else if(key.equals("ooc.fssl.seed"))
		;
	    else if(key.equals("ooc.fssl.bind"))
		;
	    else if(key.equals("ooc.fssl.backlog"))
		;
	    else if(key.equals("ooc.fssl.trace"))
		;
	    else if(key.startsWith("ooc.fssl.acceptor."))
		;
	    else warning(logger, key);
	}
    }

    /**
     * The message reads FSSL: unknown property, followed by the key in quotes.
     */
    private static void warning(com.veltania.OB.Logger logger, String key)
    {
	StringBuffer msg = new StringBuffer();
	msg.append("FSSL: unknown property `");
	msg.append(key);
	msg.append("'");
	logger.warning(msg.toString());
    }
}
