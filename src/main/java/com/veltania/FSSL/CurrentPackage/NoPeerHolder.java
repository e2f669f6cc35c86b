/*
 * Streamable holder whose _read, _write and _type all delegate to NoPeerHelper; _read overwrites
 * value each time.
 */
package com.veltania.FSSL.CurrentPackage;

final public class NoPeerHolder implements org.omg.CORBA.portable.Streamable {
  public NoPeer value;
  
  public NoPeerHolder () {
  }
  public NoPeerHolder (NoPeer initialValue) {
    value = initialValue;
  }
  public void _read (org.omg.CORBA.portable.InputStream in) {
    value = NoPeerHelper.read(in);
  }
  public void _write (org.omg.CORBA.portable.OutputStream out) {
    NoPeerHelper.write(out, value);
  }
  public org.omg.CORBA.TypeCode _type () {
    return NoPeerHelper.type();
  }
}
