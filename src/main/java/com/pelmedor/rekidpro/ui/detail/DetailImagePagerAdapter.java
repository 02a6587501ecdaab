/*
 * Pages through a list of image URLs, with one inflated detail_layout_image view per page and its
 * image loaded through DataHelper. The page count is the list size. instantiateItem adds each page
 * view to the container and returns it as the page key, destroyItem removes it, and
 * isViewFromObject matches by identity. An optional listener is told about a click on any page
 * without being given the position.
 */
package com.pelmedor.rekidpro.ui.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvanix.core.data.DataHelper;
import com.syvanix.core.data.IDataHelper;
import com.pelmedor.rekidpro.R;

import java.util.List;

public class DetailImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> images;
    private IDataHelper dataHelper;
    private LayoutInflater layoutInflater;
    private ItemClickListener itemClickListener;

    public DetailImagePagerAdapter(Context context, List<String> images, @Nullable ItemClickListener itemClickListener) {
        this.context            = context;
        this.images             = images;
        this.dataHelper         = DataHelper.getInstance();
        this.layoutInflater     = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemClickListener  = itemClickListener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == (View) object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated unattached because the view is added to the container explicitly below;
        // attaching it here as well would add it twice.
        View view = layoutInflater.inflate(R.layout.detail_layout_image, container, false);
        dataHelper.loadImageFromUrl(context, (ImageView) view.findViewById(R.id.detailImage), images.get(position));

        // With a null listener the pages get no click handler.
        if (itemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClicked();
                }
            });
        }

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    public interface ItemClickListener {
        void onItemClicked();
    }
}
