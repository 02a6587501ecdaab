/*
 * Binds CreditActivity's recycler and header text view by id, and clears both again on unbind.
 */
package com.pelmedor.rekidpro.ui.credit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class CreditActivity_ViewBinding implements Unbinder {
  private CreditActivity target;

  @UiThread
  public CreditActivity_ViewBinding(CreditActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditActivity_ViewBinding(CreditActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, naming the field in the
    // message.
    target.creditRecycler = Utils.findRequiredViewAsType(source, R.id.creditRecycler, "field 'creditRecycler'", RecyclerView.class);
    target.creditTitleText = Utils.findRequiredViewAsType(source, R.id.creditHeaderTitleText, "field 'creditTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditRecycler = null;
    target.creditTitleText = null;
  }
}
