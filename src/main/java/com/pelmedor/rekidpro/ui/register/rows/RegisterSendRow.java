/*
 * Binds the send row's button and passes each click to the supplied ButtonClickListener, without
 * the view, leaving what a send does to the caller.
 */
package com.pelmedor.rekidpro.ui.register.rows;

import android.view.View;
import android.widget.Button;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.pelmedor.rekidpro.R;

public class RegisterSendRow extends SyvanixViewHolder {

    private Button button;

    public RegisterSendRow(View itemView) {
        super(itemView);
        button = itemView.findViewById(R.id.registerRowSendButton);
    }

    /**
     * Each call replaces the previous listener on the button.
     */
    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonClickListener.onButtonClicked();
            }
        });
    }

    public interface ButtonClickListener {
        void onButtonClicked();
    }
}
