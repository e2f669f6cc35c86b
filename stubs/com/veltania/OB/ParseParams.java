// Stand-in for the host ORB's ParseParams (the ORB that loads this plug-in can't be had here):
// splits one endpoint configuration of a comma-separated list into words.
package com.veltania.OB;

import java.util.Vector;

public final class ParseParams
{
    //
    // Adds the words of the configuration that starts at pos to args; returns the position of
    // the next configuration, or -1 after the last one
    //
    public static int parse(String str, int pos, Vector<String> args)
    {
        int comma = str.indexOf(',', pos);
        String config = comma == -1 ? str.substring(pos) : str.substring(pos, comma);
        for(String word : config.trim().split("\\s+"))
        {
            if(word.length() > 0)
                args.add(word);
        }
        return comma == -1 ? -1 : comma + 1;
    }
}
