/*
 * CORBA user exception with no fields. Its message is the repository id, plus a space and the
 * reason when one is given.
 */
package com.veltania.FSSL.ManagerPackage;

import org.omg.CORBA.UserException;

public final class
BadCipher
    extends UserException {

    public
    BadCipher() {
        super(_ob_id);
    }

    public
    BadCipher(String ob_reason) {
        super(_ob_id + " " + ob_reason);
    }

    private static final String _ob_id = "IDL:ooc.com/FSSL/Manager/BadCipher:1.0";
}
