/*
 * Screen extra that carries the phone number to which tapped ads are sent.
 */
package com.pelmedor.rekidpro.ui.recommend;

import com.syvanix.core.base.SyvanixParam;

public class RecommendParam extends SyvanixParam {
    private String phoneNum;

    public RecommendParam(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
