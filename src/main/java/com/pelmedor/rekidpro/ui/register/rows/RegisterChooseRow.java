/*
 * Holds the text view of a choose row, so the list can set its hint and the text it shows.
 */
package com.pelmedor.rekidpro.ui.register.rows;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.pelmedor.rekidpro.R;

public class RegisterChooseRow extends SyvanixViewHolder {

    private TextView textView;

    public RegisterChooseRow(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.registerRowChooseText);
    }

    public void setHint(String hint) {
        textView.setHint(hint);
    }

    public void setText(@NonNull String text) {
        textView.setText(text);
    }
}
