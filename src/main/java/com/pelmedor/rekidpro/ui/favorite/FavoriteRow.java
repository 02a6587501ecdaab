/*
 * View holder for one favorite row. It looks up its text views, image and swipe layout once in the
 * constructor, then the fragment fills them with setTexts and loadImage and attaches the item and
 * delete click handlers.
 */
package com.pelmedor.rekidpro.ui.favorite;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.custom.listener.SwipeLayoutClickListener;
import com.syvanix.core.data.DataHelper;
import com.daimajia.swipe.SwipeLayout;
import com.pelmedor.rekidpro.R;

public class FavoriteRow extends SyvanixViewHolder {

    private TextView titleText, locationText, priceText, subtitleText, deleteText;
    private ImageView imageView;
    private SwipeLayout swipeLayout;

    public FavoriteRow(View view) {
        super(view);
        titleText = view.findViewById(R.id.favoriteRowTitleText);
        locationText = view.findViewById(R.id.favoriteRowLocationText);
        priceText = view.findViewById(R.id.favoriteRowPriceText);
        // The subtitle is shown in the row's info text view.
        subtitleText = view.findViewById(R.id.favoriteRowInfoText);
        deleteText = view.findViewById(R.id.favoriteRowRemoveText);
        imageView = view.findViewById(R.id.favoriteRowImage);
        swipeLayout = view.findViewById(R.id.favoriteRowSLayout);
    }

    public void loadImage(Context context, String url) {
        // Image loading goes to the shared DataHelper instance, using the given context.
        DataHelper.getInstance().loadImageFromUrl(context, imageView, url);
    }

    public void setTexts(String title, String location, String price, String subtitle) {
        titleText.setText(title);
        locationText.setText(location);
        priceText.setText(price);
        subtitleText.setText(subtitle);
    }

    public void setDeleteClickListener(View.OnClickListener onClickListener) {
        // The delete handler sits on the remove text view, apart from the item click.
        deleteText.setOnClickListener(onClickListener);
    }

    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        // The item click is attached to the swipe layout through SwipeLayoutClickListener, not set
        // directly on the row view.
        new SwipeLayoutClickListener().attach(swipeLayout, onClickListener);
    }
}
