/*
 * List row holder pairing a label with a Switch. Checked changes go to an optional
 * SwitchChangeListener that can be set after construction. When isRowClickable is true, tapping
 * anywhere on the row toggles the switch.
 */
package com.syvanix.core.custom.viewholder;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.syvanix.core.R;
import com.syvanix.core.base.list.SyvanixViewHolder;

public class SyvanixSwitchRow extends SyvanixViewHolder {
    private TextView switchText;
    private Switch aSwitch;
    private SwitchChangeListener switchChangeListener;

    public SyvanixSwitchRow(View itemView, boolean isRowClickable) {
        super(itemView);

        switchText = itemView.findViewById(R.id.syvanixRowSwitchText);
        aSwitch = itemView.findViewById(R.id.syvanixRowSwitch);

        if (isRowClickable) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // performClick toggles the switch, so the change goes through the same
                    // checked-change listener as a direct tap.
                    aSwitch.performClick();
                }
            });
        }

        // This also fires when setSwitchChecked changes the state, so a listener that is set
        // before binding receives the bound value as a change.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The null check allows the row to be used before any listener is set.
                if (switchChangeListener != null) switchChangeListener.onChange(isChecked);
            }
        });
    }

    public void setSwitchChangeListener(SwitchChangeListener switchChangeListener) {
        this.switchChangeListener = switchChangeListener;
    }

    public void setSwitchChecked(boolean checked) {
        aSwitch.setChecked(checked);
    }

    public void setSwitchText(String text) {
        switchText.setText(text);
    }

    public interface SwitchChangeListener {
        void onChange(boolean isChecked);
    }
}
