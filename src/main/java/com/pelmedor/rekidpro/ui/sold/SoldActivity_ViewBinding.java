/*
 * Binds the sold activity's recycler field to the view with id selectadRecycler and clears that
 * field again on unbind.
 */
package com.pelmedor.rekidpro.ui.sold;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class SoldActivity_ViewBinding implements Unbinder {
  private SoldActivity target;

  @UiThread
  public SoldActivity_ViewBinding(SoldActivity target) {
    // The one-argument form searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoldActivity_ViewBinding(SoldActivity target, View source) {
    this.target = target;

    // Throws if no view with this id and type exists in the source.
    target.selectadRecycler = Utils.findRequiredViewAsType(source, R.id.selectadRecycler, "field 'selectadRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoldActivity target = this.target;
    // A second unbind throws, because the first unbind cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectadRecycler = null;
  }
}
