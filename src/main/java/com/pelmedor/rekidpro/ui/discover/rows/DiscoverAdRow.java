/*
 * Binds one ad entry in the discover list. The constructor looks up the poster's avatar, name,
 * company and expertise views, five action buttons, an image pager and four text fields once, and
 * the set and load methods then fill those fields. Text setters copy strings straight into their
 * views. Image loading goes to the DataHelper singleton or to a new DiscoverImagePagerAdapter.
 * Each click setter wraps an argument-free ClickListener in a View.OnClickListener, and setIsMe
 * shows or hides four of the action buttons together.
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

public class DiscoverAdRow extends SyvanixViewHolder {

    private RoundedImageView userRImage;
    private TextView userNameText;
    private TextView userExpertiseText;
    private TextView userCompanyText;
    public ImageButton whatsappIButton;
    public ImageButton callIButton;
    public ImageButton favoriteIButton;
    public ImageButton shareIButton;
    public ImageButton moreIButton;

    private ViewPager viewPager;

    private TextView titleText;
    private TextView priceText;
    private TextView infoText;
    private TextView locationText;

    /**
     * Each lookup runs once here so the binding methods can reuse the fields. A view of another
     * type fails the cast here with ClassCastException. An id missing from the layout leaves the
     * field null, and the first setter that uses it throws NullPointerException.
     */
    public DiscoverAdRow(View itemView) {
        super(itemView);
        userRImage = (RoundedImageView) itemView.findViewById(R.id.discoverAdRowUserRImage);
        userNameText = (TextView) itemView.findViewById(R.id.discoverAdRowUserNameText);
        userCompanyText = (TextView) itemView.findViewById(R.id.discoverAdRowUserCompanyText);
        userExpertiseText = (TextView) itemView.findViewById(R.id.discoverAdRowUserExpertiseText);
        whatsappIButton = (ImageButton) itemView.findViewById(R.id.discoverAdRowWhatsappIButton);
        callIButton = (ImageButton) itemView.findViewById(R.id.discoverAdRowCallIButton);
        favoriteIButton = (ImageButton) itemView.findViewById(R.id.discoverAdRowFavoriteIButton);
        shareIButton = (ImageButton) itemView.findViewById(R.id.discoverAdRowShareIButton);
        moreIButton = (ImageButton) itemView.findViewById(R.id.discoverAdRowMoreIButton);

        viewPager = (ViewPager) itemView.findViewById(R.id.discoverAdRowPager);

        titleText = (TextView) itemView.findViewById(R.id.discoverAdRowTitleText);
        priceText = (TextView) itemView.findViewById(R.id.discoverAdRowPriceText);
        infoText = (TextView) itemView.findViewById(R.id.discoverAdRowInfoText);
        locationText = (TextView) itemView.findViewById(R.id.discoverAdRowLocationText);
    }

    public void loadUserImage(Context context, String imageUrl) {
        DataHelper.getInstance().loadImageFromUrl(context, userRImage, imageUrl);
    }

    /**
     * Builds a fresh DiscoverImagePagerAdapter on every call and installs it, so any adapter
     * already on the pager is replaced. The adapter's callback passes no position, so
     * clickListener learns only that some image was tapped, not which one. The parameter is typed
     * as DiscoverSoldRow.ClickListener rather than this class's own ClickListener, so callers must
     * supply that type.
     */
    public void loadImages(final Context context, List<String> images, final DiscoverSoldRow.ClickListener clickListener) {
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
     * Only the icon changes; whether the button is shown is decided separately by setIsMe.
     */
    public void setWhatsappIButtonResource(int resId) {
        whatsappIButton.setImageResource(resId);
    }

    /**
     * True picks the filled discover_favorite drawable and false the discover_favorite_outline
     * drawable; the state itself is not stored in the holder, so the caller must pass it on every
     * bind.
     */
    public void setFavorite(boolean favorite) {
        if(favorite) {
            favoriteIButton.setImageResource(R.drawable.discover_favorite);
        } else {
            favoriteIButton.setImageResource(R.drawable.discover_favorite_outline);
        }
    }

    /**
     * View.setOnClickListener replaces any earlier listener, so calling this again rebinds the
     * button. A null clickListener is accepted here and throws NullPointerException only when the
     * button is tapped. The other click setters below follow the same pattern.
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

    public void setFavoriteClick(final ClickListener clickListener) {
        favoriteIButton.setOnClickListener(new View.OnClickListener() {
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
     * Both branches write all four buttons, so the result depends only on this call and not on
     * earlier state. Example: setIsMe(true) makes favourite, share, call and WhatsApp GONE,
     * freeing their layout space, while moreIButton is never changed here.
     */
    public void setIsMe(boolean isMe) {
        if(isMe) {
            favoriteIButton.setVisibility(View.GONE);
            shareIButton.setVisibility(View.GONE);
            callIButton.setVisibility(View.GONE);
            whatsappIButton.setVisibility(View.GONE);
        } else {
            favoriteIButton.setVisibility(View.VISIBLE);
            shareIButton.setVisibility(View.VISIBLE);
            callIButton.setVisibility(View.VISIBLE);
            whatsappIButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The callback receives nothing, neither the button nor the row, so an implementation must
     * capture whatever item it acts on.
     */
    public interface ClickListener {
        void onClick();
    }
}
