/*
 * Loads matches for the selected list type and publishes them to the fragment. getMatches runs on
 * first start, from updateList and from the radio listeners, and sends currentRadioState as the
 * forads parameter. The success handler sets noDataStatus before it publishes outputs, so the list
 * callbacks see the matching state when the adapter rebuilds.
 */
package com.pelmedor.rekidpro.ui.match;

import android.arch.lifecycle.MutableLiveData;

import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.utils.networking.ServiceProvider;

import io.reactivex.Single;

public class MatchViewModel extends SyvanixListViewModel{

	@Override
	public void viewFirstStart() {
		getMatches();
	}

	@Override
	public void viewStart() {
	}

	public void updateList() {
		getMatches();
	}

	/**
	 * "0" matches the request radio, and the ad radio sets "1".
	 */
	public String currentRadioState = "0";
	public MutableLiveData<MatchOutput> outputs = new MutableLiveData<>();
	public boolean noDataStatus = false;
	public MutableLiveData<Boolean> rateThisAppCondition = new MutableLiveData<>();

	public void getMatches(){
		Single<MatchOutput> observable = new ServiceProvider<MatchApi>()
				.getSecureApi(MatchApi.class)
				.getMatches(currentRadioState);
		new NetworkObserver<MatchOutput>().observe(
				observable,
				this,
				new NetworkObserver.SuccessListener<MatchOutput>() {
					@Override
					public void onSuccess(MatchOutput output) {
						// Starts true and is cleared only for a non-null, non-empty data_ids; a
						// null output, null data_ids or an empty list all leave it true. A
						// non-empty result also raises rateThisAppCondition.
						noDataStatus = true;
						if (output != null && output.getData_ids() != null){
							if (!output.getData_ids().isEmpty()){
								noDataStatus = false;
								rateThisAppCondition.setValue(true);
							}
						}
						// Published after the flag is set, and published even when output is null.
						outputs.setValue(output);
					}
				}
		);
	}
}
