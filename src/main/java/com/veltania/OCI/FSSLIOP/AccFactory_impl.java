/*
 * Acceptor factory for the FSSLIOP transport. create_acceptor turns an endpoint option list into
 * settings and fetches context data from the Manager, then builds an Acceptor_impl. change_key
 * rewrites the object key in every FSSLIOP profile of an IOR: it decodes each profile body, swaps
 * the key and encodes the body again. The factory itself holds only the Manager and one info
 * object created in the constructor.
 */
package com.veltania.OCI.FSSLIOP;

import com.veltania.CORBA.InputStream;
import com.veltania.CORBA.OutputStream;
import com.veltania.FSSL.ContextData;
import com.veltania.FSSL.Manager;
import com.veltania.FSSL.ManagerPackage.NoContext;
import com.veltania.FSSL.Manager_impl;
import com.veltania.FSSLIOP.ProfileBody;
import com.veltania.FSSLIOP.ProfileBodyHelper;
import com.veltania.FSSLIOP.TAG_FREESSL_IOP;
import com.veltania.OB.Net;
import com.veltania.OCI.AccFactory;
import com.veltania.OCI.Acceptor;
import com.veltania.OCI.Buffer;
import com.veltania.OCI.InvalidParam;

import java.util.Vector;

import org.omg.CORBA.LocalObject;
import org.omg.IOP.IORHolder;

public final class AccFactory_impl extends LocalObject implements AccFactory
{
    /**
     * Created once, so every get_info call returns the same instance.
     */
    private AccFactoryInfo_impl info_;
    /**
     * Must be a Manager_impl, since create_acceptor casts it to look up context data.
     */
    private Manager manager_;

    public AccFactory_impl(Manager manager)
    {
	manager_ = manager;
        info_ = new AccFactoryInfo_impl();
    }

    //
    // IDL:ooc.com/OCI/AccFactory/id:1.0
    //
    public String
    id()
    {
        return "fssliop";
    }

    //
    // IDL:ooc.com/OCI/AccFactory/tag:1.0
    //
    public int
    tag()
    {
        return TAG_FREESSL_IOP.value;
    }

    //
    // IDL:ooc.com/OCI/AccFactory/get_info:1.0
    //
    public com.veltania.OCI.AccFactoryInfo
    get_info()
    {
        return info_;
    }

    //
    // IDL:ooc.com/OCI/AccFactory/create_acceptor:1.0
    //
    public Acceptor
    create_acceptor(String[] params)
	throws InvalidParam
    {
	// Values used when an option is absent: no bind address, hosts chosen later, port and backlog
	// 0, context 0. A repeated option overwrites the earlier value.
	String bind = null;
	String[] hosts = null;
	int port = 0;
	int backlog = 0;
	boolean numeric = false;
	int contextId = 0;

        int i = 0;
        // Each option consumes itself plus one argument, except --numeric, which consumes only
        // itself. A missing argument or an unknown option raises InvalidParam.
        while(i < params.length) {
            if(params[i].equals("--backlog")) {
                if(i + 1 >= params.length)
                    throw new InvalidParam("argument expected for --backlog");
                String arg = params[i + 1];
                try {
                    backlog = Integer.valueOf(arg).intValue();
                } catch(NumberFormatException ex) {
                    throw new InvalidParam("invalid argument for --backlog");
                }
                // The accepted range is 1 to 65535, so --backlog 0 and --backlog 70000 are both
                // rejected.
                if(backlog < 1 || backlog > 65535) {
                    throw new InvalidParam("invalid backlog");
                }
                i += 2;
	    } else if(params[i].equals("--bind")) {
                if(i + 1 >= params.length)
                    throw new InvalidParam("argument expected for --bind");
		bind = params[i + 1];
                i += 2;
	    } else if(params[i].equals("--host")) {
                if(i + 1 >= params.length)
                    throw new InvalidParam("argument expected for --host");
		// Split the comma-separated host list, trimming blanks
		Vector h = new Vector();
		// Each pass skips leading blanks, finds the next comma and trims trailing blanks. For "a,
		// b ,,c " this yields a, b and c: the empty slot between the commas is skipped, and the
		// last entry runs to the end of the string.
		for(int j = 0, k; j < params[i + 1].length(); j = k + 1) {
		    while(j < params[i + 1].length() && params[i + 1].charAt(j) == ' ')
			j++;
		    if(j >= params[i + 1].length())
			break;
		    k = params[i + 1].indexOf(',', j);
		    // An empty entry; the loop update then moves j past this comma.
		    if(k == j)
			continue;
		    if(k == -1) k = params[i + 1].length();
		    int l = k - 1;
		    // This cannot run below j, because the character at j was just found to be non-blank.
		    while(params[i + 1].charAt(l) == ' ')
			--l;
		    h.addElement(params[i + 1].substring(j, l + 1));
		}
		// An empty or all-blank list is rejected rather than leaving hosts unset.
		if(h.size() == 0)
		    throw new InvalidParam("invalid argument for --host");
		hosts = new String[h.size()];
		h.copyInto(hosts);
                i += 2;
            } else if(params[i].equals("--numeric")) {
		// The flag is used only for the default host name below; --host values are kept as given.
		numeric = true;
		i++;
	    } else if(params[i].equals("--port")) {
                if(i + 1 >= params.length)
                    throw new InvalidParam("argument expected for --port");
                String arg = params[i + 1];
                try {
                    port = Integer.valueOf(arg).intValue();
                } catch(NumberFormatException ex) {
                    throw new InvalidParam("invalid argument for --port");
                }
                if(port < 1 || port > 65535) {
                    throw new InvalidParam("invalid port");
                }
                i += 2;
	    } else if(params[i].equals("--context")) {
                if(i + 1 >= params.length)
                    throw new InvalidParam("argument expected for --context");
                String arg = params[i + 1];
                try {
                    // There is no range check, so any int, including a negative one, goes on to
                    // the context lookup.
                    contextId = Integer.valueOf(arg).intValue();
                    i += 2;
                } catch(NumberFormatException ex) {
                    throw new InvalidParam("invalid argument for --context");
                }
            } else {
                throw new InvalidParam("unknown parameter: " + params[i]);
	    }
        }

	// Without --host, one name from Net.getCanonicalHostname is used, with the --numeric flag
	// passed to it.
	if(hosts == null) {
	    hosts = new String[1];
	    hosts[0] = Net.getCanonicalHostname(numeric);
	}

        ContextData cdata = null;

	try {
            // A context id the Manager does not know becomes InternalError, not InvalidParam.
            cdata = ((Manager_impl)manager_)._FSSL_getContextData(contextId);
        } catch(NoContext ex) {
            throw new InternalError();
        }

        Acceptor acc = null;
	// The bind address alone picks the constructor; both receive the same hosts, port, backlog and
	// context data.
	if(bind == null) {
	    acc = new Acceptor_impl(hosts, port, backlog, cdata);
	} else {
	    acc = new Acceptor_impl(bind, hosts, port, backlog, cdata);
	}

	return acc;
    }

    //
    // IDL:ooc.com/OCI/AccFactory/change_key:1.0
    //
    public void
    change_key(IORHolder ior, byte[] key)
    {
	//
	// For each FSSLIOP profile in the IOR replace current object key
	// with new object key
	//
	for(int p = 0; p < ior.value.profiles.length; p++) {
	    // Profiles with any other tag are left untouched.
	    if(ior.value.profiles[p].tag == TAG_FREESSL_IOP.value) {
		//
		// Found profile with FSSLIOP profile body and
		// decapsulate the profile data into a ProfileBody
		//
		byte[] data = ior.value.profiles[p].profile_data;
		Buffer buf = new Buffer(data, data.length);
		InputStream stream =
		    new InputStream(buf, 0, false, null, 0);
		// Profile data is a CDR encapsulation whose first octet gives the byte order, so it must
		// be read before the body.
		stream._OB_readEndian();
		ProfileBody profile_body =
		    ProfileBodyHelper.read(stream);

		//
		// Now replace the old object key with the new one.
		//
		profile_body.object_key = key;

		//
		// Encapsulate the ProfileBody back into profile data
		//
		Buffer outBuf = new Buffer();
		// The new encapsulation again starts with a byte-order octet. The body keeps its original
		// version, host, port and components, with the new key.
		OutputStream ostream =
		    new OutputStream(outBuf);
		ostream._OB_writeEndian();
		ProfileBodyHelper.write(ostream, profile_body);

		//
		// Copy this new profile data back into the IOR.
		//
		ior.value.profiles[p].profile_data = new byte[outBuf.length()];
		// Exactly outBuf.length() bytes are copied, so the new profile data is sized to the
		// written encoding.
		System.arraycopy(outBuf.data(), 0,
				 ior.value.profiles[p].profile_data, 0,
				 outBuf.length());
	    }
	}
    }
}
