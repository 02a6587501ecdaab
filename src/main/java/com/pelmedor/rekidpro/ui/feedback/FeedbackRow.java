/*
 * View holder for the single-line subject field; it passes each text change to a listener as a
 * String.
 */
package com.pelmedor.rekidpro.ui.feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.pelmedor.rekidpro.R;

public class FeedbackRow extends SyvanixViewHolder {

    private EditText editText;
    private TextChangeListener textChangeListener;

    public FeedbackRow(View view) {
        super(view);
        editText = view.findViewById(R.id.feedbackRowEdit);
    }

    /**
     * Only onTextChanged forwards. The String passed is the field's whole current text after the
     * change, not the changed part.
     */
    public void setTextChangeListener(final TextChangeListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                listener.onTextChanged(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public interface TextChangeListener {
        /**
         * Receives the full current text of the field.
         */
        void onTextChanged(String text);
    }
}
