package com.veltania.FSSL;

//
// Represents an internal FreeSSL error.
//
final public class InternalError extends Error
{
    public InternalError()
    {
	super("FreeSSL internal error. " +
	      "(please send bug-report to support@vendor.example)");
    }
}
