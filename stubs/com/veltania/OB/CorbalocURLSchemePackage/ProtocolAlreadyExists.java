// Stand-in for the host ORB's CorbalocURLScheme::ProtocolAlreadyExists (the ORB that loads this
// plug-in can't be had here).
package com.veltania.OB.CorbalocURLSchemePackage;

/**
 * Unlike IDL-generated exceptions, this gives UserException no repository id and has no reason
 * constructor.
 */
public final class ProtocolAlreadyExists extends org.omg.CORBA.UserException
{
}
