/*
 * Looks up the three views ComplainActivity needs and assigns them to its fields, then clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, so the layout
 * must already be set. Each lookup fails if its id is missing or belongs to another view type.
 */
package com.pelmedor.rekidpro.ui.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class ComplainActivity_ViewBinding implements Unbinder {
  private ComplainActivity target;

  @UiThread
  public ComplainActivity_ViewBinding(ComplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplainActivity_ViewBinding(ComplainActivity target, View source) {
    this.target = target;

    target.complainRecycler = Utils.findRequiredViewAsType(source, R.id.complainRecycler, "field 'complainRecycler'", RecyclerView.class);
    target.complainDetailLinear = Utils.findRequiredViewAsType(source, R.id.complainDetailLinear, "field 'complainDetailLinear'", LinearLayout.class);
    target.complainDetailEdit = Utils.findRequiredViewAsType(source, R.id.complainDetailEdit, "field 'complainDetailEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.complainRecycler = null;
    target.complainDetailLinear = null;
    target.complainDetailEdit = null;
  }
}
