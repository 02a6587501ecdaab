/*
 * Binds one form row that pairs a label with an editable field and reports every edit to a
 * caller's listener. The optional settings (comma mode, length limit, input type and numeric
 * range) are either stored or applied to the views. The range is enforced by a focus listener set
 * up in the constructor. setEditableText swaps in one watcher per binding, so the other setters,
 * especially setThousandCommaSeparator, must run before it to take effect on that binding.
 */
package com.pelmedor.rekidpro.ui.create.rows;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.custom.listener.NumberTextWatcherForThousand;
import com.syvanix.core.utils.TextUtils;
import com.pelmedor.rekidpro.R;

public class CreateBasicRow extends SyvanixViewHolder {

    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    private TextView textView;
    private EditText editText;
    /**
     * Only ever set to true, so once a holder enters comma mode, every later binding of that
     * holder uses the thousands watcher.
     */
    private boolean commaSeparator;
    /**
     * The watcher of the current binding; a new binding takes it off before adding its own.
     */
    private TextWatcher watcher;
    /**
     * -1 is the "no limit" marker for both bounds, so -1 itself can never be enforced as a limit.
     */
    private int minAllowedNumber = -1;
    private int maxAllowedNumber = -1;

    public CreateBasicRow(View itemView)
    {
        super(itemView);
        editText = itemView.findViewById(R.id.createRowBasicEdit);
        textView = itemView.findViewById(R.id.createRowBasicText);

        // Clamps the entered number into the allowed range (-1 means no limit)
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check ignores hasFocus, so it runs on every focus change, whether focus is
                // gained or lost. Commas are stripped first, so with a max of 100 the text "1,250"
                // parses as 1250 and is replaced by "100".
                String numberString = editText.getText().toString().replace(",","");
                if (TextUtils.isNotNullOrEmpty(numberString)) {
                    if (maxAllowedNumber != -1) {
                        try {
                            int currentNumber = Integer.parseInt(numberString);
                            if (currentNumber > maxAllowedNumber) {
                                numberString = String.valueOf(maxAllowedNumber);
                                editText.setText(numberString);
                            }
                        } catch (NumberFormatException | ClassCastException | NullPointerException ex) {
                            numberString = String.valueOf(maxAllowedNumber);
                            editText.setText(numberString);
                        }
                    }
                    // This check reads numberString, which already holds the maximum if the branch
                    // above replaced the text; with a min of 5, "3" becomes "5". Each setText
                    // fires the current watcher, so the listener hears the clamped value.
                    if (minAllowedNumber != -1) {
                        try {
                            int currentNumber = Integer.parseInt(numberString);
                            if (currentNumber < minAllowedNumber) {
                                numberString = String.valueOf(minAllowedNumber);
                                editText.setText(numberString);
                            }
                        } catch (NumberFormatException | ClassCastException | NullPointerException ex) {
                            numberString = String.valueOf(minAllowedNumber);
                            editText.setText(numberString);
                        }
                    }
                }

            }
        });
    }

    public void setMaxEditLength(int max) {
        // Replaces every filter already on the field with this single length limit.
        editText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(max)
        });
    }

    public void setEditableText(String text, TextChangeListener listener) {
        editText.setVisibility(View.VISIBLE);
        // Detaching the previous binding's watcher stops a recycled holder from reporting into an
        // earlier row's listener.
        editText.removeTextChangedListener(watcher);

        if (commaSeparator) {
            // In comma mode the listener receives the watcher's numeric text, not the text
            // shown with its commas.
            watcher = new NumberTextWatcherForThousand(editText,(shownText, numericText) -> listener.onTextChanged(numericText));
        } else {
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Commas are stripped here as well, so "1,000" typed by hand reaches the
                    // listener as "1000".
                    String value = s.toString().replace(",","");
                    listener.onTextChanged(value);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
        }
        // The watcher is attached before the text is set, so the listener is called once with the
        // initial text.
        editText.addTextChangedListener(watcher);
        editText.setText(text);
    }

    public void setThousandCommaSeparator() {
        this.commaSeparator = true;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setMinAllowedNumber(int minAllowedNumber) {
        this.minAllowedNumber = minAllowedNumber;
    }

    public void setMaxAllowedNumber(int maxAllowedNumber) {
        this.maxAllowedNumber = maxAllowedNumber;
    }
}
