/*
 * Sets FavoriteFragment's recycler and no-data view fields from an inflated view, and clears them
 * again on unbind.
 */
package com.pelmedor.rekidpro.ui.favorite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvanix.core.custom.component.SyvanixNoDataComponent;
import com.pelmedor.rekidpro.R;

public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  @UiThread
  public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type, so the layout
    // must contain both views.
    target.favoriteRecycler = Utils.findRequiredViewAsType(source, R.id.favoriteRecycler, "field 'favoriteRecycler'", RecyclerView.class);
    target.favoriteNoData = Utils.findRequiredViewAsType(source, R.id.favoriteNoData, "field 'favoriteNoData'", SyvanixNoDataComponent.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoriteRecycler = null;
    target.favoriteNoData = null;
  }
}
