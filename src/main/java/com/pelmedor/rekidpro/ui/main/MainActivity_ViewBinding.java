/*
 * Binds MainActivity's annotated view fields to views found by id, attaches the settings click
 * handler, and undoes both in unbind. The one-argument constructor searches the activity window's
 * decor view, and the two-argument one searches any given root. unbind clears target before
 * anything else, so a second call throws IllegalStateException.
 */
package com.pelmedor.rekidpro.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can detach the click listener from this button.
   */
  private View mainSettingsIButton;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    target.mainNavigation = Utils.findRequiredViewAsType(source, R.id.mainNavigation, "field 'mainNavigation'", BottomNavigationView.class);
    target.mainToolbar = Utils.findRequiredViewAsType(source, R.id.mainToolbar, "field 'mainToolbar'", Toolbar.class);
    target.mainToolbarText = Utils.findRequiredViewAsType(source, R.id.mainToolbarText, "field 'mainToolbarText'", TextView.class);
    target.mainInviteLinear = Utils.findRequiredViewAsType(source, R.id.mainInviteLinear, "field 'mainInviteLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mainSettingsIButton, "method 'settingsClicked'");
    mainSettingsIButton = view;
    // DebouncingOnClickListener drops clicks that come too soon after one it has handled, so rapid
    // taps call settingsClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.settingsClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainNavigation = null;
    target.mainToolbar = null;
    target.mainToolbarText = null;
    target.mainInviteLinear = null;

    // Removing the listener keeps the button from holding the anonymous listener, and through it
    // the activity.
    mainSettingsIButton.setOnClickListener(null);
    mainSettingsIButton = null;
  }
}
