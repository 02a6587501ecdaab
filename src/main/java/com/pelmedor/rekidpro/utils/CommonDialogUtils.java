/*
 * Checks two stored review flags and, if one is set, posts a dialog on the given view model. Its
 * positive button opens RegisterActivity with the stored id and email for that account type.
 * Returns true only when a dialog was posted. The dialog text is the same in both branches; only
 * the register parameter differs.
 */
package com.pelmedor.rekidpro.utils;

import com.syvanix.core.base.SyvanixViewModel;
import com.syvanix.core.data.DataHelper;
import com.syvanix.core.data.prefs.PreferenceHelper;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.dialog.DialogClickEvent;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.register.RegisterActivity;
import com.pelmedor.rekidpro.ui.register.RegisterParam;

public class CommonDialogUtils {

    public static boolean showReviewDialog(final SyvanixViewModel viewModel) {
        boolean reviewMode = false;

        // The Facebook flag is checked first, so when both flags are set only the Facebook dialog
        // is posted.
        if (PreferenceHelper.getInstance().getBoolean(Strings.PREF_FACEBOOK_REVIEW)) {
            viewModel.dialogStatus.setValue(new Dialog.Builder()
                    .setText(DataHelper.getInstance().getString(R.string.all_review_dialog))
                    .setPositiveText(DataHelper.getInstance().getString(R.string.all_complete_profile))
                    .setNegativeText(DataHelper.getInstance().getString(R.string.all_ok))
                    .setPositiveClickEvent(new DialogClickEvent() {
                        @Override
                        public void onClick() {
                            // The id and email are read from preferences when the button is
                            // clicked, not when the dialog is built.
                            viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                                    .setDestination(RegisterActivity.class)
                                    .setExtra(RegisterParam.createFbParam(PreferenceHelper.getInstance()
                                            .getString(Strings.PREF_FID), PreferenceHelper.getInstance().getString(Strings.PREF_EMAIL))));
                        }
                    })
                    .create());
            reviewMode = true;
        } else if (PreferenceHelper.getInstance().getBoolean(Strings.PREF_LINKEDIN_REVIEW)) {
            // Same dialog as above, but built with createLinkedinParam and PREF_LID.
            viewModel.dialogStatus.setValue(new Dialog.Builder()
                    .setText(DataHelper.getInstance().getString(R.string.all_review_dialog))
                    .setPositiveText(DataHelper.getInstance().getString(R.string.all_complete_profile))
                    .setNegativeText(DataHelper.getInstance().getString(R.string.all_ok))
                    .setPositiveClickEvent(new DialogClickEvent() {
                        @Override
                        public void onClick() {
                            viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                                    .setDestination(RegisterActivity.class)
                                    .setExtra(RegisterParam.createLinkedinParam(PreferenceHelper.getInstance()
                                            .getString(Strings.PREF_LID), PreferenceHelper.getInstance().getString(Strings.PREF_EMAIL))));
                        }
                    })
                    .create());
            reviewMode = true;
        }

        return reviewMode;
    }

}
