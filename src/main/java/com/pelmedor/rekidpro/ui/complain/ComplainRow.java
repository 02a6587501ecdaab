/*
 * Holds one complaint reason row: a title text and an image that marks whether this row is the
 * chosen one.
 */
package com.pelmedor.rekidpro.ui.complain;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.pelmedor.rekidpro.R;

public class ComplainRow extends SyvanixViewHolder {
    private TextView titleText;
    private ImageView selectedImage;

    public ComplainRow(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.complainRowText);
        selectedImage = itemView.findViewById(R.id.complainRowSelectedImage);
    }

    public void setTitle(@NonNull String title) {
        titleText.setText(title);
    }

    public void setSelected(boolean selected) {
        // GONE rather than INVISIBLE, so an unselected row reserves no space for the mark.
        if(selected) {
            selectedImage.setVisibility(View.VISIBLE);
        } else {
            selectedImage.setVisibility(View.GONE);
        }
    }
}
