/*
 * Row holder for the action menu: it looks up its text and icon views once, then fills them for
 * each position from resource string arrays and drawables.
 */
package com.pelmedor.rekidpro.ui.action;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.data.DataHelper;
import com.pelmedor.rekidpro.R;

public class ActionRow extends SyvanixViewHolder {

    private ImageView imageView;
    private TextView textView;

    public ActionRow(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.actionRowText);
        imageView = itemView.findViewById(R.id.actionRowImage);
    }

    /**
     * Section 0 takes its text from action_rows and section 1 from action_rows1, indexed by row,
     * so each array needs at least as many entries as its section has rows (3 and 2). Icons are
     * set only for the handled row indices. Any other row keeps the icon the recycled holder
     * already showed.
     */
    public void prepareView(int section, int row) {
        if(section == 0) {
            String[] rows = DataHelper.getInstance().getArray(R.array.action_rows);
            textView.setText(rows[row]);
            if(row == 0) {
                imageView.setImageResource(R.drawable.action_ad);
            } else if(row == 1) {
                imageView.setImageResource(R.drawable.action_request);
            } else if(row == 2) {
                imageView.setImageResource(R.drawable.action_sold);
            }
        } else {
            String[] rows = DataHelper.getInstance().getArray(R.array.action_rows1);
            textView.setText(rows[row]);
            if(row == 0) {
                imageView.setImageResource(R.drawable.action_export);
            } else if(row == 1) {
                imageView.setImageResource(R.drawable.action_update);
            }
        }
    }
}
