package com.pelmedor.rekidpro.ui.menu;

import com.syvanix.core.base.SyvanixOutput;

/**
 * Answer of menu/: the signed-in user's picture URL, name, company and expertise for the menu
 * header row.
 */
public class MenuOutput extends SyvanixOutput {

    private String profile_pic;
    private String profile_name;
    private String profile_company;
    private String profile_expertise;

    public String getProfile_pic() {
        return profile_pic;
    }

    public String getProfile_name() {
        return profile_name;
    }

    public String getProfile_company() {
        return profile_company;
    }

    public String getProfile_expertise() {
        return profile_expertise;
    }
}
