package com.pelmedor.rekidpro.ui.calculate;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.custom.listener.NumberTextWatcherForThousand;
import com.syvanix.core.utils.TextUtils;
import com.pelmedor.rekidpro.R;

/**
 * List row with a title and a numeric EditText that shows thousands separators.
 */
public class CalculateInputRow extends SyvanixViewHolder {

    private EditText editText;
    private TextView textView;
    /**
     * The watcher of the current binding; a new binding takes it off before adding its own.
     */
    private NumberTextWatcherForThousand watcher;

    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    public CalculateInputRow(View itemView) {
        super(itemView);
        editText = itemView.findViewById(R.id.calculateInputRowEdit);
        textView = itemView.findViewById(R.id.calculateInputRowTitleText);

        // Any touch empties the field so a fresh number can be typed. Returning false still lets
        // the EditText take focus.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                editText.getText().clear();
                return false;
            }
        });
    }

    /**
     * text must parse as an int. Values above 9999999 are capped before they are shown.
     */
    public void setEditableText(String text, final TextChangeListener textChangeListener) {

        String newText = text;
        if (Integer.parseInt(newText) > 9999999)
            newText = "9999999";

        editText.removeTextChangedListener(watcher);
        watcher = new NumberTextWatcherForThousand(editText, new NumberTextWatcherForThousand.TextChangeCallback() {
            @Override
            public void onTextChanged(String shownText, String numericText) {
                if (TextUtils.isNotNullOrEmpty(numericText)) {
                    // The leading "0" reads a lone typed "." as 0, so it is not passed on.
                    float number = Float.parseFloat("0" + numericText);
                    // A capped value reaches the listener through the setText; empty text and
                    // zero are never passed to it.
                    if (number > 9999999)
                        editText.setText("9999999");
                    else if (number != 0)
                        textChangeListener.onTextChanged(numericText);
                }
            }
        });
        editText.addTextChangedListener(watcher);

        // The text is set after the watcher is attached, so the starting value is also formatted
        // and reported.
        editText.setText(newText);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

}
