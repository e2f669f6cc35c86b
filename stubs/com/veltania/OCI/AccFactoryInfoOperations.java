// Stand-in for the host ORB's OCI AccFactoryInfoOperations (the ORB that loads this plug-in can't be had here).
package com.veltania.OCI;

public interface AccFactoryInfoOperations
{
    String describe();
}
