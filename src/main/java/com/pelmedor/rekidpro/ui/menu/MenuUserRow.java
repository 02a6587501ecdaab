/*
 * Holds the profile row shown in the menu's first section, caching its four child views once in
 * the constructor so that binding only sets content. MenuActivity creates it in getRowHolder and
 * fills it through loadUserImage and setUserInfo.
 */
package com.pelmedor.rekidpro.ui.menu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.data.DataHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelmedor.rekidpro.R;

public class MenuUserRow extends SyvanixViewHolder {
    private RoundedImageView userRImage;
    private TextView userNameText, userCompanyText, userExpertiseText;

    public MenuUserRow(View view) {
        super(view);
        userRImage = view.findViewById(R.id.menuUserRowRImage);
        userNameText = view.findViewById(R.id.menuUserRowUserNameText);
        userCompanyText = view.findViewById(R.id.menuUserRowCompanyText);
        userExpertiseText = view.findViewById(R.id.menuUserRowExpertiseText);
    }

    public void loadUserImage(Context context, String picUrl) {
        // Image loading is handed to the shared DataHelper instance, which loads into the rounded
        // image view.
        DataHelper.getInstance().loadImageFromUrl(context, userRImage, picUrl);
    }

    public void setUserInfo(String name, String company, String expertise) {
        userNameText.setText(name);
        userCompanyText.setText(company);
        userExpertiseText.setText(expertise);
    }
}
