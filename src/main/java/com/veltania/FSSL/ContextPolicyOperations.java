/*
 * Extends PolicyOperations with a single int value() accessor.
 */
package com.veltania.FSSL;

import org.omg.CORBA.PolicyOperations;

public interface ContextPolicyOperations
    extends PolicyOperations
{
    public int value();
}
