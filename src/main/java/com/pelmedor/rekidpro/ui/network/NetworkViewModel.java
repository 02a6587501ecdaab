/*
 * Loads the company list and keeps the per-company selection state for the network screen. On
 * first start it reads the caller's NetworkParam, then requests the companies and builds three
 * parallel lists indexed by position. Each change is published as a new NetworkModel through
 * listModel, which the activity observes. The activity also reads selections and companies
 * directly when it applies the choice.
 */
package com.pelmedor.rekidpro.ui.network;

import android.arch.lifecycle.MutableLiveData;

import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.dataholder.SyvanixItemValue;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.utils.networking.ServiceProvider;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class NetworkViewModel extends SyvanixListViewModel {

    /**
     * Request code that the activity compares in onActivityResult to recognize the location
     * chooser's answer.
     */
    public final int REQ_LOCATION_CHOOSE = 111;
    /**
     * These flags and the delimiter make up the string the activity returns, for example "0,-1"
     * for no location with every company selected.
     */
    public final String SELECTED_ALL_FLAG = "-1";
    public final String NOT_SELECTED_FLAG = "0";
    public final String DELIMITER = ",";

    public boolean isAllCompainesSelected;
    public MutableLiveData<NetworkModel> listModel = new MutableLiveData<>();
    public String locationChooseType = "locations";
    /**
     * Null means no location was chosen. The activity then shows the 'all' string and starts the
     * result string with NOT_SELECTED_FLAG.
     */
    public SyvanixItemValue locationChooseResult;
    public List<String> images;

    @Override
    public void viewStart() { }

    @Override
    public void viewFirstStart() {

        // Without a param, both fields keep their defaults, but every company is still selected
        // once the list loads, because extra is null.
        NetworkParam param = (NetworkParam)extra;
        if(param != null){
            locationChooseResult = param.getSelectedLocation();
            isAllCompainesSelected = param.isAllCompainesSelected();
        }
        getCompanies();
    }

    public List<SyvanixItemValue> compaines;
    /**
     * Empty until the companies arrive, so the screen can be applied before that.
     */
    public List<Boolean> selections = new ArrayList<>();

    public void getCompanies() {

        ServiceProvider<NetworkApi> serviceProvider = new ServiceProvider<>();
        // The response's id, title and image lists are read at the same index, so the title and
        // image lists must have at least as many entries as the id list.
        Single<NetworkOutput> request = serviceProvider.getSecureApi(NetworkApi.class).getCompaines("companies","1");
        NetworkObserver<NetworkOutput> observer = new NetworkObserver<>();
        observer.observe(request, this, new NetworkObserver.SuccessListener<NetworkOutput>() {
            @Override
            public void onSuccess(NetworkOutput output) {

                compaines = new ArrayList<>();
                selections = new ArrayList<>();
                images = new ArrayList<>();
                for (int i = 0; i < output.getData_ids().size(); i++) {

                    compaines.add(new SyvanixItemValue(output.getData_ids().get(i),output.getData_titles().get(i)));
                    images.add(output.getData_images().get(i));
                    // A first open, or a start without a param, selects everything. Otherwise, if
                    // the param's flag is true every company is selected, and if it is false only
                    // ids in selectedCompanies are.
                    if(extra == null || ((NetworkParam)extra).isFirstOpen()) selections.add(true);
                    else if (isAllCompainesSelected) selections.add(true);
                    else selections.add(((NetworkParam)extra).getSelectedCompanies().contains(output.getData_ids().get(i)));
                }

                listModel.setValue(new NetworkModel(compaines,selections,images));

            }
        });
    }

    public void clearSelections(){

        // Sets every entry to true in place without publishing a model, so the caller must rebuild
        // the list itself. It also resets the stored network flag and removes both location keys.
        if(selections != null)
            for (int i = 0; i < selections.size(); i++) selections.set(i,true);
        dataHelper.preferences().putBoolean("NETWORK_CHANGED",false);
        dataHelper.preferences().remove("NETWORK_LOCATION_ID");
        dataHelper.preferences().remove("NETWORK_LOCATION_NAME");
    }

    public void changeSelected(int row, boolean selected){

        // The list is changed in place and wrapped in a new model, because setting a value is what
        // notifies the observer.
        selections.set(row,selected);
        listModel.setValue(new NetworkModel(compaines, selections, images));
    }

    /**
     * Wraps the three parallel lists by reference, without copying them, so it reflects later
     * in-place changes to them.
     */
    public class NetworkModel{

        private List<SyvanixItemValue> items;
        private List<Boolean> selections;
        private List<String> images;

        public NetworkModel(List<SyvanixItemValue> items, List<Boolean> selections, List<String> images) {
            this.items = items;
            this.selections = selections;
            this.images = images;
        }

        public List<SyvanixItemValue> getItems() {
            return items;
        }

        public List<Boolean> getSelections() {
            return selections;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
