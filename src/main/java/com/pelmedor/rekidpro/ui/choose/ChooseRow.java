/*
 * A list row holder showing a title and an optional image. The image starts hidden in the
 * constructor and appears only through setImageVisibility(true); loadImage hands the source to the
 * shared DataHelper instance to fill that ImageView.
 */
package com.pelmedor.rekidpro.ui.choose;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.data.DataHelper;
import com.pelmedor.rekidpro.R;

public class ChooseRow extends SyvanixViewHolder {
    private TextView titleText;
    private ImageView imageView;
    public ChooseRow(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.chooseRowTitleText);
        imageView = itemView.findViewById(R.id.createRowImage);
        // Hidden by default so rows without images take no space until a binder shows them.
        imageView.setVisibility(View.GONE);
    }

    public void setTitle(@NonNull String title) {
        titleText.setText(title);
    }

    public void setImageVisibility(boolean isVisible) {
        if (isVisible) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public void loadImage(Context context, String imageSrc) {
        DataHelper.getInstance().loadImageFromUrl(context, imageView, imageSrc);
    }
}
