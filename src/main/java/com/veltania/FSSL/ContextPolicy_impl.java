/*
 * Local policy carrying a ContextData: value reports the context's id, and policy_type reports
 * CONTEXT_POLICY, 100.
 */
package com.veltania.FSSL;

import com.veltania.CORBA.NotImplementedError;

import org.omg.CORBA.LocalObject;
import org.omg.CORBA.Policy;

public final class ContextPolicy_impl
    extends LocalObject
    implements ContextPolicy
{
    public int value()
    {
	return context_.id();
    }

    public int policy_type()
    {
	return CONTEXT_POLICY.value;
    }

    public Policy copy()
    {
	// Returns this same instance, so every copy shares one context.
	return this;
    }

    public void destroy()
    {
	throw new NotImplementedError();
    }

    /**
     * Set by the constructor; read by value and _FSSL_getContext.
     */
    ContextData context_;

    public ContextPolicy_impl(ContextData context)
    {
	context_ = context;
    }

    public ContextData _FSSL_getContext()
    {
	return context_;
    }
}
