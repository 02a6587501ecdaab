/*
 * Shows a two-section list for editing a price and sending it: section 0 shows the item passed in
 * as the view model's extra, and section 1 holds the price field and currency selector. Edits in
 * the price row are written straight into the view model's price and currency fields, so the view
 * model always holds the latest input. The done menu item hands control to the view model's
 * sendDatas, which validates and sends that state.
 */
package com.pelmedor.rekidpro.ui.sold2;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvanix.core.base.list.SyvanixListActivity;
import com.syvanix.core.base.list.IndexPath;
import com.syvanix.core.custom.viewholder.SyvanixHeaderRow;
import com.pelmedor.rekidpro.R;

public class Sold2Activity extends SyvanixListActivity<Sold2ViewModel> {

    @BindView(R.id.sold2Recycler) RecyclerView sold2Recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sold2_activity);
        // Binding must follow setContentView, because the recycler is looked up in the layout that
        // call inflates; otherwise sold2Recycler stays null.
        ButterKnife.bind(this);

        changeTitle(dataHelper.getString(R.string.sold2_title));
        setBackButtonVisibility(true);
    }

    @Override
    public Class<Sold2ViewModel> getViewModelClass() {
        return Sold2ViewModel.class;
    }

    @Override
    public void onFirstStart() {
        // The adapter is set only on the first start, not on later starts.
        setAdapter();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return sold2Recycler;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public int getHeaderLayout(int section) {
        return R.layout.syvanix_row_header;
    }

    @Override
    public int getNumberOfRowsInSection(int section) {
        // Two sections of one row each; getRowLayout, getRowHolder and onRowBind all branch on
        // section 0 versus any other section, so changing these counts means changing those
        // branches too.
        return 1;
    }

    @Override
    public int getNumberOfSections() {
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(int section) {
        return new SyvanixHeaderRow(inflateView(this, getHeaderLayout(section)));
    }

    @Override
    public int getRowLayout(int section) {
        // Any section other than 0 gets the price layout, so the holder built here must match the
        // cast in onRowBind.
        return section == 0 ? R.layout.sold2_row : R.layout.sold2_row_price;
    }

    @Override
    public RecyclerView.ViewHolder getRowHolder(int section) {
        return section == 0 ? new Sold2Row(inflateView(this, getRowLayout(section))) : new Sold2PriceRow(inflateView(this, getRowLayout(section)));
    }

    /**
     * The headers array must hold at least getNumberOfSections() entries, or indexing by section
     * throws.
     */
    @Override
    public void onHeaderBind(RecyclerView.ViewHolder holder, int section) {
        ((SyvanixHeaderRow) holder).setTitle(dataHelper.getArray(R.array.sold2_headers)[section]);
    }

    @Override
    public void onRowBind(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        int section = indexPath.getSection();

        if (section == 0){
            Sold2Row row = (Sold2Row) holder;
            // The activity must be started with a Sold2Param extra, or this cast throws.
            Sold2Param ad = (Sold2Param) viewModel.extra;
            row.setTexts(ad.getTitle(), ad.getLocation(), ad.getPrice());
            // Semicolons are removed from the URL before loading, so "a;b" becomes "ab".
            row.loadImage(this, ad.getImageUrl().replace(";",""));
        }
        else {
            Sold2PriceRow row = (Sold2PriceRow) holder;
            // Saved currency and price are pushed into the widgets first, so a rebuilt row shows
            // what the user had entered.
            row.selectCurrency(viewModel.currency);
            row.setText(viewModel.price);
            row.setTextChangeListener(new Sold2PriceRow.TextChangeListener() {
                @Override
                public void onTextChange(String price) {
                    // The price kept is the numeric text, not the text shown in the field.
                    viewModel.price = price;
                }
            });
            row.setPriceSelectorListener(new Sold2PriceRow.PriceSelectorListener() {
                @Override
                public void onTlSelected() {
                    // The currency is stored as its symbol string; Sold2ViewModel turns it into an
                    // index only when sending.
                    viewModel.currency = dataHelper.getString(R.string.all_tl_symbol);
                }

                @Override
                public void onDollarSelected() {
                    viewModel.currency = dataHelper.getString(R.string.all_dollar_symbol);
                }

                @Override
                public void onEuroSelected() {
                    viewModel.currency = dataHelper.getString(R.string.all_euro_symbol);
                }

                @Override
                public void onPoundSelected() {
                    viewModel.currency = dataHelper.getString(R.string.all_pound_symbol);
                }
            });

        }
    }

    /**
     * Row clicks do nothing; input happens through the price row's own widgets.
     */
    @Override
    public void onRowClick(IndexPath indexPath) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sold2_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the done item starts sending; every item still goes on to the superclass.
        if (item.getItemId() == R.id.sold2_done)
            viewModel.sendDatas();

        return super.onOptionsItemSelected(item);
    }
}
