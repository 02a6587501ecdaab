/*
 * Fills and clears the registerRecycler field of a RegisterActivity. The constructors look the
 * view up by R.id.registerRecycler inside the given view, which defaults to the window's decor
 * view, and unbind sets the field back to null.
 */
package com.pelmedor.rekidpro.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.registerRecycler = Utils.findRequiredViewAsType(source, R.id.registerRecycler, "field 'registerRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerRecycler = null;
  }
}
