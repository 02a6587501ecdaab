/*
 * Holds the chosen complaint reason for ComplainActivity and submits it. The activity writes
 * selectedIndex and selections. send reads selectedIndex and the id from the ComplainParam passed
 * as extra, then shows a confirmation dialog whose OK button asks the screen to close.
 */
package com.pelmedor.rekidpro.ui.complain;

import com.syvanix.core.base.SyvanixOutput;
import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.dialog.DialogClickEvent;
import com.syvanix.core.utils.networking.ServiceProvider;
import com.pelmedor.rekidpro.R;

import io.reactivex.Single;

import java.util.Arrays;
import java.util.List;

public class ComplainViewModel extends SyvanixListViewModel {
    public int selectedIndex = -1;
    /**
     * A fixed-size list from Arrays.asList: set works, but add or remove would throw, so its five
     * entries are tied to the row count.
     */
    public List<Boolean> selections = Arrays.asList(false,false,false,false,false);

    @Override
    public void viewFirstStart() {

    }

    @Override
    public void viewStart() {

    }

    public void send(String detail) {
        ComplainParam complainParam = (ComplainParam) extra;
        // The reason goes out as its index, so row 2 is sent as stype "2". extra must be a
        // ComplainParam or the cast throws.
        Single<SyvanixOutput> single = new ServiceProvider<ComplainApi>().getSecureApi(ComplainApi.class).send(complainParam.getId(), String.valueOf(selectedIndex), detail);
        new NetworkObserver<SyvanixOutput>().observe(single, ComplainViewModel.this, new NetworkObserver.SuccessListener<SyvanixOutput>() {
            @Override
            public void onSuccess(SyvanixOutput output) {
                dialogStatus.setValue(new Dialog.Builder().setText(dataHelper.getString(R.string.complain_done_text)).
                        setPositiveText(dataHelper.getString(R.string.all_ok)).
                        setCancelable(false).setPositiveClickEvent(new DialogClickEvent() {
                    @Override
                    public void onClick() {
                        backStatus.setValue(true);
                    }
                }).create());
            }
        });
    }
}
