/*
 * Four-way choice row with yes, neutral and no buttons plus a choose button for a value not yet
 * given. selectRadio maps a stored code onto one button with setChecked. setRadioListener maps
 * each button's move to checked onto its own callback. Restoring a code after the listener is set
 * therefore reports it as if the user had picked it.
 */
package com.pelmedor.rekidpro.ui.create.rows;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.utils.TextUtils;
import com.pelmedor.rekidpro.R;

public class CreateSwitchRequestRow extends SyvanixViewHolder {

    public interface SwitchChangeListener {
        void onChange(boolean switchOn);
    }

    public interface RadioChangeListener {
        void onYesSelected();
        void onMaybeSelected();
        void onNoSelected();
        void onChooseSelected();
    }

    private TextView textView;
    private RadioButton noRadio;
    private RadioButton maybeRadio;
    private RadioButton yesRadio;
    private RadioButton chooseRadio;

    public CreateSwitchRequestRow(View itemView) {
        super(itemView);
        noRadio = itemView.findViewById(R.id.createRowSwitchNoRadio);
        maybeRadio = itemView.findViewById(R.id.createRowSwitchNeutralRadio);
        yesRadio = itemView.findViewById(R.id.createRowSwitchYesRadio);
        chooseRadio = itemView.findViewById(R.id.createRowSwitchChooseRadio);
        textView = itemView.findViewById(R.id.createRowSwitchText);
    }

    public void selectRadio(String radioValue) {

        // Any value that TextUtils.isNotNullOrEmpty rejects checks choose, so an absent code does
        // not fall through to no.
        if (!TextUtils.isNotNullOrEmpty(radioValue)) {
            chooseRadio.setChecked(true);
        } else if (radioValue.equals("0")) {
            maybeRadio.setChecked(true);
        } else if (radioValue.equals("1")) {
            yesRadio.setChecked(true);
        } else {
            noRadio.setChecked(true);
        }
    }

    public void setTitle(String title) {
        textView.setText(title);
    }

    public void setRadioListener(RadioChangeListener radioChangeListener) {
        // Each registration replaces the button's previous listener, and callbacks fire only when
        // a button becomes checked. setChecked(true) on a button that is already checked changes
        // nothing and fires nothing.
        yesRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) radioChangeListener.onYesSelected();
            }
        });

        maybeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) radioChangeListener.onMaybeSelected();
            }
        });

        noRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) radioChangeListener.onNoSelected();
            }
        });

        // This fourth callback lets the caller react when the selection returns to the unset
        // state, whether from the user or from selectRadio with an empty code.
        chooseRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) radioChangeListener.onChooseSelected();
            }
        });
    }
}
