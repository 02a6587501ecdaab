/*
 * Binds the membership type row, with a firm and a consultant radio button, and reports a user's
 * choice through ItemClickListener. inUpdateMode lets the list set the selection with setSelected
 * without that change being reported as a click.
 */
package com.pelmedor.rekidpro.ui.register.rows;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.pelmedor.rekidpro.R;

import io.reactivex.annotations.NonNull;

public class RegisterTypeRow extends SyvanixViewHolder {

    private RadioButton firmButton;
    private RadioButton consultantButton;
    /**
     * While true, checked-change events are ignored; set it before setSelected and clear it
     * afterwards.
     */
    private boolean inUpdateMode;

    public RegisterTypeRow(View itemView) {
        super(itemView);
        firmButton = itemView.findViewById(R.id.registerRowTypeFirmButton);
        consultantButton = itemView.findViewById(R.id.registerTypeConsultantButton);
    }

    public void setClickListener(@NonNull ItemClickListener listener) {
        firmButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a button becoming checked is reported; unchecking, where b is false, is
                // ignored.
                if (b && !inUpdateMode)
                    listener.onFirmClicked();
            }
        });
        consultantButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b && !inUpdateMode)
                    listener.onConsultantClicked();
            }
        });
    }

    public void setInUpdateMode(boolean inUpdateMode) {
        this.inUpdateMode = inUpdateMode;
    }

    /**
     * Only calls setChecked(true) on one button and never unchecks the other itself.
     */
    public void setSelected(boolean isFirm) {
        if (isFirm)
            firmButton.setChecked(true);
        else
            consultantButton.setChecked(true);
    }

    public interface ItemClickListener {
        void onFirmClicked();

        void onConsultantClicked();
    }
}
