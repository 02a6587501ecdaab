/*
 * Holds one company row: its title, a check image shown when the company is selected, and a logo
 * loaded from a URL.
 */
package com.pelmedor.rekidpro.ui.network;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.data.DataHelper;
import com.pelmedor.rekidpro.R;

public class NetworkRow extends SyvanixViewHolder{

    private TextView titleText;
    private ImageView selectedImage;
    private ImageView logoImage;

    public NetworkRow(View itemView) {
        super(itemView);

        // The layout bound to this holder must contain all three ids, or findViewById leaves the
        // matching fields null.
        this.titleText = itemView.findViewById(R.id.networkRowTitle);
        this.selectedImage = itemView.findViewById(R.id.networkRowSelectedImage);
        this.logoImage = itemView.findViewById(R.id.networkRowLogoImage);
    }

    public void setTitle(String text){

        titleText.setText(text);
    }

    public void setSelected(boolean visible){

        // Uses GONE rather than INVISIBLE, so an unselected row does not reserve space for the
        // check image.
        if(visible) selectedImage.setVisibility(View.VISIBLE);
        else selectedImage.setVisibility(View.GONE);
    }

    public void loadImage(Context context, String imageUrl){
        DataHelper.getInstance().loadImageFromUrl(context,logoImage,imageUrl);
    }

}
