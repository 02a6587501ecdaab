/*
 * Shows a fixed list of five complaint reasons with single selection and sends the chosen one
 * through ComplainViewModel. Titles come from the complain_selections array and check marks from
 * viewModel.selections, both indexed by row, so the row count, that array and that list must stay
 * the same length. A click updates the view model, rebuilds the options menu and rebinds the list.
 * The report action is inflated only once a row is chosen. The last row also reveals a text box
 * whose content is sent as the complaint detail.
 */
package com.pelmedor.rekidpro.ui.complain;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvanix.core.base.list.SyvanixListActivity;
import com.syvanix.core.base.list.IndexPath;
import com.syvanix.core.custom.viewholder.SyvanixHeaderRow;
import com.syvanix.core.utils.TextUtils;
import com.pelmedor.rekidpro.R;

public class ComplainActivity extends SyvanixListActivity<ComplainViewModel> {
    @BindView(R.id.complainRecycler)
    RecyclerView complainRecycler;
    @BindView(R.id.complainDetailLinear)
    LinearLayout complainDetailLinear;
    @BindView(R.id.complainDetailEdit)
    EditText complainDetailEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complain_activity);
        setBackButtonVisibility(true);
        makeListDividersVisible();
        changeTitle(dataHelper.getString(R.string.complain_title));
        // Binding must come after setContentView, because the bound views exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
    }

    @Override
    public Class<ComplainViewModel> getViewModelClass() {
        return ComplainViewModel.class;
    }

    @Override
    public void onFirstStart() {
        setAdapter();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return complainRecycler;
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
    public int getNumberOfRowsInSection(int section) {
        // Must equal the size of viewModel.selections and of the complain_selections array, since
        // onRowBind indexes both by row.
        return 5;
    }

    @Override
    public int getHeaderLayout(int section) {
        return R.layout.syvanix_row_header;
    }

    @Override
    public int getRowLayout(int section) {
        return R.layout.complain_row;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(int section) {
        return new SyvanixHeaderRow(inflateView(ComplainActivity.this, R.layout.syvanix_row_header));
    }

    @Override
    public RecyclerView.ViewHolder getRowHolder(int section) {
        return new ComplainRow(inflateView(ComplainActivity.this, R.layout.complain_row));
    }

    @Override
    public void onHeaderBind(RecyclerView.ViewHolder holder, int section) {
        ((SyvanixHeaderRow)holder).setTitle(dataHelper.getString(R.string.complain_choose));
        super.onHeaderBind(holder, section);
    }

    /**
     * Selection state is read from the view model rather than kept in the holder, so recycled rows
     * show the right mark.
     */
    @Override
    public void onRowBind(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        ((ComplainRow) holder).setTitle(dataHelper.getArray(R.array.complain_selections)[indexPath.getRow()]);
        ((ComplainRow) holder).setSelected(viewModel.selections.get(indexPath.getRow()));
    }

    @Override
    public void onRowClick(IndexPath indexPath) {
        // The last row takes a free-text detail
        if(indexPath.getRow() == 4) {
            complainDetailLinear.setVisibility(View.VISIBLE);
        } else {
            // Any other row hides the detail box. Text already typed stays in the edit but is not
            // sent.
            complainDetailLinear.setVisibility(View.GONE);
        }
        // All flags are cleared first so exactly one row stays marked.
        for(int i=0; i<viewModel.selections.size(); i++) {
            viewModel.selections.set(i, false);
        }
        viewModel.selections.set(indexPath.getRow(), true);
        viewModel.selectedIndex = indexPath.getRow();
        // Makes onCreateOptionsMenu run again, swapping the empty menu for the one with the report
        // action.
        invalidateOptionsMenu();
        // Rebinding the whole list refreshes the mark on both the old row and the new row.
        setAdapter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // -1 means no row has been picked yet, so no report action is offered.
        if(viewModel.selectedIndex == -1) {
            getMenuInflater().inflate(R.menu.complain_menu_empty,menu);
        } else {
            getMenuInflater().inflate(R.menu.complain_menu,menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.complain_report) {
            String detail = complainDetailEdit.getText().toString();
            // Row 4 is sent only with non-empty detail, and rows 0 to 3 send an empty comment. In
            // any other case nothing is sent.
            if(viewModel.selectedIndex == 4 && TextUtils.isNotNullOrEmpty(detail)) {
                viewModel.send(detail);
            } else if(viewModel.selectedIndex > -1 && viewModel.selectedIndex < 4) {
                viewModel.send(TextUtils.getEmpty());
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
