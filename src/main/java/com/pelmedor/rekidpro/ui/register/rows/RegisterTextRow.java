/*
 * Binds a general text row around one EditText, so the list can set its input type, hint, text and
 * maximum length, and reports each change to a TextChangeListener as a String.
 */
package com.pelmedor.rekidpro.ui.register.rows;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.pelmedor.rekidpro.R;

public class RegisterTextRow extends SyvanixViewHolder {
    private EditText editText;

    public RegisterTextRow(View itemView) {
        super(itemView);
        editText = itemView.findViewById(R.id.registerRowEdit);
    }

    /**
     * type is a combination of android.text.InputType flags, such as those for email or password
     * entry.
     */
    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * Watchers are added, not replaced, so calling this twice makes the listener run twice per
     * change; setText also triggers it.
     */
    public void setTextChangeListener(TextChangeListener textChangeListener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                textChangeListener.onTextChanged(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void setText(@NonNull String text) {
        editText.setText(text);
    }

    public void setMaximumLength(int maxLength) {
        // Replaces all existing input filters with a single length filter, so any earlier filter
        // is dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public interface TextChangeListener {
        void onTextChanged(String text);
    }
}
