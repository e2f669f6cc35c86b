package com.veltania.OCI.FSSLIOP;

import com.veltania.CORBA.InputStream;
import com.veltania.FSSLIOP.ProfileBody;
import com.veltania.FSSLIOP.ProfileBodyHelper;
import com.veltania.FSSLIOP.TAG_FREESSL_IOP;
import com.veltania.OCI.Buffer;
import com.veltania.OCI.ProfileInfo;
import com.veltania.OCI.ProfileInfoSeqHolder;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import org.omg.IOP.IOR;

//
// Utility for filtering profiles in an IOR
//
public final class Util
{
    //
    // Helper function that implements the host matching
    //
    public static boolean
    hostMatch(String host1, String host2, boolean matchLocal)
    {
	// Equal strings match without any name lookup. A name that fails to resolve gives false.
	if(host1.equals(host2))
	    return true;
	else {
	    try {
		InetAddress addr1 = InetAddress.getByName(host1);
		InetAddress addr2 = InetAddress.getByName(host2);
		if(addr1.equals(addr2)) {
		    return true;
		}
		else if(matchLocal) {
		    InetAddress loc1 = InetAddress.getByName("127.0.0.1");
		    if(addr2.equals(loc1)) {
			return true;
		    } 
		}
	    }
	    catch(UnknownHostException e) {
		return false;
	    }
	}
	return false;
    }
    //
    // Helper function that extracts profile infos so they can be used to
    // set up transport etc.
    //
    public static void 
    extractAllProfileInfos(IOR ior, ProfileInfoSeqHolder seqHolder,
			   boolean filter, String host, int port,
			   boolean matchlocal)
    {
        //
        // If port is larger than what a signed short can represent 
	// then map the value to a signed short
        //
	short shortPort = port >= 32768 ? (short)(port - 65535 - 1) : (short)port;
	//
	// Temporary seq to hold profiles before creating the sequence
	//
	Vector profiles = new Vector();
	//
	// Iterate over all FSSLIOP profiles, optionally filtering
	// them by host and port
	//
	for(int i=0; i<ior.profiles.length; i++) {
	    // Only FSSLIOP profiles are decoded. All others are skipped.
	    if(ior.profiles[i].tag == TAG_FREESSL_IOP.value) {
		byte[] profile_data = ior.profiles[i].profile_data;
		Buffer buf = new Buffer(profile_data, profile_data.length);
                // The profile data starts with a byte-order flag, which must be consumed before
                // the body can be read.
                InputStream in = new InputStream(buf, 0, false, null, 0);
		//
		// Read endian properly
		//
		in._OB_readEndian();
		//
		// Now we should be able to read the profile data
		//
		ProfileBody body =
		    ProfileBodyHelper.read( in );
		if(filter) {
		    boolean match = false;
		    // body.port is a signed short, so shortPort holds port in the same form. For
		    // example, 40000 becomes 40000 - 65536 = -25536.
		    if( shortPort == body.port &&
			hostMatch(host, body.host, matchlocal) ) {
			match = true;
		    }
		    if(!match) 
			continue;
		}
		ProfileInfo pi = new ProfileInfo();
		pi.key = body.object_key;
                pi.minor = body.fssliop_version.minor;
                pi.major = body.fssliop_version.major;
		pi.id = ior.profiles[i].tag;
		// index is the position in ior.profiles, not in the result sequence.
		pi.index = i;
		pi.components = body.components;
		
		profiles.addElement(pi);
	    }
	}

    	if(profiles.size() > 0) {
	    // New entries are appended after any already in seqHolder.value, which must be non-null.
	    // If nothing matched, the holder is left unchanged.
	    if(seqHolder.value.length != 0) {
    		ProfileInfo[] newSeq = 
    	    	new ProfileInfo[seqHolder.value.length+profiles.size()];
    		System.arraycopy(seqHolder.value, 0, newSeq, 0,
    	    		seqHolder.value.length);
    		for(int i=0; i<profiles.size(); i++) {
    	    	    newSeq[seqHolder.value.length+i] =
			(ProfileInfo)profiles.elementAt(i);
    		}
		seqHolder.value = newSeq;
	    }
	    else {
		seqHolder.value = new ProfileInfo[profiles.size()];
		profiles.copyInto(seqHolder.value);
	    }
	}                    
    }
    //
    // Function that determines equivalence between 2 IOR's
    //
    public static boolean
    equivalent(IOR ior1, IOR ior2)
    {
	// Two IORs are equivalent when their tag-20 profiles pair up one-to-one under compareBodies,
	// in any order. Other profiles and components are ignored.
	int count1 = 0;
	int count2 = 0;
	
        //
        // See if lengths of tagged profiles differ
	//
	int i;
	for(i=0; i<ior1.profiles.length; i++) {
	    if(ior1.profiles[i].tag == TAG_FREESSL_IOP.value) 
		count1++;
	}
	for(i=0; i<ior2.profiles.length; i++) {
	    if(ior2.profiles[i].tag == TAG_FREESSL_IOP.value) 
		count2++;
	}
	if(count1 != count2)
	    return false;
	//
	// Extract all the profiles
	//
	com.veltania.FSSLIOP.ProfileBody[] pb1 = 
	    new com.veltania.FSSLIOP.ProfileBody[count1];
	int j = 0;
	for(i=0; i<ior1.profiles.length; i++) {
	    if(ior1.profiles[i].tag == TAG_FREESSL_IOP.value) {
		byte[] profile_data = ior1.profiles[i].profile_data;
		Buffer buf = new Buffer(profile_data, profile_data.length);
                InputStream in = new InputStream(buf, 0, false, null, 0);
		//
		// Read endian properly
		//
		in._OB_readEndian();
		//
		// Now we should be able to read the profile data
		//
		com.veltania.FSSLIOP.ProfileBody pb = 
		    com.veltania.FSSLIOP.ProfileBodyHelper.read(in);
		pb1[j++] = pb;
	    }
	}
	// Both loops apply the same tag test, so j must equal count1.
	if(j != count1)
	    throw new InternalError();

	com.veltania.FSSLIOP.ProfileBody[] pb2 = 
	    new com.veltania.FSSLIOP.ProfileBody[count2];
	j = 0;
	for(i=0; i<ior2.profiles.length; i++) {
	    if(ior2.profiles[i].tag == TAG_FREESSL_IOP.value) {
		byte[] profile_data = ior2.profiles[i].profile_data;
		Buffer buf = new Buffer(profile_data, profile_data.length);
                InputStream in = new InputStream(buf, 0, false, null, 0);
		//
		// Read endian properly
		//
		in._OB_readEndian();
		//
		// Now we should be able to read the profile data
		//
		com.veltania.FSSLIOP.ProfileBody pb = 
		    com.veltania.FSSLIOP.ProfileBodyHelper.read(in);
		pb2[j++] = pb;
	    }
	}
	if(j != count2)
	    throw new InternalError();
	
	//
	// Match pairs of tagged profiles. A pair matches if:
	// (1) equal protocol versions
	// (2) equal opaque data object keys
	// (3) equal/equivalent hosts
	// (4) equal port numbers
	//
	// If a match pair is found, then both entries are set to null.
	//
	for(i=0; i<count1; i++) {
	    for(j=0; j<count2; j++) {
		// A null marks a pb2 entry as already used, so each entry pairs at most once. Pairing is
		// greedy, taking the first match.
		if(pb2[j] != null) {
		    if(compareBodies(pb1[i], pb2[j])) {
			pb1[i] = null;
			pb2[j] = null;
			break;
		    }
		}
	    }
	}
	//
	// Now check that all entries were matched
	//
	for(i=0; i<count1; i++) {
	    if(pb1[i] != null) {
		return false;
	    }
	}
	for(j=0; j<count2; j++) {
	    if(pb2[j] != null) {
		return false; 
	    }
	}
	
	return true;
    }
    //
    // Package protected method used to compare profile bodies
    //
    static boolean
    compareBodies(com.veltania.FSSLIOP.ProfileBody pb1,
		  com.veltania.FSSLIOP.ProfileBody pb2)
    {
	//
	// Test version
	//
	if(pb1.fssliop_version.major != pb2.fssliop_version.major ||
	   pb1.fssliop_version.minor != pb2.fssliop_version.minor)
	    return false;
	//
	// Test port
	//
	if(pb1.port != pb2.port)
	    return false;
	//
	// Test object key
	//
	if(pb1.object_key.length != pb2.object_key.length)
	    return false;
	for(int i=0; i<pb1.object_key.length; i++) {
	    if(pb1.object_key[i] != pb2.object_key[i])
		return false;
	}
	//
	// Host test last, as this might be slow
	//
	if(pb1.host.equals(pb2.host))
	    return true;
	else {
	    //
	    // Verify real equality via InetAddress comparisons
	    //
	    try {
		// If either host fails to resolve, the bodies do not match.
		InetAddress addr1 = InetAddress.getByName(pb1.host);
		InetAddress addr2 = InetAddress.getByName(pb2.host);
		if(addr1.equals(addr2)) {
		    return true;
		}
	    }
	    catch(UnknownHostException e) {
		return false;
	    }
	}

	return false;	
    }

    //
    // Package protected method used to compute a hash value in the
    // range [0, max] from the port numbers and object keys of the
    // tagged profiles in the IOR.
    //
    static int
    hash(IOR ior, int max)
    {
	// XOR of every tag-20 port and of the object-key byte pairs. The result does not depend on
	// profile order.
	int hash = 0;
	for(int i=0; i<ior.profiles.length; i++) {
	    if(ior.profiles[i].tag == TAG_FREESSL_IOP.value) {
	    	byte[] profile_data = ior.profiles[i].profile_data;
		Buffer buf = new Buffer(profile_data, profile_data.length);
                InputStream in = new InputStream(buf, 0, false, null, 0);
		//
		// Read endian properly
		//
		in._OB_readEndian();
		//
		// Now we should be able to read the profile data
		//
		com.veltania.FSSLIOP.ProfileBody pb = 
		    com.veltania.FSSLIOP.ProfileBodyHelper.read(in);
		// The short port and the key octets are taken unsigned, so the hash stays non-negative.
		hash ^= pb.port & 0xffff;
		//
		// Now compute the object key hash
		//
		for(int j = 0; j + 1 < pb.object_key.length; j += 2)
		    hash ^= (pb.object_key[j+1] & 0xff)*256 + (pb.object_key[j] & 0xff);
	    }
	}
	// For hash 513 and max 99: 513 % 100 = 13. max must not be -1, which would divide by zero.
	return hash % (max + 1);
    }
}
