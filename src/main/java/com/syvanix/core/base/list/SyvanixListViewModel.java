/*
 * Extends the shared view model with a public Boolean LiveData flag that list screens use for
 * their no-data state.
 */
package com.syvanix.core.base.list;

import android.arch.lifecycle.MutableLiveData;

import com.syvanix.core.base.SyvanixViewModel;

public abstract class SyvanixListViewModel extends SyvanixViewModel {

  public MutableLiveData<Boolean> noDataCondition = new MutableLiveData<>();

}
