/*
 * Binds a phone row backed by a MaskEditText and reports each edit to a TextChangeListener as the
 * field's raw text.
 */
package com.pelmedor.rekidpro.ui.register.rows;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.pelmedor.rekidpro.R;
import com.santalu.widget.MaskEditText;

public class RegisterPhoneRow extends SyvanixViewHolder {

    private MaskEditText editText;

    public RegisterPhoneRow(View itemView) {
        super(itemView);
        editText = itemView.findViewById(R.id.registerPhoneRowEdit);
    }

    /**
     * addTextChangedListener adds a watcher rather than replacing one, so each call stacks another
     * watcher and the listener fires once per call on every edit.
     */
    public void setTextChangeListener(TextChangeListener textChangeListener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // getRawText is read instead of charSequence, so the listener gets the raw text
                // and not the masked display.
                textChangeListener.onTextChanged(editText.getRawText());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Setting text here also fires any watcher added by setTextChangeListener.
     */
    public void setText(@NonNull String text) {
        editText.setText(text);
    }

    public interface TextChangeListener {
        void onTextChanged(String text);
    }
}
