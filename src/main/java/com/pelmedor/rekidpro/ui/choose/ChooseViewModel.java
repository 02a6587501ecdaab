/*
 * Drives a drill-down picker: each pick is appended to selectedItems, and the children of the last
 * pick are fetched from ChooseApi and published through choices. selectedItems acts as the path
 * from the root. retrieveList fetches the level under its tail, and returnToBackList cuts the path
 * back before fetching again. isExecuting is shared by every entry point so only one request runs
 * at a time, and both the success and the failure callback clear it. okVisible turns true when a
 * level comes back empty or the configured number of picks is reached.
 */
package com.pelmedor.rekidpro.ui.choose;

import android.arch.lifecycle.MutableLiveData;

import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.dataholder.SyvanixItemValue;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.networking.ServiceProvider;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class ChooseViewModel extends SyvanixListViewModel {
    private String chooseType;
    public ChooseOutput output;
    /**
     * Set before a request starts and cleared in both callbacks. While it is true, retrieveList,
     * returnToBackList and getChoices do nothing.
     */
    private boolean isExecuting;

    public MutableLiveData<Boolean> okVisible = new MutableLiveData<>();
    public List<SyvanixItemValue> selectedItems = new ArrayList<>();
    public MutableLiveData<List<SyvanixItemValue>> choices = new MutableLiveData<>();

    public final String MULTIPLE_SEPARATOR = " / ";
    public boolean showImage;

    @Override
    public void viewFirstStart() {
        // chooseType must be read before getChoices, which passes it on every request. extra must
        // be a ChooseParam or the cast throws.
        chooseType = ((ChooseParam) extra).getChooseType();
        showImage = ((ChooseParam) extra).isShowImage();
        getChoices(TextUtils.getNokFlag());
    }

    @Override
    public void viewStart() {

    }

    public void returnToBackList(String id) {
        if(!isExecuting) {
            List<SyvanixItemValue> selectedBackupItems = new ArrayList<>();
            for(SyvanixItemValue selectedItem: selectedItems) {
                // Keeps only the items before the first one whose id matches. With path A, B, C
                // and id B, the path becomes A. An unknown id keeps the whole path.
                if(selectedItem.getItem().equals(id)) {
                    break;
                }
                selectedBackupItems.add(selectedItem);
            }
            selectedItems = selectedBackupItems;
            retrieveList();
        }
    }

    public void retrieveList() {
        if(!isExecuting) {
            // The root level is requested with the no-parent flag. Otherwise the tail of the path
            // is the parent.
            String parentId = TextUtils.getNokFlag();
            if(!selectedItems.isEmpty()) {
                parentId = selectedItems.get(selectedItems.size()-1).getItem();
            }
            getChoices(parentId);
        }
    }

    public boolean isChoiceSelected() {
        return !selectedItems.isEmpty();
    }

    private void getChoices(String parentId) {
        if(!isExecuting) {
            isExecuting = true;
            Single<ChooseOutput> single = new ServiceProvider<ChooseApi>().getSecureApi(ChooseApi.class).getChoices(chooseType, parentId);
            new NetworkObserver<ChooseOutput>().observe(single, this, true, new NetworkObserver.SuccessListener<ChooseOutput>() {
                @Override
                public void onSuccess(ChooseOutput output) {
                    ChooseViewModel.this.output = output;
                    isExecuting = false;
                    boolean chooseLimitReached = false;
                    int chooseLimit = ((ChooseParam) extra).getChooseLimit();
                    // A limit of -1 or below means unlimited. With a limit of 2 and two items
                    // picked, no further level is shown and okVisible turns true.
                    if(chooseLimit > -1) {
                        chooseLimitReached = selectedItems.size() == chooseLimit;
                    }
                    if(!output.getData_ids().isEmpty() && !output.getData_titles().isEmpty() && !chooseLimitReached) {
                        okVisible.setValue(false);
                        List<SyvanixItemValue> itemValues = new ArrayList<>();
                        // Ids and titles are paired by index, so the titles list must be at least
                        // as long as the ids list.
                        for(int i=0; i<output.getData_ids().size(); i++) {
                            itemValues.add(new SyvanixItemValue(output.getData_ids().get(i), output.getData_titles().get(i)));
                        }
                        choices.setValue(itemValues);
                    } else {
                        okVisible.setValue(true);
                        choices.setValue(new ArrayList<SyvanixItemValue>());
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

    public boolean isDoneButtonAvailable() {
        // Done is offered only when partial selection is allowed and at least one item is picked.
        if(!((ChooseParam) extra).isPartiallySelectable()) {
            return false;
        }
        return selectedItems.size() > 0;
    }
}
