// Stand-in for the host ORB's Logger (the ORB that loads this plug-in can't be had here):
// writes each message to System.err.
package com.veltania.OB;

public class Logger
{
    public void info(String msg)
    {
        System.err.println("[ info: " + msg + " ]");
    }

    public void error(String msg)
    {
        System.err.println("[ error: " + msg + " ]");
    }

    public void warning(String msg)
    {
        System.err.println("[ warning: " + msg + " ]");
    }

    public void trace(String category, String msg)
    {
        System.err.println("[ " + category + ": " + msg + " ]");
    }
}
