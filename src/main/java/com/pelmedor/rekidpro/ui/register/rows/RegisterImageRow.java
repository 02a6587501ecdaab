/*
 * Binds an image row whose picture comes either from a URL, loaded through the DataHelper
 * singleton, or from a local Uri, and reports taps on the image to an ImageClickListener.
 */
package com.pelmedor.rekidpro.ui.register.rows;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.data.DataHelper;
import com.pelmedor.rekidpro.R;

public class RegisterImageRow extends SyvanixViewHolder {

    private ImageView imageView;

    public RegisterImageRow(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.registerRowCImage);
    }

    public void setImage(Context context, String url) {
        DataHelper.getInstance().loadImageFromUrl(context, imageView, url);
    }

    /**
     * Sets the Uri directly on the ImageView, without going through DataHelper.
     */
    public void setImage(Uri uri) {
        imageView.setImageURI(uri);
    }

    /**
     * Each call replaces the previous click listener on the image.
     */
    public void setImageClickListener(ImageClickListener imageClickListener) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageClickListener.onClick();
            }
        });
    }

    public interface ImageClickListener {
        void onClick();
    }
}
