/*
 * List row holder for a header: it looks up its title TextView once in the constructor, and
 * setTitle replaces that text each time the row is bound.
 */
package com.syvanix.core.custom.viewholder;

import android.view.View;
import android.widget.TextView;

import com.syvanix.core.R;
import com.syvanix.core.base.list.SyvanixViewHolder;

public class SyvanixHeaderRow extends SyvanixViewHolder {
    private TextView titleText;

    public SyvanixHeaderRow(View itemView) {
        super(itemView);

        titleText = itemView.findViewById(R.id.syvanixRowHeaderText);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
