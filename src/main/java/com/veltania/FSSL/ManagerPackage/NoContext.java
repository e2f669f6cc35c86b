/*
 * CORBA user exception with no fields. Its message is the repository id, plus a space and the
 * reason if one is supplied.
 */
package com.veltania.FSSL.ManagerPackage;

import org.omg.CORBA.UserException;

public final class
NoContext
    extends UserException {

    public
    NoContext() {
        super(_ob_id);
    }

    public
    NoContext(String ob_reason) {
        super(_ob_id + " " + ob_reason);
    }

    private static final String _ob_id = "IDL:ooc.com/FSSL/Manager/NoContext:1.0";
}
