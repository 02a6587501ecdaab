/*
 * View holder for the multiline message field; it passes each text change to a listener as a
 * String.
 */
package com.pelmedor.rekidpro.ui.feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.pelmedor.rekidpro.R;

public class FeedbackMultilineRow extends SyvanixViewHolder {

    private EditText editText;
    private TextChangeListener textChangeListener;

    public FeedbackMultilineRow(View view) {
        super(view);
        editText = view.findViewById(R.id.feedbackRowMultilineEdit);
    }

    /**
     * Only onTextChanged forwards. The String passed is the field's whole current text after the
     * change, not just the changed part.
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
