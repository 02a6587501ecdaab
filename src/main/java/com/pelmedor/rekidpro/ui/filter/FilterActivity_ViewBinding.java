/*
 * Assigns FilterActivity's recycler field from the view tree, and clears it again on unbind.
 */
package com.pelmedor.rekidpro.ui.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    // With no root given, the activity window's decor view is searched, so the content view must
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView; the quoted field name appears
    // in that message.
    target.filterRecycler = Utils.findRequiredViewAsType(source, R.id.filterRecycler, "field 'filterRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call hits the check above and throws.
    this.target = null;

    target.filterRecycler = null;
  }
}
