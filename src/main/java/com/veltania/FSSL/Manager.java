/*
 * Manager type combining ManagerOperations with the CORBA Object interface.
 */
package com.veltania.FSSL;

public interface Manager
    extends ManagerOperations, org.omg.CORBA.Object
{
}
