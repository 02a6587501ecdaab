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

/**
 * Backs a drill-down chooser. selectedItems is the path of picked items, and choices holds the
 * children of the last item on that path.
 */
public class AdChooseViewModel extends SyvanixListViewModel {

    public MutableLiveData<Boolean> okVisible = new MutableLiveData<>();
    public List<SyvanixItemValue> selectedItems = new ArrayList<>();
    public MutableLiveData<List<SyvanixItemValue>> choices = new MutableLiveData<>();
    /**
     * Blocks overlapping requests. It is set before a call and cleared in both the success and the
     * failure callback.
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
     * Cuts the path just before the first item whose id equals itemStop, then reloads. If no item
     * matches, the whole path is kept.
     */
    public void returnToBackList(String itemStop) {
        if (!isExecuting) {
            List<SyvanixItemValue> tmp = new ArrayList<>();

            for (SyvanixItemValue c : selectedItems) {
                if (c.getItem().equals(itemStop))
                    break;
                tmp.add(c);
            }
            selectedItems = tmp;
            retrieveList();
        }
    }

    public void retrieveList() {
        if (!isExecuting) {
            String id = TextUtils.getNokFlag();
            // An empty path asks for the root using the NOK flag id. Otherwise the last selected
            // item's id is used.
            if (!selectedItems.isEmpty()) id = selectedItems.get(selectedItems.size() - 1).getItem();
            getChoices(id);
        }

    }

    public boolean isChoiceSelected() {
        return !selectedItems.isEmpty();
    }

    private void getChoices(String id) {
        if (!isExecuting) {
            isExecuting = true;
            Single<AdChooseOutput> single = new ServiceProvider<AdChooseApi>()
                    .getSecureApi(AdChooseApi.class)
                    .getChoices(id, "adtypes");
            new NetworkObserver<AdChooseOutput>().observe(single, this, true, new NetworkObserver.SuccessListener<AdChooseOutput>() {
                @Override
                public void onSuccess(AdChooseOutput data) {
                    isExecuting = false;
                    // No children means the path reached a leaf, so OK is shown and the choice
                    // list is emptied.
                    if (data.getData_ids().isEmpty()) {
                        okVisible.setValue(true);
                        choices.setValue(new ArrayList<>());
                    } else {
                        okVisible.setValue(false);
                        List<SyvanixItemValue> tmp = new ArrayList<>();

                        // Ids and titles are paired by index, so the titles list must be at least
                        // as long as the ids list.
                        for (int i = 0; i < data.getData_ids().size(); i++) {
                            tmp.add(new SyvanixItemValue(data.getData_ids().get(i), data.getData_titles().get(i)));
                        }
                        choices.setValue(tmp);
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
