package com.pelmedor.rekidpro.ui.login;

import com.syvanix.core.base.SyvanixOutput;

/**
 * Answer of login, login-fb/ and register/: the session key and token beside the ok flag.
 */
public class LoginOutput extends SyvanixOutput {

    private String key;
    private String token;

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }
}
