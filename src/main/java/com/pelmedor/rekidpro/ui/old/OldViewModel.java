/*
 * Loads the user's old ads on first start and stores them in adOutput, which OldActivity observes.
 * It sets noDataStatus before it publishes the data. renewPost posts a confirmation dialog through
 * dialogStatus, and only its positive button sends the renew request for that id. A success dialog
 * is posted only when the response's ok value equals TextUtils.getOkFlag(); any other value shows
 * nothing. Neither path reloads the list.
 */
package com.pelmedor.rekidpro.ui.old;

import android.arch.lifecycle.MutableLiveData;

import com.syvanix.core.base.SyvanixOutput;
import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.dialog.DialogClickEvent;
import com.syvanix.core.utils.networking.ServiceProvider;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.sold.SoldOutput;

import io.reactivex.Single;

public class OldViewModel extends SyvanixListViewModel {

    public MutableLiveData<SoldOutput> adOutput = new MutableLiveData<>();
    /**
     * True when the last response had no ids; OldActivity reads it to switch to the single
     * placeholder row.
     */
    public boolean noDataStatus;

    @Override
    public void viewStart() {

    }

    @Override
    public void viewFirstStart() {
        Single<SoldOutput> singleOldPosts = new ServiceProvider<OldApi>().getSecureApi(OldApi.class).getOldPosts();
        new NetworkObserver<SoldOutput>().observe(singleOldPosts, this, new NetworkObserver.SuccessListener<SoldOutput>() {
            @Override
            public void onSuccess(SoldOutput output) {
                // The flag must be set before setValue, because LiveData delivers the new value to
                // active observers inside setValue, and OldActivity reads the flag while
                // rebuilding its list.
                if (output.getIds().size() == 0) {
                    noDataStatus = true;
                } else {
                    noDataStatus = false;
                }
                adOutput.setValue(output);
            }
        });
    }

    /**
     * The id is captured by the nested click listener, so it is declared final.
     */
    public void renewPost(final String id) {
        dialogStatus.setValue(new Dialog.Builder().setTitle(dataHelper.getString(R.string.all_warning)).setText(dataHelper.getString(R.string.old_renew_ask)).setPositiveText(dataHelper.getString(R.string.all_yes)).setNegativeText(dataHelper.getString(R.string.all_no)).setPositiveClickEvent(new DialogClickEvent() {
            @Override
            public void onClick() {
                // The request is created only inside the positive click, so choosing No or
                // dismissing the dialog sends nothing.
                Single<SyvanixOutput> singleRenew = new ServiceProvider<OldApi>().getSecureApi(OldApi.class).renewPost(id);
                new NetworkObserver<SyvanixOutput>().observe(singleRenew, OldViewModel.this, new NetworkObserver.SuccessListener<SyvanixOutput>() {
                    @Override
                    public void onSuccess(SyvanixOutput output) {
                        if (output.getOk().equals(TextUtils.getOkFlag())) {
                            dialogStatus.setValue(new Dialog.Builder().setTitle(dataHelper.getString(R.string.old_renew_done_title)).setText(dataHelper.getString(R.string.old_renew_done)).setPositiveText(dataHelper.getString(R.string.all_ok)).create());
                        }
                    }
                });
            }
        }).create());
    }
}
