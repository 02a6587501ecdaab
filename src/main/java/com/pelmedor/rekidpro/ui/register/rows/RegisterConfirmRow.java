/*
 * Binds a confirmation row made of a checkbox, a text with clickable links and a button, and
 * passes checkbox changes and button clicks to the listener interfaces the caller supplies.
 */
package com.pelmedor.rekidpro.ui.register.rows;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.pelmedor.rekidpro.R;

public class RegisterConfirmRow extends SyvanixViewHolder {

    private CheckBox checkBox;
    private TextView textView;
    private Button button;

    public RegisterConfirmRow(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.registerConfirmRowCheckBox);
        textView = itemView.findViewById(R.id.registeConfirmRowText);
        // LinkMovementMethod makes links inside the text respond to taps instead of only being
        // drawn.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        button = itemView.findViewById(R.id.registerRowConfirmButton);
    }

    /**
     * If setSwitchChangeListener was called first, changing the state here also fires that
     * listener, because CompoundButton reports changes made in code too.
     */
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * Each call replaces any earlier checkbox listener; the new state is passed on for both
     * checking and unchecking.
     */
    public void setSwitchChangeListener(SwitchChangeListener listener) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                listener.onChange(b);
            }
        });
    }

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

    public interface SwitchChangeListener {
        void onChange(boolean state);
    }
}
