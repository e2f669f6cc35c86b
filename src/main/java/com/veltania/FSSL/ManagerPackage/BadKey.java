/*
 * CORBA user exception with no fields. Its message is its repository id, with a space and a reason
 * appended when given.
 */
package com.veltania.FSSL.ManagerPackage;

import org.omg.CORBA.UserException;

public final class
BadKey
    extends UserException {

    public
    BadKey() {
        super(_ob_id);
    }

    public
    BadKey(String ob_reason) {
        super(_ob_id + " " + ob_reason);
    }

    private static final String _ob_id = "IDL:ooc.com/FSSL/Manager/BadKey:1.0";
}
