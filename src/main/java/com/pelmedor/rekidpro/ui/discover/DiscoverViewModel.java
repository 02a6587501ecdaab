/*
 * Drives the discover feed. The first start or refresh, while the shared MainViewModel has no
 * default location, goes through prepareLocation: a seeding request returns the location and
 * expid, which reset the stored filter defaults and the network selection before the real feed
 * load. Later starts and refreshes call getDiscoverItems directly, sending the filter string built
 * from FilterDiscoverBridge preferences and the network string held by MainViewModel. Like,
 * favorite and delete reload the feed after an ok response. setMainViewModel must be called before
 * viewStart, since both paths read model.
 */
package com.pelmedor.rekidpro.ui.discover;

import android.arch.lifecycle.MutableLiveData;

import com.syvanix.core.base.SyvanixOutput;
import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.dataholder.SyvanixItemValue;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.data.prefs.PreferenceHelper;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.dialog.DialogClickEvent;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.syvanix.core.utils.networking.ServiceProvider;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.filter.FilterDiscoverBridge;
import com.pelmedor.rekidpro.ui.main.MainViewModel;
import com.pelmedor.rekidpro.ui.network.NetworkParam;
import com.pelmedor.rekidpro.ui.splash.SplashActivity;
import com.pelmedor.rekidpro.ui.verify.VerifyActivity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DiscoverViewModel extends SyvanixListViewModel {

    public MainViewModel model;
    public final int REQ_FILTER = 111;
    public final int REQ_NETWORK = 112;
    public boolean filterSettingsChanged;
    public boolean networkSettingsChanged;

    public MutableLiveData<DiscoverOutput> discoverItems;

    /**
     * These row type codes match the post_type codes that DetailViewModel maps to AD, REQUEST and
     * SOLD.
     */
    public final String ROW_TYPE_AD = "0";
    public final String ROW_TYPE_REQUEST = "1";
    public final String ROW_TYPE_SOLD = "2";

    /**
     * Set to true from the positive button of an invite-style promotion dialog.
     */
    public MutableLiveData<Boolean> shareStatus = new MutableLiveData<>();

    public int expidIndex = -1;

    public DiscoverViewModel() {
        discoverItems = new MutableLiveData<>();
    }


    @Override
    public void viewStart() {
        // A location saved by an earlier seeding request is put back into model.networkParam, but
        // only when both its id and its name are stored.
        String netLocId = dataHelper.preferences().getString("NETWORK_LOCATION_ID");
        String netLocName = dataHelper.preferences().getString("NETWORK_LOCATION_NAME");
        if (TextUtils.isNotNullOrEmpty(netLocId) && TextUtils.isNotNullOrEmpty(netLocName)) {
            SyvanixItemValue locationValue = new SyvanixItemValue(netLocId, netLocName);
            model.networkParam.setSelectedLocation(locationValue);
        }

        // The flag lives on the shared MainViewModel, so once seeding succeeds, every view model
        // given the same model skips it.
        if (!model.defaultLocationObtained) {
            prepareLocation();
        } else {
            getDiscoverItems();
        }
    }

    @Override
    public void onRefresh() {
        // Same branching as viewStart, so a pull-to-refresh made before seeding has succeeded
        // retries the seeding request.
        super.onRefresh();
        if (!model.defaultLocationObtained) {
            prepareLocation();
        } else {
            getDiscoverItems();
        }

    }

    public void setMainViewModel(MainViewModel model) {
        this.model = model;
    }

    public void likeItem(String id) {
        Single<SyvanixOutput> single = new ServiceProvider<DiscoverApi>().getSecureApi(DiscoverApi.class).like(id);
        NetworkObserver<SyvanixOutput> networkObserver = new NetworkObserver<>();
        networkObserver.observe(single, this, new NetworkObserver.SuccessListener<SyvanixOutput>() {
            @Override
            public void onSuccess(SyvanixOutput output) {
                // On ok, the whole feed is reloaded so the item's new state comes from the server;
                // any other response leaves the list as it is.
                if (output.getOk().equals(TextUtils.getOkFlag())) {
                    getDiscoverItems();
                }
            }
        });
    }

    public void favoriteItem(String id) {
        Single<SyvanixOutput> single = new ServiceProvider<DiscoverApi>().getSecureApi(DiscoverApi.class).favorite(id);
        NetworkObserver<SyvanixOutput> networkObserver = new NetworkObserver<>();
        networkObserver.observe(single, this, new NetworkObserver.SuccessListener<SyvanixOutput>() {
            @Override
            public void onSuccess(SyvanixOutput output) {
                if (output.getOk().equals(TextUtils.getOkFlag())) {
                    getDiscoverItems();
                }
            }
        });
    }

    public void deleteItem(String id) {
        Single<SyvanixOutput> single = new ServiceProvider<DiscoverApi>().getSecureApi(DiscoverApi.class).delete(id);
        NetworkObserver<SyvanixOutput> networkObserver = new NetworkObserver<>();
        networkObserver.observe(single, this, new NetworkObserver.SuccessListener<SyvanixOutput>() {
            @Override
            public void onSuccess(SyvanixOutput output) {
                if (output.getOk().equals(TextUtils.getOkFlag())) {
                    getDiscoverItems();
                }
            }
        });
    }

    public void prepareLocation() {
        Single<DiscoverOutput> single = new ServiceProvider<DiscoverApi>().getSecureApi(DiscoverApi.class).getItems(
                getFilterConcatStr(), model.networkResult.getConcatStr(), "1", "1");
        NetworkObserver<DiscoverOutput> networkObserver = new NetworkObserver<>();
        networkObserver.observe(single, this, true, new NetworkObserver.SuccessListener<DiscoverOutput>() {
                    @Override
                    public void onSuccess(DiscoverOutput output) {
                        // Filter defaults are written before getDiscoverItems runs, because
                        // getFilterConcatStr falls back to these stored defaults when nothing is
                        // selected.
                        prepareFilterDefaultValues(output);

                        refreshStatus.setValue(false);
                        // Marking the location as obtained here makes later viewStart and
                        // onRefresh calls skip seeding.
                        model.defaultLocationObtained = true;

                        // The network string pairs the location id with -1, so locid "34" gives
                        // "34,-1". Both the selected and the default location are set to the
                        // returned one.
                        model.networkResult.setConcatStr(output.getLocid() + ",-1");
                        model.networkResult.setSelectedLocation(new SyvanixItemValue(output.getLocid(), output.getLoctitle()));
                        model.networkResult.setDefaultSelectedLocation(new SyvanixItemValue(output.getLocid(), output.getLoctitle()));
                        // networkParam is rebuilt from the just-updated networkResult, copying its
                        // companies, selected and default location and all-companies flag.
                        model.networkParam = new NetworkParam(model.networkResult.getSelectedCompanies(), model.networkResult.getSelectedLocation(),
                                model.networkResult.getDefaultSelectedLocation(), model.networkResult.isAllCompainesSelected(), false);


                        // The location is persisted so viewStart can restore it on a later start.
                        dataHelper.preferences().putString("NETWORK_LOCATION_ID", output.getLocid());
                        dataHelper.preferences().putString("NETWORK_LOCATION_NAME", output.getLoctitle());

                        getDiscoverItems();
                    }
                },
                new NetworkObserver.FailureListener() {
                    @Override
                    public void onFailed() {
                        // On failure only the refresh indicator stops; defaultLocationObtained
                        // stays false, so the next start or refresh seeds again.
                        refreshStatus.setValue(false);
                    }
                });
    }

    private void getDiscoverItems() {
        // The indicator is turned on here; only the branch that publishes the feed and the failure
        // listener turn it off.
        refreshStatus.setValue(true);
        Single<DiscoverOutput> single = new ServiceProvider<DiscoverApi>().getSecureApi(DiscoverApi.class).getItems(
                getFilterConcatStr(), model.networkResult.getConcatStr(), "0", "0");
        NetworkObserver<DiscoverOutput> networkObserver = new NetworkObserver<>();
        networkObserver.observe(single, this, true, new NetworkObserver.SuccessListener<DiscoverOutput>() {
                    @Override
                    public void onSuccess(DiscoverOutput output) {
                        // An ok of "0" clears stored credentials, marks the app as opened and
                        // restarts at SplashActivity with the back stack cleared. An unverified
                        // phone number goes to VerifyActivity instead. Only the remaining case
                        // publishes the feed.
                        if (output.getOk().equals("0")) {
                            dataHelper.clearCredentials();
                            dataHelper.saveOpened(true);
                            activityNavigation.setValue(new ActivityNavigation.Builder().setClearTop().setDestination(SplashActivity.class));
                        } else if (output.getGsm_verified().equals("0")) {
                            activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(VerifyActivity.class).setClearTop());
                        } else {
                            refreshStatus.setValue(false);

                            discoverItems.setValue(output);

                            // The promotion dialog appears only while the SHOW_DIALOG preference
                            // is true, and the preference is switched off right after, so it shows
                            // once until something sets it again.
                            if (TextUtils.isNotNullOrEmpty(output.getPromotion_message()) && PreferenceHelper.getInstance().getBoolean("SHOW_DIALOG")) {
                                // Action "1" gives an invite-or-close dialog whose positive button
                                // raises shareStatus; any other action gives a single close
                                // button.
                                if (output.getPromotion_action().equals("1")) {
                                    dialogStatus.setValue(
                                            new Dialog.Builder().setText(output.getPromotion_message())
                                                    .setPositiveText(dataHelper.getString(R.string.all_invite))
                                                    .setNegativeText(dataHelper.getString(R.string.all_close))
                                                    .setPositiveClickEvent(new DialogClickEvent() {
                                                        @Override
                                                        public void onClick() {
                                                            shareStatus.setValue(true);
                                                        }
                                                    }).create()
                                    );
                                } else {
                                    dialogStatus.setValue(
                                            new Dialog.Builder().setText(output.getPromotion_message())
                                                    .setPositiveText(dataHelper.getString(R.string.all_close))
                                                    .create()
                                    );
                                }

                                PreferenceHelper.getInstance().putBoolean("SHOW_DIALOG", false);
                            }
                        }
                    }
                },
                new NetworkObserver.FailureListener() {
                    @Override
                    public void onFailed() {
                        refreshStatus.setValue(false);
                    }
                });
    }

    /**
     * Flattens the chosen filter lists, section by section, into one comma-separated string and
     * drops the final comma. For example, [[0],[-1,-1,-1],[0,-1,0,0]] gives "0,-1,-1,-1,0,-1,0,0".
     */
    public String getFilterConcatStr() {
        List<List<String>> list;
        // The user's temporary selection is used when FilterDiscoverBridge reports one; otherwise
        // the stored defaults are used.
        if (FilterDiscoverBridge.isValuesSelected(dataHelper)) {
            list = FilterDiscoverBridge.getTmpValueList(dataHelper);
        } else {
            list = FilterDiscoverBridge.getDefaultValueList(dataHelper);
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).size(); j++) {
                builder.append(list.get(i).get(j));
                builder.append(",");
            }
        }

        return builder.toString().substring(0, builder.toString().length() - 1);
    }

    private void prepareFilterDefaultValues(DiscoverOutput output) {
        // An empty expid is stored as "0". The user's filter selection is cleared whenever a
        // stored expid exists and differs from the new one, so choices made under another expid do
        // not carry over.
        String newExpId = output.getExpid();
        String oldExpId = dataHelper.preferences().getString("EXPID");

        if (TextUtils.isEmpty(newExpId)) {
            newExpId = "0";
            if (TextUtils.isNotNullOrEmpty(oldExpId) && !oldExpId.equals("0")) {
                FilterDiscoverBridge.clearSelectedValues(dataHelper);
            }
            dataHelper.preferences().putString("EXPID", "0");
        } else {
            if (TextUtils.isNotNullOrEmpty(oldExpId) && !oldExpId.equals(newExpId)) {
                FilterDiscoverBridge.clearSelectedValues(dataHelper);
            }
            dataHelper.preferences().putString("EXPID", newExpId);
        }

        // Defaults are rewritten on every seeding request: section 0 holds one "0" entry and
        // section 1 holds three "-1" entries.
        dataHelper.preferences().putListString("FILTER_SEC0", new ArrayList<>(Collections.singletonList("0")));
        dataHelper.preferences().putListString("FILTER_SEC1", new ArrayList<>(Arrays.asList("-1", "-1", "-1")));

        // Section 2 has four slots. Expid 1 to 4 puts "-1" in slot expid-1, so expid "3" gives [0,
        // 0, -1, 0]; any other expid leaves all four slots at "0".
        switch (newExpId) {
            case "1":
                dataHelper.preferences().putListString("FILTER_SEC2", new ArrayList<>(Arrays.asList("-1", "0", "0", "0")));
                break;

            case "2":
                dataHelper.preferences().putListString("FILTER_SEC2", new ArrayList<>(Arrays.asList("0", "-1", "0", "0")));
                break;

            case "3":
                dataHelper.preferences().putListString("FILTER_SEC2", new ArrayList<>(Arrays.asList("0", "0", "-1", "0")));
                break;

            case "4":
                dataHelper.preferences().putListString("FILTER_SEC2", new ArrayList<>(Arrays.asList("0", "0", "0", "-1")));
                break;

            default:
                dataHelper.preferences().putListString("FILTER_SEC2", new ArrayList<>(Arrays.asList("0", "0", "0", "0")));
                break;
        }
    }

    /**
     * Nothing runs on first start; all setup is in viewStart.
     */
    @Override
    public void viewFirstStart() {

    }
}
