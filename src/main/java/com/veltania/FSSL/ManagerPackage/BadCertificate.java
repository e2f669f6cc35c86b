/*
 * CORBA user exception with no fields. Its message is the repository id, followed by a space and
 * the reason when one is given.
 */
package com.veltania.FSSL.ManagerPackage;

import org.omg.CORBA.UserException;

public final class
BadCertificate
    extends UserException {

    public
    BadCertificate() {
        super(_ob_id);
    }

    public
    BadCertificate(String ob_reason) {
        super(_ob_id + " " + ob_reason);
    }

    private static final String _ob_id =
        "IDL:ooc.com/FSSL/Manager/BadCertificate:1.0";
}
