/*
 * Holds policy type 100, which ContextPolicy_impl returns from policy_type.
 */
package com.veltania.FSSL;

public interface CONTEXT_POLICY
{
    static final int value = 100;
}
