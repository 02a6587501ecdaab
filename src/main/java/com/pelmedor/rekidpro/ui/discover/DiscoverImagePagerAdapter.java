/*
 * Supplies a ViewPager with one page per image URL. Each page is inflated from the image layout,
 * its ImageView is filled through the shared data helper, and the page view itself serves as the
 * key object the pager tracks. Taps on any page are forwarded to the optional click listener.
 */
package com.pelmedor.rekidpro.ui.discover;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvanix.core.data.DataHelper;
import com.syvanix.core.data.IDataHelper;
import com.pelmedor.rekidpro.R;

import java.util.List;

public class DiscoverImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> images;
    private LayoutInflater layoutInflater;
    private IDataHelper dataHelper;
    /**
     * The listener is read only when a page is instantiated, so pages built before it is set get
     * no click handler.
     */
    private ImageClickListener imageClickListener;

    public DiscoverImagePagerAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
        dataHelper = DataHelper.getInstance();
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == ((View) object);
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the page is added explicitly below, and destroyItem
        // removes that same view again.
        View view = layoutInflater.inflate(R.layout.detail_layout_image, container, false);

        ImageView imageView = view.findViewById(R.id.detailImage);
        dataHelper.loadImageFromUrl(context, imageView, images.get(position));

        container.addView(view);

        if (imageClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageClickListener.onClick();
                }
            });
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface ImageClickListener {
        void onClick();
    }

}
