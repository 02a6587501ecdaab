/*
 * Row for picking one of four currencies from a segmented radio group. The caller registers a
 * listener that turns each checked button into one of four callbacks. selectCurrency preselects a
 * button from a stored code by clicking it. If the listener was registered first, that click
 * reports the restored currency as though the user had chosen it.
 */
package com.pelmedor.rekidpro.ui.create.rows;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.pelmedor.rekidpro.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class CreateCurrencyRow extends SyvanixViewHolder {

    public interface PriceSelectorListener {
        void onTlSelected();
        void onDollarSelected();
        void onEuroSelected();
        void onPoundSelected();
    }

    private SegmentedGroup segmentedGroup;
    private RadioButton tlRadio;
    private RadioButton dollarRadio;
    private RadioButton euroRadio;
    private RadioButton poundRadio;

    public CreateCurrencyRow(View itemView)
    {
        super(itemView);
        segmentedGroup = itemView.findViewById(R.id.createRowCurrencySegmented);
        tlRadio = itemView.findViewById(R.id.createRowCurrencyTlRadio);
        dollarRadio = itemView.findViewById(R.id.createRowCurrencyDollarRadio);
        euroRadio = itemView.findViewById(R.id.createRowCurrencyEuroRadio);
        poundRadio = itemView.findViewById(R.id.createRowCurrencyPoundRadio);
    }

    public void setPriceSelectorListener(PriceSelectorListener priceSelectorListener) {
        // Unchecking is ignored, so moving the selection reports only the currency that became
        // checked.
        tlRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) priceSelectorListener.onTlSelected();
        });

        dollarRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) priceSelectorListener.onDollarSelected();
        });

        euroRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) priceSelectorListener.onEuroSelected();
        });

        poundRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) priceSelectorListener.onPoundSelected();
        });
    }

    public void selectCurrency(String currencyString) {
        // "0", "1" and "2" map to the first three buttons, and any other string, such as "3" or
        // "", selects pound; a null code throws on equals. Clicking a radio button that is already
        // checked leaves it checked and fires no callback.
        if (currencyString.equals("0")) {
            tlRadio.performClick();
        } else if (currencyString.equals("1")) {
            dollarRadio.performClick();
        } else if (currencyString.equals("2")) {
            euroRadio.performClick();
        } else {
            poundRadio.performClick();
        }
    }


}
