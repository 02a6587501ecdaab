/*
 * Holds one credit row's views, found once by id when the holder is created, so each bind only
 * sets text and an image.
 */
package com.pelmedor.rekidpro.ui.credit;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.data.DataHelper;
import com.pelmedor.rekidpro.R;

public class CreditRow extends SyvanixViewHolder {

    private TextView rateText;
    private TextView installmentText;
    private TextView totalText;
    private ImageView imageView;

    public CreditRow(View root) {
        super(root);
        rateText = root.findViewById(R.id.creditRowRateText);
        installmentText = root.findViewById(R.id.creditRowInstallmentText);
        totalText = root.findViewById(R.id.creditRowTotalText);
        imageView = root.findViewById(R.id.creditRowImage);
    }

    /**
     * Values are shown exactly as given, with no formatting here.
     */
    public void setTexts(String rate, String installment, String total){
        this.rateText.setText(rate);
        this.installmentText.setText(installment);
        this.totalText.setText(total);
    }

    public void loadImage(Context context, String url){
        // Loading is delegated to the shared DataHelper instance, targeting this row's image view.
        DataHelper.getInstance().loadImageFromUrl(context, imageView, url);
    }
}
