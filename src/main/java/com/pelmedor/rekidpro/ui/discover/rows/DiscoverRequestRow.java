/*
 * Binds one request entry in the discover list. The constructor resolves the poster's avatar and
 * details, five action buttons, and header, price, info and location text views, and the other
 * methods fill these or attach behaviour. Apart from the avatar, this row shows no images. Click
 * setters adapt View clicks to this class's argument-free ClickListener, and setIsMe switches the
 * suggest, share, call and WhatsApp buttons together.
 */
package com.pelmedor.rekidpro.ui.discover.rows;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.data.DataHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelmedor.rekidpro.R;

public class DiscoverRequestRow extends SyvanixViewHolder {

    private RoundedImageView userRImage;
    private TextView userNameText;
    private TextView userCompanyText;
    private TextView userExpertiseText;
    public ImageButton whatsappIButton;
    public ImageButton callIButton;
    public ImageButton suggestIButton;
    public ImageButton shareIButton;
    public ImageButton moreIButton;

    private TextView headerText;
    private TextView titleText;
    private TextView priceText;
    private TextView infoText;
    private TextView locationText;

    /**
     * Views are resolved once per holder. The casts must match the layout's view types, and an id
     * absent from the layout leaves a null field that fails only when a setter touches it.
     */
    public DiscoverRequestRow(View itemView) {
        super(itemView);
        userRImage = (RoundedImageView) itemView.findViewById(R.id.discoverRequestRowUserRImage);
        userNameText = (TextView) itemView.findViewById(R.id.discoverRequestRowUserNameText);
        userCompanyText = (TextView) itemView.findViewById(R.id.discoverRequestRowUserCompanyText);
        userExpertiseText = (TextView) itemView.findViewById(R.id.discoverRequestRowUserExpertiseText);
        whatsappIButton = (ImageButton) itemView.findViewById(R.id.discoverRequestRowWhatsappIButton);
        callIButton = (ImageButton) itemView.findViewById(R.id.discoverRequestRowCallIButton);
        suggestIButton = (ImageButton) itemView.findViewById(R.id.discoverRequestRowSuggestIButton);
        shareIButton = (ImageButton) itemView.findViewById(R.id.discoverRequestRowShareIButton);
        moreIButton = (ImageButton) itemView.findViewById(R.id.discoverRequestRowMoreIButton);

        titleText = (TextView) itemView.findViewById(R.id.discoverRequestRowTitleText);
        priceText = (TextView) itemView.findViewById(R.id.discoverRequestRowPriceText);
        infoText = (TextView) itemView.findViewById(R.id.discoverRequestRowInfoText);
        locationText = (TextView) itemView.findViewById(R.id.discoverRequestRowLocationText);
        headerText = (TextView) itemView.findViewById(R.id.discoverRequestRowHeaderText);
    }

    /**
     * Fetching the image is left to the DataHelper singleton; this holder only hands over its
     * avatar view and the URL.
     */
    public void loadUserImage(Context context, String imageUrl) {
        DataHelper.getInstance().loadImageFromUrl(context, userRImage, imageUrl);
    }

    public void setUserInfo(String userName, String userCompany, String userExpertise) {
        userNameText.setText(userName);
        userCompanyText.setText(userCompany);
        userExpertiseText.setText(userExpertise);
    }

    /**
     * Swaps only the icon; visibility of this button is controlled by setIsMe.
     */
    public void setWhatsappIButtonResource(int resId) {
        whatsappIButton.setImageResource(resId);
    }

    // The title is not shown in this row; the header takes its place.
    public void setGeneralInfo(String title, String price, String info, String location, String header) {
        priceText.setText(price);
        infoText.setText(info);
        locationText.setText(location);
        headerText.setText(header);
    }

    /**
     * Each call replaces the button's previous listener through setOnClickListener. A null
     * clickListener is stored without complaint and throws NullPointerException only when the
     * button is tapped.
     */
    public void setWhatsappClick(final ClickListener clickListener) {
        whatsappIButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick();
            }
        });
    }

    public void setCallClick(final ClickListener clickListener) {
        callIButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick();
            }
        });
    }

    /**
     * Uses the same wrapping as the other click setters. The suggest button is the action that
     * setIsMe hides in this row, together with share, call and WhatsApp.
     */
    public void setSuggestClick(final ClickListener clickListener) {
        suggestIButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick();
            }
        });
    }

    public void setShareClick(final ClickListener clickListener) {
        shareIButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick();
            }
        });
    }

    public void setMoreClick(final ClickListener clickListener) {
        moreIButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick();
            }
        });
    }

    /**
     * Every branch writes all four buttons, so a true call is fully undone by a later false one.
     * For example, setIsMe(false) after setIsMe(true) makes suggest, share, call and WhatsApp
     * VISIBLE again. moreIButton is not touched in either case.
     */
    public void setIsMe(boolean isMe) {
        if(isMe) {
            suggestIButton.setVisibility(View.GONE);
            shareIButton.setVisibility(View.GONE);
            callIButton.setVisibility(View.GONE);
            whatsappIButton.setVisibility(View.GONE);
        } else {
            suggestIButton.setVisibility(View.VISIBLE);
            shareIButton.setVisibility(View.VISIBLE);
            callIButton.setVisibility(View.VISIBLE);
            whatsappIButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This interface is separate from the other rows' ClickListener interfaces although it has the
     * same shape, so a listener typed for one row cannot be passed to another.
     */
    public interface ClickListener {
        void onClick();
    }
}
