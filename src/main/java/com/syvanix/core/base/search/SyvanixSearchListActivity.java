/*
 * A list activity base that wires a MaterialSearchView to hooks on the activity itself rather than
 * on a fragment. onCreateOptionsMenu inflates the subclass menu and binds its search item to the
 * view. onStart sends query changes to the abstract onSearchTextChanged. Submit, show and close
 * events go to empty hooks that subclasses may override.
 */
package com.syvanix.core.base.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import com.syvanix.core.base.list.SyvanixListActivity;
import com.syvanix.core.base.list.SyvanixListViewModel;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public abstract class SyvanixSearchListActivity<T extends SyvanixListViewModel> extends SyvanixListActivity<T> {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(getMenuResource(), menu);
    MenuItem item = menu.findItem(getSearchItemResource());
    // The search view must already be non-null when the menu is created, because this call has no
    // null check, unlike onStart.
    getSearchView().setMenuItem(item);
    return true;
  }

  @Override
  public void onStart() {
    super.onStart();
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

  /**
   * The one search hook subclasses must implement; it runs for every query change the view
   * reports.
   */
  public abstract void onSearchTextChanged(String newText);

  public void onSearchTextSubmit(String query) {

  }

  public void onSearchShown() {

  }


  public void onSearchClosed() {

  }


  public abstract MaterialSearchView getSearchView();

  public abstract int getSearchItemResource();

  public abstract int getMenuResource();
}
