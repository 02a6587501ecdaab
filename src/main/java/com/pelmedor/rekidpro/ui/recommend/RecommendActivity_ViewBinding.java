/*
 * ButterKnife binding that finds the recommendRecycler view in the activity's layout and assigns
 * it to the activity field. unbind clears that field again and may be called only once.
 */
package com.pelmedor.rekidpro.ui.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    // The window's decor view is used as the lookup root, so setContentView must have run before
    // this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
    this.target = target;

    target.recommendRecycler = Utils.findRequiredViewAsType(source, R.id.recommendRecycler, "field 'recommendRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendRecycler = null;
  }
}
