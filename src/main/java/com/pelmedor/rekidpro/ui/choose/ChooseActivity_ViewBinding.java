/*
 * Connects ChooseActivity's chooseRecycler field to the view with that id, taken from the window's
 * decor view or from a given root, and clears the field on unbind. findRequiredViewAsType throws
 * when the view is missing or of another type.
 */
package com.pelmedor.rekidpro.ui.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class ChooseActivity_ViewBinding implements Unbinder {
  private ChooseActivity target;

  @UiThread
  public ChooseActivity_ViewBinding(ChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseActivity_ViewBinding(ChooseActivity target, View source) {
    this.target = target;

    target.chooseRecycler = Utils.findRequiredViewAsType(source, R.id.chooseRecycler, "field 'chooseRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseActivity target = this.target;
    // A second unbind on the same binding throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseRecycler = null;
  }
}
