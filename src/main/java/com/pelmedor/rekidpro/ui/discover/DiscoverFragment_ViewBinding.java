/*
 * Connects a DiscoverFragment to its inflated layout. The constructor looks up the swipe layout
 * and the recycler into the fragment's fields, and routes taps on the floating button to
 * createTextClicked through a debouncing listener. unbind reverses all of this and may run only
 * once.
 */
package com.pelmedor.rekidpro.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  private View discoverCreateTextView;

  @UiThread
  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    target.discoverSwipe = Utils.findRequiredViewAsType(source, R.id.discoverSwipe, "field 'discoverSwipe'", SwipeRefreshLayout.class);
    target.discoverRecycler = Utils.findRequiredViewAsType(source, R.id.discoverRecycler, "field 'discoverRecycler'", RecyclerView.class);
    View view;
    // The button is kept in a field so unbind can detach its listener; findRequiredView throws
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.fabButton, "method 'createTextClicked'");
    discoverCreateTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.createTextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    // Nulling target marks the binding as cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discoverSwipe = null;
    target.discoverRecycler = null;

    discoverCreateTextView.setOnClickListener(null);
    discoverCreateTextView = null;
  }
}
