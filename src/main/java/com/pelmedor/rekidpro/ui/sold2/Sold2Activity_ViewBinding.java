/*
 * Finds the recycler in the activity's view tree at bind time and clears the field again on
 * unbind.
 */
package com.pelmedor.rekidpro.ui.sold2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class Sold2Activity_ViewBinding implements Unbinder {
  private Sold2Activity target;

  @UiThread
  public Sold2Activity_ViewBinding(Sold2Activity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Sold2Activity_ViewBinding(Sold2Activity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not a RecyclerView.
    target.sold2Recycler = Utils.findRequiredViewAsType(source, R.id.sold2Recycler, "field 'sold2Recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Sold2Activity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sold2Recycler = null;
  }
}
