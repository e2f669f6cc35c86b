/*
 * Joins CurrentOperations with CORBA Current, adding no members.
 */
package com.veltania.FSSL;

public interface Current
    extends CurrentOperations, org.omg.CORBA.Current
{
}
