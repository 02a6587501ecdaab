/*
 * View holder for one match row. It finds its views once in the constructor, and the fragment's
 * binder then fills the texts, loads the image and sets the background. Because holders are
 * recycled, each setter writes its view in every branch, so no earlier row's image visibility or
 * tint stays behind.
 */
package com.pelmedor.rekidpro.ui.match;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.data.DataHelper;
import com.syvanix.core.utils.TextUtils;
import com.pelmedor.rekidpro.R;

public class MatchRow extends SyvanixViewHolder{

	private RelativeLayout rootRelative;
	private TextView priceText;
	private TextView titleText;
	private TextView subtitleText;
	private TextView locationText;
	private ImageView imageView;

	public MatchRow(View view) {
		super(view);
		priceText = (TextView) view.findViewById(R.id.matchRowPriceText);
		titleText = (TextView) view.findViewById(R.id.matchRowTitleText);
		subtitleText = (TextView) view.findViewById(R.id.matchRowSubtitleText);
		locationText = (TextView) view.findViewById(R.id.matchRowLocationText);
		imageView = (ImageView) view.findViewById(R.id.matchRowImage);
		rootRelative = (RelativeLayout) view.findViewById(R.id.matchRowRootRelative);
	}

	public void loadImage(Context context, String url){
		// A null or empty url hides the image with GONE, so the text takes its space; otherwise
		// the image is shown and loaded through the DataHelper singleton.
		if (TextUtils.isNotNullOrEmpty(url)){
			imageView.setVisibility(View.VISIBLE);
			DataHelper.getInstance().loadImageFromUrl(context, imageView, url);
		}else{
			imageView.setVisibility(View.GONE);
		}
	}

	public void setTexts(String price, String title, String subtitle, String location){
		priceText.setText(price);
		titleText.setText(title);
		subtitleText.setText(subtitle);
		locationText.setText(location);
	}

	/**
	 * true gives the colorPrimary background and false gives white.
	 */
	public void setIsme(Context context, boolean isme){
		if (isme){
			rootRelative.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
		}else {
			rootRelative.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
		}
	}
}
