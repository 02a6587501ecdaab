/*
 * Screen extra holding the FeedbackActivity title, which also picks the feedback or support
 * request.
 */
package com.pelmedor.rekidpro.ui.feedback;

import com.syvanix.core.base.SyvanixParam;

public class FeedbackParam extends SyvanixParam {

    private String title;

    public FeedbackParam(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
