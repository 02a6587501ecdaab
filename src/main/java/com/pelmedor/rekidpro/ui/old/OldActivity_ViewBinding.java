/*
 * Binds OldActivity's selectadRecycler field to the view with that id, searching either the
 * activity's decor view or a given root view. unbind clears the field and the stored target.
 */
package com.pelmedor.rekidpro.ui.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class OldActivity_ViewBinding implements Unbinder {
  private OldActivity target;

  @UiThread
  public OldActivity_ViewBinding(OldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldActivity_ViewBinding(OldActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.selectadRecycler = Utils.findRequiredViewAsType(source, R.id.selectadRecycler, "field 'selectadRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldActivity target = this.target;
    // A second unbind call throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectadRecycler = null;
  }
}
