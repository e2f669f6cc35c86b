/*
 * Streamable holder for a Manager value. _read and _write go through ManagerHelper, so both always
 * throw MARSHAL.
 */
package com.veltania.FSSL;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class ManagerHolder implements Streamable
{
    /**
     * Public slot that callers read and set directly.
     */
    public Manager value;

    public ManagerHolder()
    {
    }

    public ManagerHolder(Manager initial)
    {
	value = initial;
    }

    public void _read(InputStream in)
    {
	value = ManagerHelper.read(in);
    }

    public void _write(OutputStream out)
    {
	ManagerHelper.write(out, value);
    }

    public TypeCode _type()
    {
	return ManagerHelper.type();
    }
}
