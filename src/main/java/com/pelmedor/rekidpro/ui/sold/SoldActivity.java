/*
 * Lists the user's ads, fetched by SoldViewModel, in one section. Each row shows an image, title,
 * location and price, taken from parallel lists in SoldOutput at the same index. When the response
 * has no ids, noDataStatus makes the section show a single no-data row instead. The adapter is
 * built once adOutput is non-null. Tapping an ad packs its fields into a Sold2Param and navigates
 * to Sold2Activity.
 */
package com.pelmedor.rekidpro.ui.sold;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvanix.core.base.list.SyvanixListActivity;
import com.syvanix.core.base.list.IndexPath;
import com.syvanix.core.custom.viewholder.SyvanixHeaderRow;
import com.syvanix.core.custom.viewholder.SyvanixNoDataRow;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.sold2.Sold2Activity;
import com.pelmedor.rekidpro.ui.sold2.Sold2Param;

public class SoldActivity extends SyvanixListActivity<SoldViewModel> {

    @BindView(R.id.selectadRecycler)            RecyclerView selectadRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the selectadRecycler view exists to
        // bind.
        setContentView(R.layout.sold_activity);

        setTitle(dataHelper.getString(R.string.sold_title));
        setBackButtonVisibility(true);
        ButterKnife.bind(this);
    }

    @Override
    public Class<SoldViewModel> getViewModelClass() {
        return SoldViewModel.class;
    }

    @Override
    public void onFirstStart() {
        viewModel.adOutput.observe(this, new Observer<SoldOutput>() {
            @Override
            public void onChanged(@Nullable SoldOutput response) {
                if (response != null) setAdapter();
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return selectadRecycler;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public int getHeaderLayout(int sectionNumber) {
        return R.layout.syvanix_row_header;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(int viewType) {
        return new SyvanixHeaderRow(inflateView(this, R.layout.syvanix_row_header));
    }

    @Override
    public void onHeaderBind(RecyclerView.ViewHolder holder, int sectionNumber) {
        SyvanixHeaderRow headerRow = (SyvanixHeaderRow) holder;
        String header = dataHelper.getString(R.string.sold_header);
        headerRow.setTitle(header);
    }

    @Override
    public int getNumberOfSections() {
        return 1;
    }

    @Override
    public int getNumberOfRowsInSection(int sectionNumber) {
        // The view model sets noDataStatus before it publishes adOutput, so the flag already
        // matches the response when the adapter is built. For example, an empty id list gives one
        // row.
        if (viewModel.noDataStatus) return 1;
        // The ids list decides the count. Titles, locations, prices and images are read at the
        // same index, so each must be at least this long.
        return viewModel.adOutput.getValue().getIds().size();
    }

    @Override
    public int getRowLayout(int sectionNumber) {
        // The layout and the holder in getRowHolder are chosen by the same flag, so the cast in
        // onRowBind matches the holder type.
        if (viewModel.noDataStatus) return R.layout.syvanix_row_no_data;
        return R.layout.sold_row;
    }

    @Override
    public RecyclerView.ViewHolder getRowHolder(int viewType) {
        if (viewModel.noDataStatus) return new SyvanixNoDataRow(inflateView(this, R.layout.syvanix_row_no_data));
        else return new SoldRow(inflateView(this, R.layout.sold_row));
    }

    @Override
    public void onRowBind(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        if (viewModel.noDataStatus) {
            SyvanixNoDataRow row = (SyvanixNoDataRow) holder;
            row.setText(dataHelper.getString(R.string.sold2_request_no_ad_error));

        } else {
            SoldRow row = (SoldRow) holder;

            // The four lists are parallel: index n in each describes the same ad.
            String title = viewModel.adOutput.getValue().getTitles().get(indexPath.getRow());
            String locationText = viewModel.adOutput.getValue().getLocations().get(indexPath.getRow());
            String price = viewModel.adOutput.getValue().getPrices().get(indexPath.getRow());
            String imageUrl = viewModel.adOutput.getValue().getImages().get(indexPath.getRow());

            row.loadImage(this, imageUrl);
            row.setTexts(title, locationText, price);
        }
    }

    @Override
    public void onRowClick(IndexPath indexPath) {
        // The no-data row is not an ad, so tapping it does nothing.
        if (viewModel.noDataStatus) return;

        int i = indexPath.getRow();

        // All five fields come from the same index, so the next screen gets a consistent ad.
        String adId = viewModel.adOutput.getValue().getIds().get(i);
        String adPrice = viewModel.adOutput.getValue().getPrices().get(i);
        String adLocation = viewModel.adOutput.getValue().getLocations().get(i);
        String adTitle = viewModel.adOutput.getValue().getTitles().get(i);
        String imageUrl = viewModel.adOutput.getValue().getImages().get(i);

        // Navigation is requested by posting a builder to activityNavigation, with the ad's data
        // attached as the extra.
        viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                .setDestination(Sold2Activity.class)
                .setFinishCaller()
                .setExtra(new Sold2Param(imageUrl, adId, adPrice, adTitle, adLocation)));
    }
}
