/*
 * View holder for one news row: the title, date and image views are looked up once in the
 * constructor. NewsFragment then sets the title and time texts together and has the image loaded
 * from an address through DataHelper's shared instance.
 */
package com.pelmedor.rekidpro.ui.news.rows;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.data.DataHelper;
import com.pelmedor.rekidpro.R;

public class NewsRow extends SyvanixViewHolder {

    private TextView titleText;
    private TextView dateText;
    private ImageView imageView;

    public NewsRow(View viewItem) {
        super(viewItem);
        titleText = viewItem.findViewById(R.id.newsRowTitleText);
        dateText = viewItem.findViewById(R.id.newsRowDateText);
        imageView = viewItem.findViewById(R.id.newsRowImage);
    }

    public void loadImage(Context context, String url) {
        DataHelper.getInstance().loadImageFromUrl(context, imageView, url);
    }

    /**
     * Both texts are set in one call, so a recycled row never keeps an older item's date.
     */
    public void setTexts(String title, String date) {
        titleText.setText(title);
        dateText.setText(date);
    }
}
