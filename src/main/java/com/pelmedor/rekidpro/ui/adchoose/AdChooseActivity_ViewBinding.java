/*
 * Finds AdChooseActivity's recycler view under the given root, stores it in its field, and clears
 * it on unbind.
 */
package com.pelmedor.rekidpro.ui.adchoose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class AdChooseActivity_ViewBinding implements Unbinder {
  private AdChooseActivity target;

  @UiThread
  public AdChooseActivity_ViewBinding(AdChooseActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdChooseActivity_ViewBinding(AdChooseActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.adChooseRecycler = Utils.findRequiredViewAsType(source, R.id.adChooseRecycler, "field 'adChooseRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdChooseActivity target = this.target;
    // A repeated unbind throws; nulling the field then drops the activity's reference to the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adChooseRecycler = null;
  }
}
