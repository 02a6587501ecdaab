/*
 * Three-way choice row with yes, neutral and no radio buttons under a title. selectRadio restores
 * a stored code by checking one button. setRadioListener turns each button's move to checked into
 * its own callback. If the listener is registered first, restoring a value also fires that
 * callback.
 */
package com.pelmedor.rekidpro.ui.create.rows;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.pelmedor.rekidpro.R;

public class CreateSwitchAdRow extends SyvanixViewHolder {

    public interface SwitchChangeListener {
        void onChange(boolean switchOn);
    }

    public interface RadioChangeListener {
        void onYesSelected();
        void onMaybeSelected();
        void onNoSelected();
    }

    private TextView textView;
    private RadioButton noRadio;
    private RadioButton maybeRadio;
    private RadioButton yesRadio;

    public CreateSwitchAdRow(View itemView) {
        super(itemView);
        noRadio = itemView.findViewById(R.id.createRowSwitchNoRadio);
        maybeRadio = itemView.findViewById(R.id.createRowSwitchNeutralRadio);
        yesRadio = itemView.findViewById(R.id.createRowSwitchYesRadio);

        textView = itemView.findViewById(R.id.createRowSwitchText);
    }

    public void selectRadio(String radioValue) {
        // "0" checks the neutral button, "1" checks yes, and any other value, such as "2" or "",
        // checks no. A null code throws on equals. setChecked(true) on a button that is already
        // checked changes nothing and fires no callback.
        if (radioValue.equals("0")) {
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
        // Each call replaces the listener set by an earlier call. Unchecking is ignored, so a
        // change reports only the button that became checked.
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


    }
}
