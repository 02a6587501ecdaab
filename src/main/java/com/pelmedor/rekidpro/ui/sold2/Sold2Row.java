/*
 * View holder for the summary row: it fills three text views with title, location and price, and
 * loads an image from a URL into its image view through DataHelper.
 */
package com.pelmedor.rekidpro.ui.sold2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.data.DataHelper;
import com.pelmedor.rekidpro.R;

public class Sold2Row extends SyvanixViewHolder {

    private TextView titleText;
    private TextView locationText;
    private TextView priceText;
    private ImageView imageView;

    public Sold2Row(View itemView) {
        super(itemView);

        titleText = itemView.findViewById(R.id.sold2RowTitleText);
        locationText = itemView.findViewById(R.id.sold2RowLocationText);
        priceText = itemView.findViewById(R.id.sold2RowPriceText);
        imageView = itemView.findViewById(R.id.selectadRowImage);
    }

    /**
     * Sold2Activity passes itself as the context and a URL with semicolons already removed.
     */
    public void loadImage(Context context, String url){
        DataHelper.getInstance().loadImageFromUrl(context, imageView, url);
    }

    /**
     * Texts are set exactly as given; the price here comes from the passed Sold2Param, not from
     * the price the user types.
     */
    public void setTexts(String title, String location, String price){
        titleText.setText(title);
        locationText.setText(location);
        priceText.setText(price);
    }

}
