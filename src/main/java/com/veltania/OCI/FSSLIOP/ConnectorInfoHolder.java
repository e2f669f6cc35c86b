/*
 * Carries a ConnectorInfo as a parameter holder and hands all stream and TypeCode work to
 * ConnectorInfoHelper, so its _read and _write raise MARSHAL just as the helper does.
 */
package com.veltania.OCI.FSSLIOP;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ConnectorInfoHolder implements Streamable {

  public ConnectorInfo value;

  public ConnectorInfoHolder() {}

  public ConnectorInfoHolder(ConnectorInfo initial) {
    value = initial;
  }

  public void _read(InputStream in) {
    value = ConnectorInfoHelper.read(in);
  }

  public void _write(OutputStream out) {
    ConnectorInfoHelper.write(out, value);
  }

  public TypeCode _type() {
    return ConnectorInfoHelper.type();
  }

}
