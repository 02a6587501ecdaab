/*
 * View holder for the news list header: its image and text views are looked up once in the
 * constructor, and NewsFragment then fills them with the first news item's title and with its
 * image, which is loaded from an address through DataHelper's shared instance.
 */
package com.pelmedor.rekidpro.ui.news.rows;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.data.DataHelper;
import com.pelmedor.rekidpro.R;

public class NewsHeaderRow extends SyvanixViewHolder {

    private TextView textView;
    private ImageView imageView;

    public NewsHeaderRow(View viewItem) {
        super(viewItem);

        imageView = viewItem.findViewById(R.id.newsRowHeaderImage);
        textView = viewItem.findViewById(R.id.newsRowHeaderText);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void loadImage(Context context, String url) {
        DataHelper.getInstance().loadImageFromUrl(context, imageView, url);
    }
}
