// Stand-in for the host ORB's NotImplementedError (the ORB that loads this plug-in can't be had
// here).
package com.veltania.CORBA;

public class NotImplementedError extends Error
{
}
