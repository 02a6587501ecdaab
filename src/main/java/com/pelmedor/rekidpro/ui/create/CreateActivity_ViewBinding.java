/*
 * Looks up CreateActivity's recycler and image views by id and assigns them to its fields, going
 * through findRequiredViewAsType for each; unbind sets both fields back to null.
 */
package com.pelmedor.rekidpro.ui.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class CreateActivity_ViewBinding implements Unbinder {
  private CreateActivity target;

  @UiThread
  public CreateActivity_ViewBinding(CreateActivity target) {
    // Searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateActivity_ViewBinding(CreateActivity target, View source) {
    this.target = target;

    target.createRecycler = Utils.findRequiredViewAsType(source, R.id.createRecycler, "field 'createRecycler'", RecyclerView.class);
    target.createDummyImage = Utils.findRequiredViewAsType(source, R.id.createDummyImage, "field 'createDummyImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createRecycler = null;
    target.createDummyImage = null;
  }
}
