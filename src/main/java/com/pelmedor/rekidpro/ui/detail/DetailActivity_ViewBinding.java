/*
 * Binds DetailActivity's six view fields to views found by id under a root view, and clears them
 * again. The one-argument constructor uses the activity window's decor view as the root.
 * Utils.findRequiredViewAsType fails when a view is missing or of the wrong type, and its message
 * names the field. unbind works once: it clears the target reference, so a second call throws
 * IllegalStateException.
 */
package com.pelmedor.rekidpro.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    target.detailPager = Utils.findRequiredViewAsType(source, R.id.detailPager, "field 'detailPager'", ViewPager.class);
    target.detailRecycler = Utils.findRequiredViewAsType(source, R.id.detailRecycler, "field 'detailRecycler'", RecyclerView.class);
    target.whatsAppRelative = Utils.findRequiredViewAsType(source, R.id.detailWhatsAppRelative, "field 'whatsAppRelative'", RelativeLayout.class);
    target.callRelative = Utils.findRequiredViewAsType(source, R.id.detailCallRelative, "field 'callRelative'", RelativeLayout.class);
    target.detailWhatsAppImage = Utils.findRequiredViewAsType(source, R.id.detailWhatsAppImage, "field 'detailWhatsAppImage'", ImageView.class);
    target.detailWhatsAppText = Utils.findRequiredViewAsType(source, R.id.detailWhatsAppText, "field 'detailWhatsAppText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the views can still be cleared after a
    // repeat call becomes detectable.
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailPager = null;
    target.detailRecycler = null;
    target.whatsAppRelative = null;
    target.callRelative = null;
    target.detailWhatsAppImage = null;
    target.detailWhatsAppText = null;
  }
}
