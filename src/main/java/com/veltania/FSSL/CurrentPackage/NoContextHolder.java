/*
 * Holds a NoContext for streaming. _read replaces value with what NoContextHelper reads, _write
 * writes value through NoContextHelper, and _type returns NoContextHelper's type code.
 */
package com.veltania.FSSL.CurrentPackage;

final public class NoContextHolder implements org.omg.CORBA.portable.Streamable {
  public NoContext value;
  
  public NoContextHolder () {
  }
  public NoContextHolder (NoContext initialValue) {
    value = initialValue;
  }
  public void _read (org.omg.CORBA.portable.InputStream in) {
    value = NoContextHelper.read(in);
  }
  public void _write (org.omg.CORBA.portable.OutputStream out) {
    NoContextHelper.write(out, value);
  }
  public org.omg.CORBA.TypeCode _type () {
    return NoContextHelper.type();
  }
}
