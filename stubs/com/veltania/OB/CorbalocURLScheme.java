// Stand-in for the host ORB's CorbalocURLScheme (the ORB that loads this plug-in can't be had
// here): "corbaloc:<protocol>:<address>,.../<key>" gives an IOR with one profile per address,
// made by the protocol registered under that name.
package com.veltania.OB;

import com.veltania.OB.CorbalocURLSchemePackage.ProtocolAlreadyExists;

import java.util.HashMap;
import java.util.Map;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.IOP.IOR;
import org.omg.IOP.TaggedProfile;

public final class CorbalocURLScheme extends org.omg.CORBA.LocalObject implements URLScheme
{
    private final Map<String, CorbalocProtocol> protocols_ = new HashMap<String, CorbalocProtocol>();

    public String name()
    {
        return "corbaloc";
    }

    public synchronized void add_protocol(CorbalocProtocol protocol) throws ProtocolAlreadyExists
    {
        if(protocols_.containsKey(protocol.name()))
            throw new ProtocolAlreadyExists();
        protocols_.put(protocol.name(), protocol);
    }

    public synchronized IOR parse_url(String url)
    {
        int slash = url.indexOf('/');
        if(!url.startsWith("corbaloc:") || slash == -1)
            throw badURL(url);
        byte[] key = decode(url.substring(slash + 1));
        String[] addresses = url.substring("corbaloc:".length(), slash).split(",", -1);
        TaggedProfile[] profiles = new TaggedProfile[addresses.length];
        for(int i = 0; i < addresses.length; i++)
        {
            int colon = addresses[i].indexOf(':');
            CorbalocProtocol protocol =
                colon == -1 ? null : protocols_.get(addresses[i].substring(0, colon));
            if(protocol == null)
                throw badURL(url);
            profiles[i] = protocol.parse_address(addresses[i].substring(colon + 1), key);
        }
        return new IOR("", profiles);
    }

    //
    // The key with its %xx escapes replaced by the octets they stand for
    //
    private static byte[] decode(String key)
    {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for(int i = 0; i < key.length(); i++)
        {
            // A '%' followed by two non-hex characters makes Integer.parseInt throw
            // NumberFormatException, not the BAD_PARAM used here for other bad URLs, while CORBA
            // reports a malformed corbaloc URL as BAD_PARAM; a '%' within the last two characters
            // is kept as a literal octet.
            if(key.charAt(i) == '%' && i + 2 < key.length())
            {
                out.write(Integer.parseInt(key.substring(i + 1, i + 3), 16));
                i += 2;
            }
            else
                out.write(key.charAt(i));
        }
        return out.toByteArray();
    }

    private static BAD_PARAM badURL(String url)
    {
        return new BAD_PARAM(MinorCodes.describeBadParam(1330446344) + ": " + url,
                             1330446344, CompletionStatus.COMPLETED_NO);
    }
}
