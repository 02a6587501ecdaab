/*
 * Builds a four-section filter list on top of the list activity base class. Sections 0 to 2 hold
 * option rows that can show a checkmark, and section 3 holds a single clear row. The view model
 * publishes one value list per section through loadList. The observer registered in onFirstStart
 * stores that list in filterValues and rebuilds the adapter, and onRowBind reads it to decide
 * which checkmarks show. Row taps go back to the view model, which toggles one value or resets all
 * of them and then publishes loadList again, so the screen always redraws from view-model state.
 */
package com.pelmedor.rekidpro.ui.filter;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvanix.core.base.list.SyvanixListActivity;
import com.syvanix.core.base.list.IndexPath;
import com.syvanix.core.custom.viewholder.SyvanixHeaderRow;
import com.pelmedor.rekidpro.R;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends SyvanixListActivity<FilterViewModel> {

    @BindView(R.id.filterRecycler)
    RecyclerView filterRecycler;

    @NonNull
    private List<List<String>> filterValues = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_activity);
        ButterKnife.bind(this);

        changeTitle(dataHelper.getString(R.string.filter_title));
        setBackButtonVisibility(true);

        makeListDividersVisible();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.filter_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.filter_apply) {
            // Apply only raises backStatus on the view model; the item is still passed to the
            // superclass, so its default handling runs as well.
            viewModel.backStatus.setValue(true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Class<FilterViewModel> getViewModelClass() {
        return FilterViewModel.class;
    }

    @Override
    public void onFirstStart() {
        // Null deliveries are ignored, so filterValues keeps its last list and never becomes null,
        // matching its @NonNull mark.
        viewModel.loadList.observe(this, new Observer<List<List<String>>>() {
            @Override
            public void onChanged(@Nullable List<List<String>> list) {
                if (list != null) {
                    filterValues = list;
                    forceSetAdapter();
                }
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return filterRecycler;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public int getNumberOfSections() {
        // Three option sections plus the clear section; this count must agree with the section
        // checks in the header, row and click methods below.
        return 4;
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
        // Section 3 is the only section using the clear-row layout, matching the holder type
        // chosen in getRowHolder.
        if (section == 3) {
            return R.layout.filter_row_clear;
        } else {
            return R.layout.filter_row;
        }
    }

    @Override
    public RecyclerView.ViewHolder getRowHolder(int section) {
        if (section == 3) {
            return new FilterClearRow(inflateView(this, R.layout.filter_row_clear));
        } else {
            return new FilterRow(inflateView(this, R.layout.filter_row));
        }
    }

    @Override
    public void onHeaderBind(RecyclerView.ViewHolder holder, int section) {
        // Only sections 1 and 2 get a header title here; headers for sections 0 and 3 are bound
        // without setting one.
        if (section == 1) {
            ((SyvanixHeaderRow) holder).setTitle(dataHelper.getString(R.string.filter_type));
        } else if (section == 2) {
            ((SyvanixHeaderRow) holder).setTitle(dataHelper.getString(R.string.filter_type2));
        }
    }

    @Override
    public void onRowBind(RecyclerView.ViewHolder holder, IndexPath indexPath) {

        int section = indexPath.getSection();
        int row = indexPath.getRow();

        if (section != 3) {

            FilterRow filterRow = (FilterRow) holder;

            filterRow.setSubtitleVisibility(false);
            if (section == 0) {
                // Sections 0 and 1 share filter_rows. Section 0's single row takes index 0, and
                // section 1's rows are shifted by one, so section 1 row 2 shows filter_rows[3].
                filterRow.setTitle(dataHelper.getArray(R.array.filter_rows)[row]);
            } else if (section == 1) {
                filterRow.setTitle(dataHelper.getArray(R.array.filter_rows)[row + 1]);
            } else if (section == 2) {
                filterRow.setTitle(dataHelper.getArray(R.array.filter_rows_2)[row]);
            }
            // The checkmark shows only when the stored value is exactly "-1"; any other string,
            // such as "0", hides it.
            filterRow.setSelectedImageVisibility(filterValues.get(section).get(row).equals("-1"));
        }
    }

    @Override
    public int getNumberOfRowsInSection(int section) {
        if (section == 0) {
            return 1;
        } else if (section == 1) {
            return 3;
        } else if (section == 2) {
            // Section 2's row count follows the string array, so the value list for section 2 must
            // be at least that long.
            return dataHelper.getArray(R.array.filter_rows_2).length;
        } else {
            return 1;
        }
    }

    @Override
    public void onRowClick(IndexPath indexPath) {

        int section = indexPath.getSection();
        int row = indexPath.getRow();

        if (section == 3) {
            viewModel.clearValues();
            // After clearing, the list scrolls back to position 0 so the reset options are in
            // view.
            filterRecycler.getLayoutManager().smoothScrollToPosition(filterRecycler, null, 0);
        } else {
            // The toggle sets loadList, which also reaches the observer and its forceSetAdapter;
            // setAdapter then rebinds using the updated filterValues.
            viewModel.putValueToFilterList(section, row);
            setAdapter();
        }
    }
}
