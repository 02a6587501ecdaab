/*
 * Holds a list row that shows one string, the post description in DetailActivity, in the
 * detailRowMultilineText view. The view is looked up once in the constructor, and setValue
 * replaces its text on each bind.
 */
package com.pelmedor.rekidpro.ui.detail;

import android.view.View;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.pelmedor.rekidpro.R;

public class DetailMultilineRow extends SyvanixViewHolder {

    private TextView                    textView;
    private TextChangeListener          textChangeListener;

    public DetailMultilineRow(View itemView) {
        super(itemView);

        textView                        = itemView.findViewById(R.id.detailRowMultilineText);
    }

    public void setValue(String val) {
        textView.setText(val);
    }

    public interface TextChangeListener {
        void onTextChanged(String text);
    }
}
