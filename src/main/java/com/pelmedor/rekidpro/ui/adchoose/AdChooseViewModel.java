/*
 * Loads a tree of choices one level at a time from a secure API. The first view start asks for the
 * top level, and each later load asks for the children of the last item in selectedItems. Results
 * land in choices, and okVisible turns true when a level comes back empty, meaning there is
 * nothing deeper to pick. isExecuting lets only one request run at a time, and both callbacks
 * clear it.
 */
package com.pelmedor.rekidpro.ui.adchoose;

import android.arch.lifecycle.MutableLiveData;

import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.dataholder.SyvanixItemValue;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.networking.ServiceProvider;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class AdChooseViewModel extends SyvanixListViewModel {

    public MutableLiveData<Boolean> okVisible = new MutableLiveData<>();
    public List<SyvanixItemValue> selectedItems = new ArrayList<>();
    public MutableLiveData<List<SyvanixItemValue>> choices = new MutableLiveData<>();
    /**
     * Set when a request starts and cleared by either callback. While it is set, returnToBackList,
     * retrieveList and getChoices do nothing, so a tap during a load is dropped, not queued.
     */
    private boolean isExecuting;

    @Override
    public void viewStart() {

    }

    @Override
    public void viewFirstStart() {
        getChoices(TextUtils.getNokFlag());
    }

    /**
     * Cuts the path just before the first item with this id, then reloads. If no item
     * matches, the whole path is kept.
     */
    public void returnToBackList(String id) {
        if (!isExecuting) {
            List<SyvanixItemValue> keptItems = new ArrayList<>();

            for (SyvanixItemValue selectedItem : selectedItems) {
                if (selectedItem.getItem().equals(id))
                    break;
                keptItems.add(selectedItem);
            }
            selectedItems = keptItems;
            retrieveList();
        }
    }

    public void retrieveList() {
        if (!isExecuting) {
            String parentId = TextUtils.getNokFlag();
            // With nothing selected, the parent is TextUtils.getNokFlag(), the same value the
            // first start uses, so an empty path reloads the top level.
            if (!selectedItems.isEmpty()) parentId = selectedItems.get(selectedItems.size() - 1).getItem();
            getChoices(parentId);
        }

    }

    public boolean isChoiceSelected() {
        return !selectedItems.isEmpty();
    }

    private void getChoices(String parentId) {
        if (!isExecuting) {
            isExecuting = true;
            Single<AdChooseOutput> single = new ServiceProvider<AdChooseApi>()
                    .getSecureApi(AdChooseApi.class)
                    .getChoices(parentId, "adtypes");
            new NetworkObserver<AdChooseOutput>().observe(single, this, true, new NetworkObserver.SuccessListener<AdChooseOutput>() {
                @Override
                public void onSuccess(AdChooseOutput data) {
                    isExecuting = false;
                    // An empty id list marks the end of the path: the OK action is shown and the
                    // shown choices are cleared.
                    if (data.getData_ids().isEmpty()) {
                        okVisible.setValue(true);
                        choices.setValue(new ArrayList<>());
                    } else {
                        okVisible.setValue(false);
                        List<SyvanixItemValue> itemValues = new ArrayList<>();

                        // Ids and titles are paired by index, so data_titles must hold at least as
                        // many entries as data_ids.
                        for (int i = 0; i < data.getData_ids().size(); i++) {
                            itemValues.add(new SyvanixItemValue(data.getData_ids().get(i), data.getData_titles().get(i)));
                        }
                        choices.setValue(itemValues);
                    }
                }
            }, new NetworkObserver.FailureListener() {
                @Override
                public void onFailed() {
                    isExecuting = false;
                }
            });
        }
    }

}
