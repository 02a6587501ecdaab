/*
 * View holder for the price row: an edit field plus four currency radio buttons. Text changes
 * reach a TextChangeListener as numeric text, and a button becoming checked reaches a
 * PriceSelectorListener. selectCurrency does the reverse, checking the button that matches a
 * stored symbol string, which also fires the selector listener if one is attached.
 */
package com.pelmedor.rekidpro.ui.sold2;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.custom.listener.NumberTextWatcherForThousand;
import com.syvanix.core.data.DataHelper;
import com.pelmedor.rekidpro.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class Sold2PriceRow extends SyvanixViewHolder {

    private SegmentedGroup segmentedGroup;
    private RadioButton tlRadio, dollarRadio, euroRadio, poundRadio;
    private EditText editText;
    private NumberTextWatcherForThousand watcher;

    public Sold2PriceRow(View itemView) {
        super(itemView);

        segmentedGroup = itemView.findViewById(R.id.sold2RowPriceSegmented);
        tlRadio = itemView.findViewById(R.id.sold2RowPriceTlRadio);
        dollarRadio = itemView.findViewById(R.id.sold2RowPriceDollarRadio);
        euroRadio = itemView.findViewById(R.id.sold2RowPriceEuroRadio);
        poundRadio = itemView.findViewById(R.id.sold2RowPricePoundRadio);

        editText = itemView.findViewById(R.id.sold2RowPriceEdit);
    }

    /**
     * Each call replaces the watcher of the previous call.
     */
    public void setTextChangeListener(final TextChangeListener textChangeListener){
        // Removing the older watcher stops a rebound row from reporting to a stale listener or
        // formatting its text twice.
        editText.removeTextChangedListener(watcher);
        watcher = new NumberTextWatcherForThousand(editText, new NumberTextWatcherForThousand.TextChangeCallback() {
            @Override
            public void onTextChanged(String shownText, String numericText) {
                // Only the numeric text, without the commas shown, is passed on as the price.
                textChangeListener.onTextChange(numericText);
            }
        });
        editText.addTextChangedListener(watcher);
    }

    public void setText(String text){
        // Any watcher already attached also sees this text.
        editText.setText(text);
    }

    public void setPriceSelectorListener(final PriceSelectorListener priceSelectorListener){
        // Unchecking a button also fires this listener with b false; ignoring that case gives one
        // callback per switch of currency.
        tlRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b)
                    priceSelectorListener.onTlSelected();
            }
        });
        dollarRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b)
                    priceSelectorListener.onDollarSelected();
            }
        });
        euroRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b)
                    priceSelectorListener.onEuroSelected();
            }
        });
        poundRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b)
                    priceSelectorListener.onPoundSelected();
            }
        });
    }

    /**
     * The string is compared against the four symbol resources; anything matching none of the
     * first three, including an empty string, selects pound. A null currency throws. Clicking an
     * unchecked radio button checks it, so an attached PriceSelectorListener is called back.
     */
    public void selectCurrency(String currency){

        if (currency.equals(DataHelper.getInstance().getString(R.string.all_tl_symbol)))
            tlRadio.performClick();
        else if (currency.equals(DataHelper.getInstance().getString(R.string.all_dollar_symbol)))
            dollarRadio.performClick();
        else if (currency.equals(DataHelper.getInstance().getString(R.string.all_euro_symbol)))
            euroRadio.performClick();
        else
            poundRadio.performClick();

    }


    /**
     * One callback per currency button, each called only when that button becomes checked.
     */
    public interface PriceSelectorListener{
        void onTlSelected();
        void onDollarSelected();
        void onEuroSelected();
        void onPoundSelected();
    }

    /**
     * Receives the numeric text without the thousands separators shown in the field.
     */
    public interface TextChangeListener{
        void onTextChange(String price);
    }

}
