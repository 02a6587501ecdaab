/*
 * Carries the id of the item being reported. ComplainViewModel sends it as the id query parameter.
 */
package com.pelmedor.rekidpro.ui.complain;

import com.syvanix.core.base.SyvanixParam;

public class ComplainParam extends SyvanixParam {
    private String id;

    public ComplainParam(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
