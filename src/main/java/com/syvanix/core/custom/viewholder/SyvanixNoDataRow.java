/*
 * List row holder for an empty-list message: it looks up its TextView once, and setText replaces
 * that message on each bind.
 */
package com.syvanix.core.custom.viewholder;

import android.view.View;
import android.widget.TextView;

import com.syvanix.core.R;
import com.syvanix.core.base.list.SyvanixViewHolder;

public class SyvanixNoDataRow extends SyvanixViewHolder {
    private TextView textView;

    public SyvanixNoDataRow(View itemView) {
        super(itemView);

        textView = itemView.findViewById(R.id.syvanixRowNoDataText);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
