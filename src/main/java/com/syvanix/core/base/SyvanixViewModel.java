package com.syvanix.core.base;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.syvanix.core.data.DataHelper;
import com.syvanix.core.data.IDataHelper;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.navigation.ActivityNavigation;

/**
 * Base view model. The views observe its LiveData fields once, on first start, so posting a value
 * triggers the matching UI action.
 */
public abstract class SyvanixViewModel extends ViewModel {

    public MutableLiveData<Boolean> networkErrorStatus = new MutableLiveData<>();
    public MutableLiveData<ActivityNavigation.Builder> activityNavigation = new MutableLiveData<>();
    public MutableLiveData<Dialog> dialogStatus = new MutableLiveData<>();

    /**
     * Only SyvanixActivity observes backStatus. true goes back, and false or null does nothing.
     */
    public MutableLiveData<Boolean> backStatus = new MutableLiveData<>();
    public MutableLiveData<Boolean> refreshStatus = new MutableLiveData<>();

    public SyvanixParam extra;
    public IDataHelper dataHelper;

    /**
     * Set once viewFirstStart has run. A view created again with this kept view model (after a
     * rotation) does not run it a second time, so the data the user entered stays.
     */
    public boolean firstStarted;

    /**
     * Called by the view before viewFirstStart.
     */
    public void initDataHelper() {
        dataHelper = DataHelper.getInstance();
    }

    public abstract void viewFirstStart();

    public abstract void viewStart();

    public void onRefresh() {

    }
}
