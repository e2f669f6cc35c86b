/*
 * Supplies the CORBA helper operations for the local ConnectorInfo interface. It builds a
 * local-interface TypeCode once under a fixed repository id and caches it. It puts a ConnectorInfo
 * into an Any as an object reference and takes it back out by checking TypeCode equivalence and
 * then narrowing.
 */
package com.veltania.OCI.FSSLIOP;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA_2_4.ORB;

public final class ConnectorInfoHelper {

  private static TypeCode typeCode_;

  public static void insert(Any any, ConnectorInfo obj) {
    any.insert_Object(obj, ConnectorInfoHelper.type());
  }

  public static ConnectorInfo extract(Any any) {
    if (any.type().equivalent(ConnectorInfoHelper.type()))
      return narrow(any.extract_Object());
    else
      throw new BAD_OPERATION();
  }

  public static TypeCode type() {
    if(typeCode_ == null) {
      ORB orb = (ORB) ORB.init();
      typeCode_ = orb.create_local_interface_tc(ConnectorInfoHelper.id(), 
						"ConnectorInfo");
    }
    return typeCode_;
  }

  public static String id() {
    return "IDL:ooc.com/OCI/FSSLIOP/ConnectorInfo:1.0";
  }

  public static ConnectorInfo read(InputStream in) {
    // Stream marshalling is rejected outright with MARSHAL in both directions, so instances move
    // only as direct references or object slots in an Any.
    throw new org.omg.CORBA.MARSHAL();
  }

  public static void write(OutputStream out, ConnectorInfo obj) {
    throw new org.omg.CORBA.MARSHAL();
  }

  /**
   * This is a plain Java cast: a null argument yields null, and any other object that is not a
   * ConnectorInfo becomes BAD_PARAM.
   */
  public static ConnectorInfo narrow(org.omg.CORBA.Object obj) {
    ConnectorInfo result = null;
    try {
      result = (ConnectorInfo)obj;
    } catch (ClassCastException e) {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    return result;
  }
    
}
