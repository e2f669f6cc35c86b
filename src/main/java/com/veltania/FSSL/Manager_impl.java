/*
 * Keeps FSSL contexts in a Vector whose index is the handle. Destroyed slots hold null and are
 * reused by the next create. Creation goes through the static impl_ backend, and set_context
 * installs a context's policy as an ORB-level override. Every table access is synchronized on the
 * instance.
 */
package com.veltania.FSSL;

import com.veltania.FSSL.ManagerPackage.BadCertificate;
import com.veltania.FSSL.ManagerPackage.BadCipher;
import com.veltania.FSSL.ManagerPackage.BadKey;
import com.veltania.FSSL.ManagerPackage.NoContext;

import java.util.Vector;

import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyManager;
import org.omg.CORBA.PolicyManagerHelper;
import org.omg.CORBA.InvalidPolicies;
import org.omg.CORBA.SetOverrideType;

//
// Object implementation class.
//
public class Manager_impl extends LocalObject
    implements Manager
{
    /**
     * A handle is rejected with NoContext if it is negative, past the end of the table, or already
     * destroyed.
     */
    public synchronized Policy create_context_policy(int id)
	throws NoContext
    {
	if (id < 0 || id >= contexts_.size() || contexts_.elementAt(id) == null)
	    throw new NoContext();

	ContextData data = (ContextData)contexts_.elementAt(id);
	return new ContextPolicy_impl(data);
    }
    
    public synchronized int create_context(Certificate[] certificates,
					   byte[] privateKey,
					   byte[] passPhrase,
					   TrustDecider trustDecider,
					   int[] ciphers)
	throws BadCertificate, BadKey, 
	       BadCipher
    {
	// Finds the lowest free slot. For example, a table [A, null, B] gives id 1, and a table [A, B]
	// gives id 2.
	int id = 0;
	for (id = 0; id < contexts_.size() && contexts_.elementAt(id) != null;
	     ++id) ;

	// The backend runs before the slot is filled, so a BadCertificate, BadKey or BadCipher leaves
	// the table unchanged.
	ContextData ctx = impl_.createContextData(id, certificates, privateKey,
						  passPhrase, trustDecider,
						  ciphers, logger_);

	// id equals the size when no slot was free, so the context is appended; otherwise it fills the
	// null slot.
	if (id >= contexts_.size())
	    contexts_.addElement(ctx);
	else
	    contexts_.setElementAt(ctx, id);

	return id;
    }

    public synchronized int create_anon_context(int[] ciphers) 
	throws BadCipher
    {
	// Uses the same lowest-free-slot search as create_context.
	int id = 0;
	for (id = 0; id < contexts_.size() && contexts_.elementAt(id) != null;
	     ++id) ;

	ContextData ctx = impl_.createAnonContextData(id, ciphers, logger_);

	if (id >= contexts_.size())
	    contexts_.addElement(ctx);
	else
	    contexts_.setElementAt(ctx, id);

	return id;
    }


    /**
     * Destroys the context data and then clears the slot, which frees the handle for reuse by the
     * next create.
     */
    public synchronized void destroy_context(int id)
	throws NoContext
    {
	if (id >= 0 && id < contexts_.size() && contexts_.elementAt(id) != null)
	{
	    ContextData oldCtx = (ContextData)contexts_.elementAt(id);
	    oldCtx.destroy();
	    contexts_.setElementAt(null, id);
	}
	else
	    throw new NoContext();
    }

    public synchronized void set_context(int id)
	throws NoContext
    {
	if (id < 0 || id >= contexts_.size() || contexts_.elementAt(id) == null)
	    throw new NoContext();

	try
	{
	    Policy[] policies = new Policy[1];
	    policies[0] = create_context_policy(id);
	    // ADD_OVERRIDE keeps ORB-level overrides of other policy types and replaces any existing
	    // override of the same type.
	    policyManager_.set_policy_overrides(policies, SetOverrideType.ADD_OVERRIDE);
	}
	catch(InvalidPolicies ex)
	{
	    // A rejected policy is raised as InternalError rather than as a CORBA exception.
	    throw new InternalError();
	}
    }

    public Certificate create_certificate(byte[] bytes)
    {
	return impl_.createCertificate(bytes, logger_);
    }

    /**
     * A null impl raises INITIALIZE. If no ORBPolicyManager can be resolved, InternalError is
     * raised.
     */
    public Manager_impl(ORB orb, FSSLImpl impl, com.veltania.OB.Logger logger,
			int trace)
    {
	if (impl == null)
	    throw new INITIALIZE();
	// impl_ is static, so every instance and FSSL.Cipher_to_string use the backend passed to the
	// most recent constructor.
	impl_ = impl;

	contexts_ = new Vector();

	policyManager_ = null;
	try
	{
	    policyManager_ = PolicyManagerHelper.narrow(
	       orb.resolve_initial_references("ORBPolicyManager"));
	}
	catch(InvalidName ex)
	{
	    // Ignore.
	}
	if (policyManager_ == null)
	    throw new InternalError();

	logger_ = new Logger(logger, trace);
    }

    //
    // Gets the ContextData object for the context given by 'id'.
    //
    public synchronized ContextData _FSSL_getContextData(int id)
	throws NoContext
    {
	if (id >= 0 && id < contexts_.size() && contexts_.elementAt(id) != null)
	    return (ContextData)contexts_.elementAt(id);
	else
	    throw new NoContext();
    }

    public static FSSLImpl impl_;

    private PolicyManager policyManager_; // Protected using 'this'

    private Vector contexts_; // Protected using 'this'.

    /**
     * Passed to every backend call so that backend messages go through the configured trace level.
     */
    private Logger logger_;
}
