/*
 * Shows one selectable option as a title with a check image that is visible only while the option
 * is selected.
 */
package com.pelmedor.rekidpro.ui.create.rows;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.pelmedor.rekidpro.R;

public class CreateChooseRow extends SyvanixViewHolder {

    private TextView titleText;
    private ImageView selectedImage;

    public CreateChooseRow(View itemView) {
        super(itemView);

        titleText = itemView.findViewById(R.id.createRowChooseText);
        selectedImage = itemView.findViewById(R.id.createRowChooseSelectedImage);
    }

    public void setTitle(@NonNull String title) {
        titleText.setText(title);
    }

    public void setSelected(boolean isSelected) {
        if (isSelected) {
            selectedImage.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so an unselected row gives the image's space back to the
            // layout.
            selectedImage.setVisibility(View.GONE);
        }
    }

}
