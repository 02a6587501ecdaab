/*
 * Assigns LinkedinActivity's WebView field from the view tree, and clears it again on unbind.
 */
package com.pelmedor.rekidpro.ui.linkedin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class LinkedinActivity_ViewBinding implements Unbinder {
  private LinkedinActivity target;

  @UiThread
  public LinkedinActivity_ViewBinding(LinkedinActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkedinActivity_ViewBinding(LinkedinActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a WebView, naming the field in the message.
    target.linkedinWeb = Utils.findRequiredViewAsType(source, R.id.linkedinWeb, "field 'linkedinWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkedinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field means a repeated unbind fails the check above.
    this.target = null;

    target.linkedinWeb = null;
  }
}
