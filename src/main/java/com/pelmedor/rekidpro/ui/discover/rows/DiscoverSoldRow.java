/*
 * Binds one sold entry in the discover list. The constructor finds the poster's avatar and
 * details, five action buttons, an image pager, four detail text views and a sold label, and the
 * remaining methods fill them. Texts are copied straight into views, while images go through the
 * DataHelper singleton or a new DiscoverImagePagerAdapter per loadImages call. Click setters wrap
 * this class's ClickListener in View click handlers. setLike picks the like icon, and setIsMe
 * toggles four action buttons together.
 */
package com.pelmedor.rekidpro.ui.discover.rows;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.data.DataHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.discover.DiscoverImagePagerAdapter;

import java.util.List;

public class DiscoverSoldRow extends SyvanixViewHolder {

    private RoundedImageView userRImage;
    private TextView userNameText;
    private TextView userExpertiseText;
    private TextView userCompanyText;
    public ImageButton whatsappIButton;
    public ImageButton callIButton;
    public ImageButton likeIButton;
    public ImageButton shareIButton;
    public ImageButton moreIButton;

    private ViewPager viewPager;

    private TextView titleText;
    private TextView priceText;
    private TextView infoText;
    private TextView locationText;
    private TextView soldText;

    /**
     * Lookups happen once per holder so later binds reuse the fields. A layout lacking one of
     * these ids leaves a null field that throws NullPointerException when its setter runs, and a
     * view of another type fails the cast here.
     */
    public DiscoverSoldRow(View itemView) {
        super(itemView);
        userRImage = (RoundedImageView) itemView.findViewById(R.id.discoverSoldRowUserRImage);
        userNameText = (TextView) itemView.findViewById(R.id.discoverSoldRowUserNameText);
        userCompanyText = (TextView) itemView.findViewById(R.id.discoverSoldRowUserCompanyText);
        userExpertiseText = (TextView) itemView.findViewById(R.id.discoverSoldRowUserExpertiseText);
        whatsappIButton = (ImageButton) itemView.findViewById(R.id.discoverSoldRowWhatsappIButton);
        callIButton = (ImageButton) itemView.findViewById(R.id.discoverSoldRowCallIButton);
        likeIButton = (ImageButton) itemView.findViewById(R.id.discoverSoldRowLikeIButton);
        shareIButton = (ImageButton) itemView.findViewById(R.id.discoverSoldRowShareIButton);
        moreIButton = (ImageButton) itemView.findViewById(R.id.discoverSoldRowMoreIButton);

        viewPager = (ViewPager) itemView.findViewById(R.id.discoverSoldRowPager);

        titleText = (TextView) itemView.findViewById(R.id.discoverSoldRowTitleText);
        priceText = (TextView) itemView.findViewById(R.id.discoverSoldRowPriceText);
        infoText = (TextView) itemView.findViewById(R.id.discoverSoldRowInfoText);
        locationText = (TextView) itemView.findViewById(R.id.discoverSoldRowLocationText);
        soldText = (TextView) itemView.findViewById(R.id.discoverSoldRowSoldText);
    }

    /**
     * Changes only the WhatsApp icon; setIsMe decides whether the button is shown.
     */
    public void setWhatsappIButtonResource(int resId) {
        whatsappIButton.setImageResource(resId);
    }

    public void loadUserImage(Context context, String imageUrl) {
        DataHelper.getInstance().loadImageFromUrl(context, userRImage, imageUrl);
    }

    /**
     * Creates and installs a new DiscoverImagePagerAdapter each time, replacing any earlier one on
     * the pager. The adapter's click callback carries no index, so clickListener is told only that
     * an image was tapped. The listener is captured as given, and a null one fails only on the
     * first tap.
     */
    public void loadImages(final Context context, List<String> images, final ClickListener clickListener) {
        DiscoverImagePagerAdapter discoverImagePagerAdapter = new DiscoverImagePagerAdapter(context, images);
        viewPager.setAdapter(discoverImagePagerAdapter);
        discoverImagePagerAdapter.setImageClickListener(new DiscoverImagePagerAdapter.ImageClickListener() {
            @Override
            public void onClick() {
                clickListener.onClick();
            }
        });
    }

    public void setUserInfo(String userName, String userCompany, String userExpertise) {
        userNameText.setText(userName);
        userCompanyText.setText(userCompany);
        userExpertiseText.setText(userExpertise);
    }

    public void setGeneralInfo(String title, String price, String info, String location) {
        titleText.setText(title);
        priceText.setText(price);
        infoText.setText(info);
        locationText.setText(location);
    }

    /**
     * The caller supplies the whole label; nothing is formatted and visibility is left as is, so
     * an empty string leaves a blank view that still takes up its space.
     */
    public void setSoldText(String text) {
        soldText.setText(text);
    }

    /**
     * True shows the filled discover_like drawable and false the discover_like_outline drawable.
     * No state is kept here, so the caller passes the current value on every bind.
     */
    public void setLike(boolean like) {
        if(like) {
            likeIButton.setImageResource(R.drawable.discover_like);
        } else {
            likeIButton.setImageResource(R.drawable.discover_like_outline);
        }
    }

    /**
     * setOnClickListener replaces any earlier handler, so rebinding the row simply overwrites it.
     * The same pattern applies to the call, like, share and more setters below.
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

    public void setLikeClick(final ClickListener clickListener) {
        likeIButton.setOnClickListener(new View.OnClickListener() {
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
     * Both branches write all four buttons, so the outcome depends only on this argument. Example:
     * setIsMe(true) makes like, share, call and WhatsApp GONE, and their space collapses.
     * moreIButton is left untouched either way.
     */
    public void setIsMe(boolean isMe) {
        if(isMe) {
            likeIButton.setVisibility(View.GONE);
            shareIButton.setVisibility(View.GONE);
            callIButton.setVisibility(View.GONE);
            whatsappIButton.setVisibility(View.GONE);
        } else {
            likeIButton.setVisibility(View.VISIBLE);
            shareIButton.setVisibility(View.VISIBLE);
            callIButton.setVisibility(View.VISIBLE);
            whatsappIButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * DiscoverAdRow.loadImages also takes this interface for its image-tap callback, so changing
     * it affects that row as well.
     */
    public interface ClickListener {
        void onClick();
    }
}
