/*
 * Combines ContextPolicyOperations with the CORBA Policy interface, adding no members.
 */
package com.veltania.FSSL;

import org.omg.CORBA.Policy;

public interface ContextPolicy
    extends ContextPolicyOperations, Policy
{
}
