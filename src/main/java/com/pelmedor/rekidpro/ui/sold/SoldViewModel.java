/*
 * Fetches the user's ads once, on first start, and publishes them in adOutput. Before publishing,
 * it sets noDataStatus, which the activity reads to choose between ad rows and a single no-data
 * row.
 */
package com.pelmedor.rekidpro.ui.sold;

import android.arch.lifecycle.MutableLiveData;

import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.utils.networking.ServiceProvider;

import io.reactivex.Single;

public class SoldViewModel extends SyvanixListViewModel {

    public MutableLiveData<SoldOutput> adOutput = new MutableLiveData<>();
    /**
     * Read by the activity for the row count, layout, holder, binding and taps; it is only
     * meaningful once adOutput has a value.
     */
    public boolean noDataStatus;

    @Override
    public void viewStart() {

    }

    @Override
    public void viewFirstStart() {
        SoldApi api = new ServiceProvider<SoldApi>().getSecureApi(SoldApi.class);
        Single<SoldOutput> single = api.getAds();
        new NetworkObserver<SoldOutput>().observe(single, this, new NetworkObserver.SuccessListener<SoldOutput>() {
            @Override
            public void onSuccess(SoldOutput response) {
                // The flag is set before setValue, so observers notified by setValue already see
                // the matching state.
                if (response.getIds().size() == 0) noDataStatus = true;
                else noDataStatus = false;
                adOutput.setValue(response);
            }
        });
    }
}
