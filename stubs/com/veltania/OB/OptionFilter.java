// Stand-in for the host ORB's OptionFilter (the ORB that loads this plug-in can't be had here):
// finds and removes the command-line options "<prefix><name>" that were added, each with its
// number of arguments.
package com.veltania.OB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.omg.CORBA.INITIALIZE;

public final class OptionFilter
{
    public static final class Option
    {
        public String name;
        public String[] value;
    }

    private final String where_;
    private final String prefix_;
    private final Map<String, Integer> options_ = new HashMap<String, Integer>();

    public OptionFilter(String where, String prefix)
    {
        where_ = where;
        prefix_ = prefix;
    }

    public void add(String name, int nargs)
    {
        options_.put(name, nargs);
    }

    //
    // The options found in args, in their order
    //
    public Option[] parse(Logger logger, String[] args)
    {
        List<Option> found = new ArrayList<Option>();
        for(int i = 0; i < args.length; i++)
        {
            Integer nargs = nargs(args[i]);
            if(nargs == null)
                continue;
            if(i + nargs >= args.length)
                throw new INITIALIZE(where_ + ": argument expected for " + args[i]);
            Option opt = new Option();
            opt.name = args[i].substring(prefix_.length());
            opt.value = new String[nargs];
            System.arraycopy(args, i + 1, opt.value, 0, nargs);
            found.add(opt);
            i += nargs;
        }
        return found.toArray(new Option[0]);
    }

    //
    // args without the options and their arguments
    //
    public String[] filter(String[] args)
    {
        List<String> rest = new ArrayList<String>();
        for(int i = 0; i < args.length; i++)
        {
            Integer nargs = nargs(args[i]);
            if(nargs == null)
                rest.add(args[i]);
            else
                i += nargs;
        }
        return rest.toArray(new String[0]);
    }

    private Integer nargs(String arg)
    {
        return arg.startsWith(prefix_) ? options_.get(arg.substring(prefix_.length())) : null;
    }
}
