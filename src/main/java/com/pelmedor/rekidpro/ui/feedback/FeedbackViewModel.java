/*
 * Holds the subject and message typed on the feedback screen and sends them through the secure
 * FeedbackApi to feedback/ or support/. Both send methods need both fields to be non-empty;
 * otherwise they only post an error dialog. On success they post a confirmation dialog that cannot
 * be cancelled, and its OK button sets backStatus. Both dialogStatus and backStatus are inherited
 * from the list view model base.
 */
package com.pelmedor.rekidpro.ui.feedback;

import com.syvanix.core.base.SyvanixOutput;
import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.dialog.DialogClickEvent;
import com.syvanix.core.utils.networking.ServiceProvider;
import com.pelmedor.rekidpro.R;

import io.reactivex.Single;

public class FeedbackViewModel extends SyvanixListViewModel {

    /**
     * Both start null and are set by the screen's text listeners; null and empty fail the send
     * check alike.
     */
    public String subject;
    public String message;

    public void sendFeedback() {
        // Example: subject "Hi" with an empty message fails here and shows feedback_empty_err
        // without sending any request.
        if (TextUtils.isNotNullOrEmpty(subject) && TextUtils.isNotNullOrEmpty(message)) {
            Single<SyvanixOutput> call = new ServiceProvider<FeedbackApi>().getSecureApi(FeedbackApi.class)
                    .sendFeedback(subject, message);
            new NetworkObserver<SyvanixOutput>().observe(call, this, new NetworkObserver.SuccessListener<SyvanixOutput>() {
                @Override
                public void onSuccess(SyvanixOutput syvanixOutput) {
                    // The response body is not checked; any success callback shows the
                    // confirmation.
                    dialogStatus.setValue(new Dialog.Builder()
                            .setText(dataHelper.getString(R.string.feedback_ok_message))
                            .setCancelable(false)
                            .setPositiveText(dataHelper.getString(R.string.all_ok))
                            .setPositiveClickEvent(new DialogClickEvent() {
                                @Override
                                public void onClick() {
                                    // The dialog cannot be cancelled, so backStatus is set only
                                    // when the user presses OK.
                                    backStatus.setValue(true);
                                }
                            })
                            .create());
                }
            });
        } else {
            dialogStatus.setValue(new Dialog.Builder()
                    .setText(dataHelper.getString(R.string.feedback_empty_err))
                    .setPositiveText(dataHelper.getString(R.string.all_ok))
                    .create());
        }
    }

    public void sendSupport() {
        // Same checks and dialogs as sendFeedback; only the endpoint differs.
        if (TextUtils.isNotNullOrEmpty(subject) && TextUtils.isNotNullOrEmpty(message)) {
            Single<SyvanixOutput> call = new ServiceProvider<FeedbackApi>().getSecureApi(FeedbackApi.class)
                    .sendSupport(subject, message);
            new NetworkObserver<SyvanixOutput>().observe(call, this, new NetworkObserver.SuccessListener<SyvanixOutput>() {
                @Override
                public void onSuccess(SyvanixOutput syvanixOutput) {
                    dialogStatus.setValue(new Dialog.Builder()
                            .setText(dataHelper.getString(R.string.feedback_ok_message))
                            .setCancelable(false)
                            .setPositiveText(dataHelper.getString(R.string.all_ok))
                            .setPositiveClickEvent(new DialogClickEvent() {
                                @Override
                                public void onClick() {
                                    backStatus.setValue(true);
                                }
                            })
                            .create());
                }
            });
        } else {
            dialogStatus.setValue(new Dialog.Builder()
                    .setText(dataHelper.getString(R.string.feedback_empty_err))
                    .setPositiveText(dataHelper.getString(R.string.all_ok))
                    .create());
        }
    }

    @Override
    public void viewStart() {

    }

    @Override
    public void viewFirstStart() {

    }
}
