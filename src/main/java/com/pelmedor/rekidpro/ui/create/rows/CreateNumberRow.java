/*
 * Stepper row in which plus and minus buttons change the number in an edit field by a configurable
 * step, and the field may carry a unit suffix. Both buttons read the shown value through
 * shownNumber, compute the new value and write it back through setNumber, which decides whether to
 * append the suffix. A text watcher strips the suffix again before reporting. Step and sign
 * settings are read at click time, but setSuffix must run before setNumber for the suffix to
 * appear.
 */
package com.pelmedor.rekidpro.ui.create.rows;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.pelmedor.rekidpro.R;

public class CreateNumberRow extends SyvanixViewHolder {
    public interface NumberChangeListener {
        void onValueChange(String value);
    }

    private Button increaseButton;
    private Button decreaseButton;
    private EditText numberValueEdit;
    private TextView textView;
    /**
     * Empty by default; replacing an empty target leaves the text unchanged, so the row then reads
     * and reports bare numbers.
     */
    private String suffix = "";

    private NumberChangeListener listener;
    private int increase = 1;
    private boolean minusValue;
    private boolean suffixOnZero;

    public CreateNumberRow(View itemView)
    {
        super(itemView);
        textView = itemView.findViewById(R.id.createRowNumberText);
        increaseButton = itemView.findViewById(R.id.createRowNumberIncreaseButton);
        decreaseButton = itemView.findViewById(R.id.createRowNumberDecreaseButton);
        numberValueEdit = itemView.findViewById(R.id.createRowNumberValueText);

        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a step of 5 and "3kg" shown, plus gives 8 and the field shows "8kg".
                int value = shownNumber();
                value = value + increase;

                String valueString = String.valueOf(value);
                setNumber(valueString);
            }
        });

        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = shownNumber();

                value = value - increase;
                // Unless negatives are allowed, the result is floored at 0: "3kg" with a step of 5
                // gives -2, which is stored as 0.
                if (!minusValue) {
                    if (value < 0) {
                        value = 0;
                    }
                }

                String valueString = String.valueOf(value);
                setNumber(valueString);
            }
        });
    }

    /**
     * The suffix is removed before parsing, so with suffix "kg" the text "12kg" gives 12. Empty or
     * non-numeric text counts as 0.
     */
    private int shownNumber() {
        try {
            return Integer.parseInt(numberValueEdit.getText().toString().replace(suffix, ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setNumber(String number) {
        // Only the exact string "0" can drop the suffix, so with suffixOnZero false a zero shows
        // as "0" and any other number shows as the number plus the suffix.
        if (number.equals("0") && !suffixOnZero) {
            numberValueEdit.setText(number);
        } else {
            numberValueEdit.setText(number + suffix);
        }
    }

    public void setOnValueChangeListener(NumberChangeListener listener) {
        this.listener = listener;
        // Each call adds one more watcher, so listeners from earlier calls keep being called as
        // well.
        numberValueEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A shown "-2kg" is reported as "-2"; every text change is reported, including the
                // ones the buttons make.
                String numberString = s.toString().replace(suffix, "");
                listener.onValueChange(numberString);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setSuffix(String suffix) {
        // Changing the suffix after a value is shown leaves the old suffix in the text.
        // shownNumber then fails to parse it and reads it as 0.
        this.suffix = suffix;
    }

    public void setIncrease(int increase) {
        this.increase = increase;
    }

    public void setMinusValue(boolean minusValue) {
        this.minusValue = minusValue;
    }

    public void setSuffixOnZero(boolean suffixOnZero) {
        this.suffixOnZero = suffixOnZero;
    }
}
