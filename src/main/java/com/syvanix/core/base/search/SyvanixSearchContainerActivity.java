/*
 * Forwards events from a MaterialSearchView in the activity to a search list fragment that the
 * activity hosts. On each onStart it sets query and show/close listeners on the view from
 * getSearchView. Each listener calls a private relay. The relay asks getContainedSearchFragment
 * for the fragment and passes the event on if the result is non-null. The fragment keeps the
 * search logic, and the activity only routes the events.
 */
package com.syvanix.core.base.search;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syvanix.core.base.SyvanixActivity;
import com.syvanix.core.base.SyvanixViewModel;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public abstract class SyvanixSearchContainerActivity<T extends SyvanixViewModel> extends SyvanixActivity<T> {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Listeners are set again on every start. If the search view is null, nothing is wired and no
    // search event reaches the fragment.
    MaterialSearchView searchView = getSearchView();
    if (searchView != null) {
      searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
          onSearchTextSubmit(query);
          return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
          onSearchTextChanged(newText);
          return false;
        }
      });
      searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
        @Override
        public void onSearchViewShown() {
          onSearchShown();
        }

        @Override
        public void onSearchViewClosed() {
          onSearchClosed();
        }
      });
    }
  }

  private void onSearchTextChanged(String newText) {
    SyvanixSearchListFragment searchFragment = getContainedSearchFragment();
    if (searchFragment != null) {
      searchFragment.onSearchTextChanged(newText);
    }
  }

  private void onSearchTextSubmit(String query) {
    SyvanixSearchListFragment searchFragment = getContainedSearchFragment();
    if (searchFragment != null) {
      searchFragment.onSearchTextSubmit(query);
    }
  }

  private void onSearchShown() {
    SyvanixSearchListFragment searchFragment = getContainedSearchFragment();
    if (searchFragment != null) {
      searchFragment.onSearchShown();
    }
  }

  private void onSearchClosed() {
    SyvanixSearchListFragment searchFragment = getContainedSearchFragment();
    if (searchFragment != null) {
      searchFragment.onSearchClosed();
    }
  }

  public abstract MaterialSearchView getSearchView();

  /**
   * If this returns null, each relay drops the event without notifying anything.
   */
  public abstract SyvanixSearchListFragment getContainedSearchFragment();
}
