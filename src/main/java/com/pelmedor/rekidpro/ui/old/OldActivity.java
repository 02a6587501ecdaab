/*
 * Lists the user's old ads from OldViewModel in one section under a fixed header, and tapping an
 * ad starts the renew flow. When the response has no ids, the view model sets noDataStatus, and
 * the section then shows a single placeholder row with a message instead of ads. getRowLayout,
 * getRowHolder, getNumberOfRowsInSection, onRowBind and onRowClick all branch on that same flag,
 * so they must stay in agreement. The ad data and its row type come from the sold-ads screen.
 */
package com.pelmedor.rekidpro.ui.old;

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
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.sold.SoldOutput;
import com.pelmedor.rekidpro.ui.sold.SoldRow;

public class OldActivity extends SyvanixListActivity<OldViewModel> {

    @BindView(R.id.selectadRecycler)
    RecyclerView selectadRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView, because the binding looks up
        // selectadRecycler in the inflated layout and throws if it is absent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_activity);
        setTitle(dataHelper.getString(R.string.old_title));
        setBackButtonVisibility(true);
        ButterKnife.bind(this);
    }

    @Override
    public Class<OldViewModel> getViewModelClass() {
        return OldViewModel.class;
    }

    @Override
    public void onFirstStart() {
        viewModel.adOutput.observe(this, new Observer<SoldOutput>() {
            @Override
            public void onChanged(@Nullable SoldOutput soldOutput) {
                // Builds the list only once a response is present, which keeps
                // getNumberOfRowsInSection from reading a null value.
                if (soldOutput != null) {
                    setAdapter();
                }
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
    public int getNumberOfSections() {
        return 1;
    }

    @Override
    public int getHeaderLayout(int section) {
        return R.layout.syvanix_row_header;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(int section) {
        return new SyvanixHeaderRow(inflateView(this, R.layout.syvanix_row_header));
    }

    @Override
    public int getRowLayout(int section) {
        // The flag is set by the view model before adOutput changes, so it already matches the
        // data when the adapter is built.
        if (viewModel.noDataStatus) {
            return R.layout.syvanix_row_no_data;
        } else {
            return R.layout.sold_row;
        }
    }

    @Override
    public RecyclerView.ViewHolder getRowHolder(int section) {
        if (viewModel.noDataStatus) {
            return new SyvanixNoDataRow(inflateView(this, R.layout.syvanix_row_no_data));
        } else {
            return new SoldRow(inflateView(this, R.layout.sold_row));
        }
    }

    @Override
    public int getNumberOfRowsInSection(int section) {
        // In no-data mode the single message row stands in for the list. Otherwise, unlike the
        // news screen, there is no header offset: 3 ids give 3 rows, and row i shows item i.
        if (viewModel.noDataStatus) {
            return 1;
        } else {
            return viewModel.adOutput.getValue().getIds().size();
        }
    }

    @Override
    public void onHeaderBind(RecyclerView.ViewHolder holder, int section) {
        ((SyvanixHeaderRow) holder).setTitle(dataHelper.getString(R.string.old_header_title));
    }

    @Override
    public void onRowBind(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        // The placeholder row shows an error text instead of ad fields.
        if (viewModel.noDataStatus) {
            ((SyvanixNoDataRow) holder).setText(dataHelper.getString(R.string.old_renew_no_ad_error));
        } else {
            ((SoldRow) holder).loadImage(this, viewModel.adOutput.getValue().getImages().get(indexPath.getRow()));
            ((SoldRow) holder).setTexts(viewModel.adOutput.getValue().getTitles().get(indexPath.getRow()), viewModel.adOutput.getValue().getLocations().get(indexPath.getRow()), viewModel.adOutput.getValue().getPrices().get(indexPath.getRow()));
        }
    }

    @Override
    public void onRowClick(IndexPath indexPath) {
        // A click on the placeholder row is ignored, since there is no id to renew.
        if (!viewModel.noDataStatus) {
            int position = indexPath.getRow();
            String id = viewModel.adOutput.getValue().getIds().get(position);
            viewModel.renewPost(id);
        }
    }

    @Override
    public boolean observeNoDataCondition() {
        return true;
    }
}
