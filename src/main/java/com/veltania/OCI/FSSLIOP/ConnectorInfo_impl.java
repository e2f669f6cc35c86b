/*
 * Reports the peer of one fssliop Connector_impl and keeps that connector's list of connect
 * callbacks. The connector creates it with the initial callbacks and calls _OB_callConnectCB after
 * each new transport exists. It calls _OB_destroy to detach it, and from then on the address and
 * port queries raise NO_RESOURCES. Methods that touch the callback list or the connector reference
 * synchronize on the instance.
 */
package com.veltania.OCI.FSSLIOP;

import com.veltania.FSSLIOP.TAG_FREESSL_IOP;
import com.veltania.OB.MinorCodes;
import com.veltania.OCI.ConnectCB;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import org.omg.CORBA.CompletionStatus;

final public class ConnectorInfo_impl extends org.omg.CORBA.LocalObject
  implements ConnectorInfo
{
  public String id() {
    return "fssliop";
  }

  public int tag() {
    return TAG_FREESSL_IOP.value;
  }

  /**
   * Built from remote_addr and remote_port, so it raises whatever exceptions those raise. It reads
   * indices 0 to 3 of the address.
   */
  public synchronized String describe() {
    String description = "id: fssliop";
    byte[] addr = remote_addr();
    short port = remote_port();
		    
    description += "\nremote address: ";
    // Java bytes are signed, so a negative octet gets 256 added to print unsigned: -64 prints as
    // 192.
    description += addr[0] < 0 ? addr[0] + 255 + 1 : addr[0];
    description += ".";
    description += addr[1] < 0 ? addr[1] + 255 + 1 : addr[1];
    description += ".";
    description += addr[2] < 0 ? addr[2] + 255 + 1 : addr[2];
    description += ".";
    description += addr[3] < 0 ? addr[3] + 255 + 1 : addr[3];
    description += ":";
    // The port is undone the same way: a stored short of -1 prints as 65535.
    description += port < 0 ? port + 65535 + 1 : port;

    return description;
  }

  /**
   * Callbacks are compared by identity, so adding the same one twice keeps a single entry.
   */
  public synchronized void add_connect_cb(ConnectCB cb) {
    int sz = connectCBVec_.size();
    for(int i = 0; i < sz; i++) {
      if (connectCBVec_.elementAt(i) == cb)
	return;
    }
    connectCBVec_.addElement(cb);
  }

  /**
   * Removes the first identical entry; a callback that was never added is ignored.
   */
  public synchronized void remove_connect_cb(ConnectCB cb) {
    int sz = connectCBVec_.size();
    for(int i = 0; i < sz; i++) {
      if (connectCBVec_.elementAt(i) == cb) {
	connectCBVec_.removeElementAt(i);
	break;
      }
    }
  }

  public synchronized byte[] remote_addr() {
    try {
      if(connector_ == null)
	throw new org.omg.CORBA.NO_RESOURCES("No connector");

      // The host name is resolved again on every call. A lookup failure becomes COMM_FAILURE with
      // COMPLETED_NO.
      InetAddress address = InetAddress.getByName(connector_.host_);
      return address.getAddress();
    } catch(UnknownHostException e) {
      throw new org.omg.CORBA.COMM_FAILURE
	(MinorCodes.describeCommFailure(1330577422) +
	 ": " + e.toString(),
	 1330577422,
	 CompletionStatus.COMPLETED_NO);
    }
  }

  public synchronized short remote_port() {
    if(connector_ == null)
      throw new org.omg.CORBA.NO_RESOURCES("No connector");

    // Packs a 0..65535 port into a signed short: 65535 - 0xffff - 1 = -1, while 443 stays 443.
    // describe reverses this.
    if(connector_.port_ >= 0x8000)
      return (short)(connector_.port_ - 0xffff - 1);
    else
      return (short)connector_.port_;
  }

  /**
   * Copies the callbacks in array order without the duplicate check that add_connect_cb applies.
   */
  ConnectorInfo_impl(Connector_impl connector, ConnectCB[] cbs) {
    connector_ = connector;

    for(int i = 0; i < cbs.length; i++)
      connectCBVec_.addElement(cbs[i]);
  }

  /**
   * Calls each callback in registration order while holding this object's lock. An exception from
   * one stops the rest and propagates to the connector.
   */
  synchronized void _OB_callConnectCB(com.veltania.OCI.TransportInfo transInfo) {
    int sz = connectCBVec_.size();
    for(int i = 0; i < sz; i++) {
      ConnectCB cb = (ConnectCB)connectCBVec_.elementAt(i);
      cb.connect_cb(transInfo);
    }
  }

  synchronized void _OB_destroy() {
    connector_ = null;
  }

  private Connector_impl	connector_;
  private Vector		connectCBVec_ = new Vector();
}
