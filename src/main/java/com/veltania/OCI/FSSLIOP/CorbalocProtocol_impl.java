/*
 * Turns a corbaloc fssliop address of the form host:port, plus an object key, into a
 * TaggedProfile. It validates the text, builds a version 1.0 ProfileBody with no tagged components
 * and encodes it after an endian marker. Invalid input raises BAD_PARAM with COMPLETED_NO.
 */
package com.veltania.OCI.FSSLIOP;

import com.veltania.FSSLIOP.ProfileBody;
import com.veltania.FSSLIOP.ProfileBodyHelper;
import com.veltania.FSSLIOP.TAG_FREESSL_IOP;
import com.veltania.FSSLIOP.Version;
import com.veltania.OB.CorbalocProtocol;
import com.veltania.OB.MinorCodes;
import com.veltania.OCI.Buffer;

import org.omg.CORBA.CompletionStatus;
import org.omg.IOP.TaggedComponent;
import org.omg.IOP.TaggedProfile;

public class CorbalocProtocol_impl
    extends org.omg.CORBA.LocalObject
    implements CorbalocProtocol
{
    public String name() {
        return "fssliop";
    }

    public TaggedProfile parse_address(String address, byte[] objKey) {
        //
        // Parse string of format:
        //
        //     <host>:<port_number>
        //

        int port = 0;
        int idx = 0;

        //
        // Parse hostname
        //
        if (address.length() == 0 || address.charAt(idx) == ':')
            throw new org.omg.CORBA.BAD_PARAM
            (MinorCodes.describeBadParam
             (1330446344) +
             ": fssliop hostname must be specified",
             1330446344,
             CompletionStatus.COMPLETED_NO);

        String host = "";
        // Splits at the first colon: for "host:2809" the host is "host" and "2809" goes to
        // parseInt.
        int colon = address.indexOf(':', idx);
        if (colon == -1)
            throw new org.omg.CORBA.BAD_PARAM
            (MinorCodes.describeBadParam
             (1330446344) +
             ": udp port must be specified",
             1330446344,
             CompletionStatus.COMPLETED_NO);
        host = address.substring(0, colon);
        idx = colon;
        idx++;

        //
        // Parse port number
        //
        try {
            // Everything after the colon must parse as a decimal int. An empty or non-numeric
            // tail, such as "host:" or "host:x", gives BAD_PARAM.
            port = Integer.parseInt(address.substring(idx));
        }
        catch(NumberFormatException e) {
            throw new org.omg.CORBA.BAD_PARAM
            (MinorCodes.describeBadParam
             (1330446344) +
             ": fssliop port is invalid",
             1330446344,
             CompletionStatus.COMPLETED_NO);
        }

        // Allowed range is 1..65535, so 0 and 70000 are both rejected.
        if (port < 1 || port > 0xffff)
            throw new org.omg.CORBA.BAD_PARAM
            (MinorCodes.describeBadParam
             (1330446344) +
             ": fssliop port must be between 1 and 65535",
             1330446344,
             CompletionStatus.COMPLETED_NO);

        TaggedProfile profile = new TaggedProfile();
        profile.tag = TAG_FREESSL_IOP.value;

        ProfileBody body = new ProfileBody();
        body.fssliop_version = new Version((byte) 1, (byte) 0);
        body.host = host;

        // The unsigned port is stored in a signed short field: 65535 becomes -1, 32768 becomes
        // -32768, and 2809 is unchanged.
        if (port >= 0x8000)
            body.port = (short) (port - 0xffff - 1);
        else
            body.port = (short) port;

        body.object_key = objKey;
        body.components = new TaggedComponent[0];

        // The endian marker and then the body are written into the buffer, and exactly
        // buf.length() bytes of buf.data() are copied out as the profile data.
        Buffer buf = new Buffer();
        com.veltania.CORBA.OutputStream out = new
            com.veltania.CORBA.OutputStream(buf);
        out._OB_writeEndian();
        ProfileBodyHelper.write(out, body);

        profile.profile_data = new byte[buf.length()];
        System.arraycopy(buf.data(), 0, profile.profile_data, 0,
                         buf.length());
        return profile;
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    public void destroy() {
    }
}
