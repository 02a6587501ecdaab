/*
 * Shows ten image slots and reports which slot was tapped. The views are collected in one fixed
 * order. A slot's position in imageViews is both the index passed to click callbacks and the slot
 * loadImages fills for the same position in the URL list.
 */
package com.pelmedor.rekidpro.ui.create.rows;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.data.DataHelper;
import com.syvanix.core.utils.TextUtils;
import com.pelmedor.rekidpro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreateImageRow extends SyvanixViewHolder {

    public interface ClickListener {
        void onImageClicked(int imageIndex);
    }

    private ImageView i0,i1,i2,i3,i4,i5,i6,i7,i8,i9;

    /**
     * Positions 0 to 9 match the layout ids createRowImage0 to createRowImage9.
     */
    private List<ImageView> imageViews;

    public CreateImageRow(View itemView) {
        super(itemView);
        imageViews = new ArrayList<>();

        i0 = itemView.findViewById(R.id.createRowImage0);
        i1 = itemView.findViewById(R.id.createRowImage1);
        i2 = itemView.findViewById(R.id.createRowImage2);
        i3 = itemView.findViewById(R.id.createRowImage3);
        i4 = itemView.findViewById(R.id.createRowImage4);
        i5 = itemView.findViewById(R.id.createRowImage5);
        i6 = itemView.findViewById(R.id.createRowImage6);
        i7 = itemView.findViewById(R.id.createRowImage7);
        i8 = itemView.findViewById(R.id.createRowImage8);
        i9 = itemView.findViewById(R.id.createRowImage9);

        imageViews.add(i0);
        imageViews.add(i1);
        imageViews.add(i2);
        imageViews.add(i3);
        imageViews.add(i4);
        imageViews.add(i5);
        imageViews.add(i6);
        imageViews.add(i7);
        imageViews.add(i8);
        imageViews.add(i9);

    }

    public void setImageClickListener(ClickListener clickListener) {
        // Each call replaces the click listener on all ten views. The index is looked up at click
        // time, so tapping createRowImage3 reports 3.
        for (ImageView imageView:imageViews) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onImageClicked(imageViews.indexOf(imageView));

                }
            });
        }
    }

    /**
     * Fills slots in list order. An empty entry or "-" gets the placeholder, a path to an existing
     * file is shown directly, and anything else is handed to DataHelper as a URL. Slots past the
     * end of the list keep whatever they showed before. A list of more than ten entries makes
     * imageViews.get throw.
     */
    public void loadImages(Context context, List<String> imageUrls) {
        int i=0;
        for(String imageUrl:imageUrls) {
            if (TextUtils.isNotNullOrEmpty(imageUrl) && !imageUrl.equals("-")) {
                File imgFile = new File(imageUrl);
                if (imgFile.exists()){
                    Uri imageUri = Uri.fromFile(imgFile);
                    imageViews.get(i).setImageURI(imageUri);
                } else {
                    DataHelper.getInstance().loadImageFromUrl(context, imageViews.get(i), imageUrl);
                }
            } else {
                imageViews.get(i).setImageResource(R.drawable.create_image_placeholder);
            }

            i++;
        }
    }

}
