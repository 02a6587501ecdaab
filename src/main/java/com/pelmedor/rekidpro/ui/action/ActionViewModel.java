/*
 * Loads the account status for the action screen and exposes it through LiveData: actionData
 * carries the response, and paymentWebStatus asks the screen to show the payment page.
 */
package com.pelmedor.rekidpro.ui.action;

import android.arch.lifecycle.MutableLiveData;

import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.utils.networking.ServiceProvider;

import io.reactivex.Single;

public class ActionViewModel extends SyvanixListViewModel {
    public MutableLiveData<ActionOutput> actionData = new MutableLiveData<>();

    public final String PAYMENT_URL = "https://payments.example/api/v1/pro/";

    public MutableLiveData<Boolean> paymentWebStatus = new MutableLiveData<>();

    @Override
    public void viewFirstStart() {}

    @Override
    public void viewStart() {
        // Each viewStart call builds a new secure service and request. NetworkObserver passes the
        // success result to the listener.
        ActionApi service = new ServiceProvider<ActionApi>().getSecureApi(ActionApi.class);

        Single<ActionOutput> stats = service.getStats();

        new NetworkObserver<ActionOutput>().observe(stats, this, new NetworkObserver.SuccessListener<ActionOutput>() {
            @Override
            public void onSuccess(ActionOutput output) {
                // Any active value other than the string "1" posts true, for example "0". The
                // response is posted to actionData in every case, after the payment flag.
                if(!output.getActive().equals("1")) {
                    paymentWebStatus.setValue(true);
                }

                actionData.setValue(output);
            }
        });
    }
}
