/*
 * Looks up MatchFragment's recycler and two radio buttons under the given root view and stores
 * them in its fields. unbind nulls those fields and can run once; a repeat call throws
 * IllegalStateException because target has already been cleared.
 */
package com.pelmedor.rekidpro.ui.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class MatchFragment_ViewBinding implements Unbinder {
  private MatchFragment target;

  @UiThread
  public MatchFragment_ViewBinding(MatchFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    target.matchRecycler = Utils.findRequiredViewAsType(source, R.id.matchRecycler, "field 'matchRecycler'", RecyclerView.class);
    target.matchAdRadio = Utils.findRequiredViewAsType(source, R.id.matchAdRadio, "field 'matchAdRadio'", RadioButton.class);
    target.matchRequestRadio = Utils.findRequiredViewAsType(source, R.id.matchRequestRadio, "field 'matchRequestRadio'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchRecycler = null;
    target.matchAdRadio = null;
    target.matchRequestRadio = null;
  }
}
