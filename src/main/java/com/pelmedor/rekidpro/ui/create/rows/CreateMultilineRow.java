/*
 * Row for long free text with a header and a running character count shown against 1000. A single
 * watcher, added when the caller registers its listener, updates the count and forwards the whole
 * text on each change.
 */
package com.pelmedor.rekidpro.ui.create.rows;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.pelmedor.rekidpro.R;

public class CreateMultilineRow extends SyvanixViewHolder {

    public interface TextChangeListener {
        void onTextChanged(String description);
    }

    private EditText editText;
    private TextChangeListener textChangeListener;
    private TextView limitText;
    private TextView headerText;

    public CreateMultilineRow(View itemView) {
        super(itemView);
        editText = itemView.findViewById(R.id.createRowMultilineEdit);
        limitText = itemView.findViewById(R.id.createRowMultilineLimitText);
        headerText = itemView.findViewById(R.id.createRowMultilineHeaderText);
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        // Every call adds another watcher without removing earlier ones, so calling this twice
        // reports each edit twice.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows only the length, for example "37 / 1000"; nothing in this row stops input
                // past 1000 characters.
                limitText.setText(String.valueOf(s.toString().length()) + " / 1000");
                textChangeListener.onTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setEditableText(String text) {
        // Fires the watcher if it is already attached, so the listener and the counter both see
        // the initial text.
        editText.setText(text);
    }

    public void setHeaderText(String text) {
        headerText.setText(text);
    }
}
