/*
 * A list fragment base whose search hooks are called by a SyvanixSearchContainerActivity host. It
 * inflates its own menu and binds the search item to the host's search view. It exposes one
 * abstract text-change hook plus empty submit, show and close hooks for the host to call.
 */
package com.syvanix.core.base.search;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.syvanix.core.base.list.SyvanixListFragment;
import com.syvanix.core.base.list.SyvanixListViewModel;

public abstract class SyvanixSearchListFragment<T extends SyvanixListViewModel> extends SyvanixListFragment<T> {

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(getMenuResource(), menu);
    MenuItem item = menu.findItem(getSearchItemResource());
    // The host activity must be a SyvanixSearchContainerActivity with a non-null search view, or
    // the cast or call fails.
    if (getActivity() != null) {
      ((SyvanixSearchContainerActivity) getActivity()).getSearchView().setMenuItem(item);
    }
    // Runs after this fragment's own items are inflated, so super sees the full menu.
    super.onCreateOptionsMenu(menu, inflater);
  }

  public abstract void onSearchTextChanged(String newText);

  public void onSearchTextSubmit(String query) {

  }

  public void onSearchShown() {

  }


  public void onSearchClosed() {

  }


  public abstract int getSearchItemResource();

  public abstract int getMenuResource();
}
