/*
 * Binds and unbinds the activity's networkRecycler field for ButterKnife. The one-argument
 * constructor looks the view up in the window's decor view, and the lookup requires the view to
 * exist and to be a RecyclerView. unbind clears both the field and the target reference, so a
 * second call throws IllegalStateException.
 */
package com.pelmedor.rekidpro.ui.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class NetworkActivity_ViewBinding implements Unbinder {
  private NetworkActivity target;

  @UiThread
  public NetworkActivity_ViewBinding(NetworkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkActivity_ViewBinding(NetworkActivity target, View source) {
    this.target = target;

    target.networkRecycler = Utils.findRequiredViewAsType(source, R.id.networkRecycler, "field 'networkRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.networkRecycler = null;
  }
}
