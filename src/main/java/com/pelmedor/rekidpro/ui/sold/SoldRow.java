/*
 * Holds the four views of an ad row, looked up once in the constructor so binding does not search
 * the view tree again. loadImage hands the image URL to the DataHelper singleton. setTexts fills
 * the title, location and price views.
 */
package com.pelmedor.rekidpro.ui.sold;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.data.DataHelper;
import com.pelmedor.rekidpro.R;

public class SoldRow extends SyvanixViewHolder {

    private TextView locationText, titleText, priceText;
    private ImageView imageView;

    public SoldRow(View itemView) {
        super(itemView);
        locationText = itemView.findViewById(R.id.soldRowLocationText);
        titleText = itemView.findViewById(R.id.soldRowTitleText);
        priceText = itemView.findViewById(R.id.soldRowPriceText);
        // The image view uses the selectadRowImage id, unlike the soldRow ids above, so the row
        // layout must define that id.
        imageView = itemView.findViewById(R.id.selectadRowImage);
    }

    public void loadImage(Context context, String imageUrl) {
        // The caller's context is passed through for loading the image into this row's view.
        DataHelper.getInstance().loadImageFromUrl(context, imageView, imageUrl);
    }

    public void setTexts(String title, String location, String price) {
        titleText.setText(title);
        locationText.setText(location);
        priceText.setText(price);
    }
}
