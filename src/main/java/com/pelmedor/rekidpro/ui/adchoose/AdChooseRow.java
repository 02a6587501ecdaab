/*
 * Chooser row holder: it looks up its single title view once and sets its text on bind; setTitle
 * expects a non-null string.
 */
package com.pelmedor.rekidpro.ui.adchoose;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.pelmedor.rekidpro.R;

public class AdChooseRow extends SyvanixViewHolder {

    private TextView titleText;

    public AdChooseRow(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.chooseRowTitleText);
    }

    public void setTitle(@NonNull String title) {
        titleText.setText(title);
    }
}
