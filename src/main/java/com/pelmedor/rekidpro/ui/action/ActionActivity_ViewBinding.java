/*
 * Finds the four views that ActionActivity marks with BindView, stores them in its fields, and
 * clears them on unbind.
 */
package com.pelmedor.rekidpro.ui.action;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class ActionActivity_ViewBinding implements Unbinder {
  private ActionActivity target;

  @UiThread
  public ActionActivity_ViewBinding(ActionActivity target) {
    // With no explicit root, the activity window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionActivity_ViewBinding(ActionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these ids fails at bind time.
    target.actionRecycler = Utils.findRequiredViewAsType(source, R.id.actionRecycler, "field 'actionRecycler'", RecyclerView.class);
    target.actionRemainingText = Utils.findRequiredViewAsType(source, R.id.actionRemainingText, "field 'actionRemainingText'", TextView.class);
    target.actionPaymentWeb = Utils.findRequiredViewAsType(source, R.id.actionPaymentWeb, "field 'actionPaymentWeb'", WebView.class);
    target.actionNested = Utils.findRequiredViewAsType(source, R.id.actionNested, "field 'actionNested'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.actionRecycler = null;
    target.actionRemainingText = null;
    target.actionPaymentWeb = null;
    target.actionNested = null;
  }
}
