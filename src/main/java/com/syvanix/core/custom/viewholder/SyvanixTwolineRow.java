/*
 * List row holder with a title and a subtitle; both TextViews are looked up once in the
 * constructor and each can be set on its own when the row is bound.
 */
package com.syvanix.core.custom.viewholder;

import android.view.View;
import android.widget.TextView;

import com.syvanix.core.R;
import com.syvanix.core.base.list.SyvanixViewHolder;

public class SyvanixTwolineRow extends SyvanixViewHolder {
    private TextView titleText, subtitleText;

    public SyvanixTwolineRow(View itemView) {
        super(itemView);

        titleText = itemView.findViewById(R.id.syvanixRowTwoLineTitleText);
        subtitleText = itemView.findViewById(R.id.syvanixRowTwoLineSubtitleText);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleText.setText(subtitle);
    }
}
