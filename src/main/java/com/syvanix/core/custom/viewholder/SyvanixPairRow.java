/*
 * List row holder showing a name and a value side by side. Both TextViews are looked up once in
 * the constructor, and the row can set both texts together and colour each one separately.
 */
package com.syvanix.core.custom.viewholder;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.syvanix.core.R;
import com.syvanix.core.base.list.SyvanixViewHolder;

public class SyvanixPairRow extends SyvanixViewHolder {
    private TextView itemText, valueText;

    public SyvanixPairRow(View itemView) {
        super(itemView);

        itemText = itemView.findViewById(R.id.syvanixRowPairItemText);
        valueText = itemView.findViewById(R.id.syvanixRowPairValueText);
    }

    public void setText(String itemName, String itemValue) {
        itemText.setText(itemName);
        valueText.setText(itemValue);
    }

    /**
     * color is a colour resource id, not a colour value; ContextCompat resolves it against the
     * given context.
     */
    public void setItemTextColor(Context context, @ColorRes int color) {
        itemText.setTextColor(ContextCompat.getColor(context, color));
    }

    public void setValueTextColor(Context context, @ColorRes int color) {
        valueText.setTextColor(ContextCompat.getColor(context, color));
    }
}
