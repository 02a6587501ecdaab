/*
 * Shows the ads loaded by RecommendViewModel in a single-section list and lets the user send one
 * to a phone number over WhatsApp. The base list activity drives the list through the overridden
 * callbacks. Row counts, layouts, holders and binds all branch on the view model's noDataStatus
 * flag: when it is set the list shows one no-data row, and otherwise one SoldRow per ad.
 * setAdapter runs only after adOutput holds a value, so the callbacks that call
 * adOutput.getValue() rely on it being non-null. Tapping a row shares a link built from that ad's
 * id.
 */
package com.pelmedor.rekidpro.ui.recommend;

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
import com.syvanix.core.utils.ShareUtils;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.sold.SoldOutput;
import com.pelmedor.rekidpro.ui.sold.SoldRow;

public class RecommendActivity extends SyvanixListActivity<RecommendViewModel> {
    @BindView(R.id.recommendRecycler) RecyclerView recommendRecycler;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_activity);
        ButterKnife.bind(this);
        setBackButtonVisibility(true);
        setTitle(dataHelper.getString(R.string.recommend_title));
    }

    @Override public Class<RecommendViewModel> getViewModelClass() {
        return RecommendViewModel.class;
    }

    @Override public void onFirstStart() {
        // The adapter is built only when a non-null result arrives. The view model sets
        // noDataStatus before adOutput, so the layout choice is already settled when binding
        // starts.
        viewModel.adOutput.observe(this, new Observer<SoldOutput>() {
            @Override public void onChanged(@Nullable SoldOutput soldOutput) {
                if(soldOutput!=null){
                    setAdapter();

                }
            }

        });
    }

    @Override public RecyclerView getRecyclerView() {
        return recommendRecycler;
    }

    @Override public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override public int getRowLayout(int i) {
        // The row index is ignored. The layout depends only on noDataStatus and must agree with
        // getRowHolder and onRowBind.
        if(viewModel.noDataStatus){
            return  R.layout.syvanix_row_no_data;
        }else{
            return R.layout.sold_row;
        }

    }

    @Override public RecyclerView.ViewHolder getHeaderHolder(int i) {
        return new SyvanixHeaderRow(inflateView(this, R.layout.syvanix_row_header));
    }

    @Override public RecyclerView.ViewHolder getRowHolder(int i) {
        if(viewModel.noDataStatus){
            return new SyvanixNoDataRow(inflateView(this, R.layout.syvanix_row_no_data));
        }else{
            return  new SoldRow(inflateView(this, R.layout.sold_row));
        }
    }

    @Override public void onHeaderBind(RecyclerView.ViewHolder viewHolder, int i) {
        SyvanixHeaderRow header = (SyvanixHeaderRow) viewHolder;
        header.setTitle(dataHelper.getString(R.string.sold_header));
    }

    @Override public void onRowBind(RecyclerView.ViewHolder viewHolder, IndexPath indexPath) {
        if(viewModel.noDataStatus){
            SyvanixNoDataRow noDataRow = (SyvanixNoDataRow) viewHolder;
            // This shows a fixed error text instead of an ad.
            noDataRow.setText(dataHelper.getString(R.string.sold2_request_no_ad_error));
        }else{
            SoldRow row = (SoldRow) viewHolder;
            // Titles, locations, prices and images are read at the same row index, so they must
            // line up with getIds, which sets the row count.
            String title = viewModel.adOutput.getValue().getTitles().get(indexPath.getRow());
            String location = viewModel.adOutput.getValue().getLocations().get(indexPath.getRow());
            String price = viewModel.adOutput.getValue().getPrices().get(indexPath.getRow());
            row.loadImage(this, viewModel.adOutput.getValue().getImages().get(indexPath.getRow()));
            row.setTexts(title, location, price);
        }


    }

   @Override public int getNumberOfRowsInSection(int i) {
        if(viewModel.noDataStatus){
            return 1;
        }else{
            // The row count follows the ids list. For example, three ids give rows 0 to 2, and
            // each row indexes all four lists.
            return viewModel.adOutput.getValue().getIds().size();
        }
    }

    @Override public void onRowClick(IndexPath indexPath) {
        if(viewModel.noDataStatus){
            // The single no-data row has no ad behind it, so tapping it does nothing.
            return;
        }
        String id = viewModel.adOutput.getValue().getIds().get(indexPath.getRow());
        // The message is fixed text followed by a share link whose last path segment is the tapped
        // ad's id.
        String text = "Temsilcisi olduğum gayrimenkulun talebinize uygun olabileceğini düşünüyorum. https://listings.example/s/"+id;
        // The cast assumes the activity was started with a RecommendParam as its extra. The
        // recipient number comes from that extra, not from the ad.
        ShareUtils.openWhatsAppConversation(this, ((RecommendParam) viewModel.extra).getPhoneNum(), text);

    }

    @Override public int getHeaderLayout(int i) {
        return R.layout.syvanix_row_header;
    }

    /*
    * NUMBER OF SECTION
     */

    @Override public int getNumberOfSections(){
        // There is only one section, so the header callbacks ignore their index and always draw
        // the same sold header.
        return  1;
    }

}
