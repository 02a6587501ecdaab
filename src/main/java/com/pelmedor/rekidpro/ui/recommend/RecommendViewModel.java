/*
 * Loads the ad list once, when the view first starts, and publishes it through adOutput for
 * RecommendActivity to observe. noDataStatus is written before setValue, so observers that read it
 * during the update see the matching state.
 */
package com.pelmedor.rekidpro.ui.recommend;

import android.arch.lifecycle.MutableLiveData;

import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.utils.networking.ServiceProvider;
import com.pelmedor.rekidpro.ui.sold.SoldApi;
import com.pelmedor.rekidpro.ui.sold.SoldOutput;

import io.reactivex.Single;

public class RecommendViewModel extends SyvanixListViewModel {

    public MutableLiveData<SoldOutput> adOutput = new MutableLiveData<>();

    public boolean noDataStatus;

    @Override public void viewFirstStart() {
        //Get ads from the server
        ServiceProvider<SoldApi> serviceProvider = new ServiceProvider<>();
        SoldApi api = serviceProvider.getSecureApi(SoldApi.class);
        Single<SoldOutput> adSingle = api.getAds();
        new NetworkObserver<SoldOutput>().observe(adSingle, this, new NetworkObserver.SuccessListener<SoldOutput>() {
            @Override public void onSuccess(SoldOutput output) {
                // An empty ids list switches the activity to its single no-data row. getIds is
                // assumed to be non-null here.
                if(output.getIds().size()==0){
                    noDataStatus = true;
                }else{
                    noDataStatus = false;
                }
                adOutput.setValue(output);
            }
        });

    }

    /**
     * This is left empty, so viewFirstStart is the only place that loads data.
     */
    @Override public void viewStart() {

    }
}
