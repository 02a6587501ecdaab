/*
 * Binds MenuActivity's two view fields by id. The one-argument constructor searches the activity
 * window's decor view, and each lookup fails if the view is missing or of another type. unbind
 * clears both fields and the stored target, and a second call throws IllegalStateException.
 */
package com.pelmedor.rekidpro.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target, View source) {
    this.target = target;

    target.menuRecycler = Utils.findRequiredViewAsType(source, R.id.menuRecycler, "field 'menuRecycler'", RecyclerView.class);
    target.menuVersionText = Utils.findRequiredViewAsType(source, R.id.menuVersionText, "field 'menuVersionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the null check above.
    this.target = null;

    target.menuRecycler = null;
    target.menuVersionText = null;
  }
}
