/*
 * A CORBA user exception with no fields, whose message is its repository id, optionally followed
 * by a reason.
 */
package com.veltania.FSSL.CurrentPackage;

final public class NoContext extends org.omg.CORBA.UserException 
{
    private final static String _ob_id = "IDL:ooc.com/FSSL/Current/NoContext:1.0";

    public NoContext()
    {
        super(_ob_id);
    }

    public NoContext(String _reason)
    {
        super(_ob_id + " " + _reason);
    }
}
