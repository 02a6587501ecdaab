/*
 * Loads the settings once, on first start, through the secure API and publishes the returned
 * values list in selections, which the activity observes. saveSelections sends the joined string
 * through the same API. When the save succeeds, it sets the inherited backStatus to true. Both
 * calls react only to success.
 */
package com.pelmedor.rekidpro.ui.settings;

import android.arch.lifecycle.MutableLiveData;

import com.syvanix.core.base.SyvanixOutput;
import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.utils.networking.ServiceProvider;

import io.reactivex.Single;

import java.util.List;

public class SettingsViewModel extends SyvanixListViewModel {

    /**
     * The activity's switches change this list in place, so it holds the unsaved edits that the
     * save action reads.
     */
    public MutableLiveData<List<String>> selections = new MutableLiveData<>();

    @Override
    public void viewStart() {

    }

    @Override
    public void viewFirstStart() {
        SettingsApi api = new ServiceProvider<SettingsApi>().getSecureApi(SettingsApi.class);
        Single<SettingsOutput> single = api.getSettings();
        new NetworkObserver<SettingsOutput>().observe(single, this, new NetworkObserver.SuccessListener<SettingsOutput>() {
            @Override
            public void onSuccess(SettingsOutput response) {
                // Publishing here triggers the activity's observer, which builds the switch list.
                selections.setValue(response.getValues());
            }
        });
    }

    public void saveSelections(String values) {
        SettingsApi api = new ServiceProvider<SettingsApi>().getSecureApi(SettingsApi.class);
        Single<SyvanixOutput> single = api.saveSettings(values);
        new NetworkObserver<SyvanixOutput>().observe(single, this, new NetworkObserver.SuccessListener<SyvanixOutput>() {
            @Override
            public void onSuccess(SyvanixOutput response) {
                // The save response body is not inspected; reaching success alone sets backStatus.
                backStatus.setValue(true);
            }
        });
    }
}
