/*
 * Carries an email and one external id into the register screen. Each factory sets the email plus
 * either facebookId or linkedInId, and leaves the other id at its default.
 */
package com.pelmedor.rekidpro.ui.register;

import com.syvanix.core.base.SyvanixParam;

public class RegisterParam extends SyvanixParam {

    /**
     * All three fields start as empty strings, so any field a factory does not set reads back as
     * "".
     */
    private String email = "", facebookId = "", linkedInId = "";

    public static RegisterParam createFbParam(String facebookId, String email) {

        RegisterParam param = new RegisterParam();

        param.email = email;
        param.facebookId = facebookId;

        return param;
    }

    public static RegisterParam createLinkedinParam(String linkedInId, String email){

        RegisterParam param = new RegisterParam();

        param.email = email;
        param.linkedInId = linkedInId;

        return param;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getLinkedInId() {
        return linkedInId;
    }
}
