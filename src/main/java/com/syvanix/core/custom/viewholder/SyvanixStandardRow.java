/*
 * List row holder with a single title: the TextView is looked up once, and setTitle replaces its
 * text on each bind.
 */
package com.syvanix.core.custom.viewholder;

import android.view.View;
import android.widget.TextView;

import com.syvanix.core.R;
import com.syvanix.core.base.list.SyvanixViewHolder;

public class SyvanixStandardRow extends SyvanixViewHolder {
    private TextView titleText;

    public SyvanixStandardRow(View itemView) {
        super(itemView);

        titleText = itemView.findViewById(R.id.syvanixRowStandardText);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
