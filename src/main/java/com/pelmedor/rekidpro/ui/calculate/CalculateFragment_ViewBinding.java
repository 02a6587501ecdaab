/*
 * Binds the views of a CalculateFragment's inflated layout into its fields and routes clicks on
 * the find-credit button to findCreditClick. The constructor runs on the UI thread. unbind undoes
 * the binding once, nulling each field it set and detaching the click listener.
 */
package com.pelmedor.rekidpro.ui.calculate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmedor.rekidpro.R;

public class CalculateFragment_ViewBinding implements Unbinder {
  private CalculateFragment target;

  /**
   * Kept only so unbind can remove the click listener; the button field on target is nulled
   * separately.
   */
  private View calculateFindCreditButtonClickView;

  @UiThread
  public CalculateFragment_ViewBinding(final CalculateFragment target, View source) {
    this.target = target;

    target.calculateRecycler = Utils.findRequiredViewAsType(source, R.id.calculateRecycler, "field 'calculateRecycler'", RecyclerView.class);
    target.calculateCreditRadio = Utils.findRequiredViewAsType(source, R.id.calculateCreditRadio, "field 'calculateCreditRadio'", RadioButton.class);
    target.calculateComissionRadio = Utils.findRequiredViewAsType(source, R.id.calculateComissionRadio, "field 'calculateComissionRadio'", RadioButton.class);
    View view;
    // A required lookup fails when the id is missing from source, so a layout without these views
    // stops binding here.
    view = Utils.findRequiredView(source, R.id.calculateFindCreditButton, "field 'calculateFindCreditButton' and method 'findCreditClick'");
    target.calculateFindCreditButton = Utils.castView(view, R.id.calculateFindCreditButton, "field 'calculateFindCreditButton'", Button.class);
    calculateFindCreditButtonClickView = view;
    // The debouncing listener drops rapid repeat clicks before they reach findCreditClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findCreditClick();
      }
    });
    target.calculateFindCreditLinear = Utils.findRequiredViewAsType(source, R.id.calculateFindCreditLinear, "field 'calculateFindCreditLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculateFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calculateRecycler = null;
    target.calculateCreditRadio = null;
    target.calculateComissionRadio = null;
    target.calculateFindCreditButton = null;
    target.calculateFindCreditLinear = null;

    calculateFindCreditButtonClickView.setOnClickListener(null);
    calculateFindCreditButtonClickView = null;
  }
}
