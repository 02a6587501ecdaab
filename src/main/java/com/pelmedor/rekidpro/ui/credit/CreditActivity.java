/*
 * Shows a single-section list of credit offers loaded by CreditViewModel, with a header title
 * above it. The activity observes the view model's two LiveData values: the title is copied into
 * the header text, and each new credit result forces the list adapter to rebuild. Each row is then
 * filled by index from the result's parallel lists of rates, monthly payments, totals and image
 * addresses.
 */
package com.pelmedor.rekidpro.ui.credit;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvanix.core.base.list.SyvanixListActivity;
import com.syvanix.core.base.list.IndexPath;
import com.pelmedor.rekidpro.R;

public class CreditActivity extends SyvanixListActivity<CreditViewModel>{

    @BindView(R.id.creditRecycler) RecyclerView creditRecycler;
    @BindView(R.id.creditHeaderTitleText) TextView creditTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_activity);
        setBackButtonVisibility(true);
        changeTitle(getString(R.string.credit_title));

        // Binding must follow setContentView, since the required views are looked up in the
        // content just set.
        ButterKnife.bind(this);

        makeListDividersVisible();
    }

    @Override
    public Class<CreditViewModel> getViewModelClass() {
        return CreditViewModel.class;
    }

    @Override
    public void onFirstStart() {
        viewModel.headerTitle.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String titleData) {
                // Null values are skipped, so the header keeps its previous text.
                if(titleData!=null){
                    creditTitleText.setText(titleData);
                }
            }
        });

        viewModel.credits.observe(this, new Observer<CreditOutput>() {
            @Override
            public void onChanged(@Nullable CreditOutput items) {
                // Only a non-null result rebuilds the list; the row callbacks below read credits
                // directly and rely on it holding a value.
                if(items!=null){
                    forceSetAdapter();
                }
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return creditRecycler;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public RecyclerView.ViewHolder getRowHolder(int viewType) {
        return new CreditRow(inflateView(this,R.layout.credit_row));
    }

    @Override
    public void onRowBind(RecyclerView.ViewHolder viewHolder, IndexPath indexPath) {
        CreditRow creditRow = (CreditRow)viewHolder;

        // The four lists share one row index, so each must have at least as many entries as rates;
        // row 2 shows the third rate, monthly amount, total and image.
        creditRow.setTexts(viewModel.credits.getValue().getRates().get(indexPath.getRow()), viewModel.credits.getValue().getMonthly().get(indexPath.getRow()), viewModel.credits.getValue().getTotal().get(indexPath.getRow()));
        creditRow.loadImage(this, viewModel.credits.getValue().getImages().get(indexPath.getRow()));

    }

    @Override
    public void onRowClick(IndexPath indexPath) {

    }

    @Override
    public int getNumberOfRowsInSection(int i) {
        // The row count comes from rates alone.
        return viewModel.credits.getValue().getRates().size();
    }

    @Override
    public int getNumberOfSections() {
        return 1;
    }

    @Override
    public int getRowLayout(int i) {
        return R.layout.credit_row;
    }
}
