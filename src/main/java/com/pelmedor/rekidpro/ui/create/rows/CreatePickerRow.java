/*
 * Row that shows a title on the left, the chosen value on the right, and opens a single-column
 * picker. initPicker hands the option list to PickerAreaComponent. When the user submits, the
 * picked string is written to the right text in gray and its index is forwarded to the optional
 * listener. The listener field is read at selection time, so it can be set before or after
 * initPicker.
 */
package com.pelmedor.rekidpro.ui.create.rows;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.custom.component.PickerAreaComponent;
import com.syvanix.core.data.DataHelper;
import com.pelmedor.rekidpro.R;

import java.util.ArrayList;

public class CreatePickerRow extends SyvanixViewHolder {

    private TextView leftText;
    private TextView rightText;
    private PickerAreaComponent pickerAreaComponent;
    private OptionSelectionListener optionSelectionListener;

    public CreatePickerRow(View itemView) {
        super(itemView);

        leftText = itemView.findViewById(R.id.createRowPickerLeftText);
        rightText = itemView.findViewById(R.id.createRowPickerRightText);
        pickerAreaComponent = itemView.findViewById(R.id.createRowPickerComponent);
    }

    public void setTitle(@NonNull String title) {
        leftText.setText(title);
    }

    public void setOptionSelectionListener(OptionSelectionListener optionSelectionListener) {
        this.optionSelectionListener = optionSelectionListener;
    }

    public void showPicker() {
        pickerAreaComponent.showPicker();
    }

    public void initPicker(Context context, ArrayList<String> options) {
        // The builder fills only the first column, turns off cycling, hides the cancel button and
        // labels the submit button with the all_ok string.
        pickerAreaComponent.init(context,
                new PickerAreaComponent.PickerConfig.Builder().setOptions1(options)
                        .setLabel1("")
                        .setCyclic(false)
                        .setHideCancelButton(true)
                        .setSubmitTitle(DataHelper.getInstance().getString(R.string.all_ok))
                        .setSubmitButtonColor(R.color.colorPrimary)
                        .setOptionSelectionListener(new PickerAreaComponent.PickerConfig.OptionSelectionListener() {
                            @Override
                            public void onSelect(int option1, int option2, int option3) {
                                // Only option1 is used, as an index into the same list passed in;
                                // with options ["A","B"] and option1 1, the right text becomes
                                // "B".
                                updateRightText(context, options.get(option1));

                                if (optionSelectionListener != null) {
                                    optionSelectionListener.onOptionSelected(option1);
                                }
                            }
                        }).build());
    }

    /**
     * Can also be called directly to show a preset value; every call sets the text color to
     * darker_gray.
     */
    public void updateRightText(Context context, String text) {
        rightText.setText(text);
        rightText.setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray));
    }

    public interface OptionSelectionListener {
        void onOptionSelected(int index);
    }
}
