/*
 * Shows a single section of on/off switches whose labels come from the settings_rows1 string array
 * and whose states mirror the view model's selections list of flag strings. The list is built only
 * after selections delivers a non-null value. Toggling a switch writes the ok or nok flag into
 * that same list at the row's index, without posting a new LiveData value. Tapping the save menu
 * item joins the current list with commas and passes the result to the view model to send.
 */
package com.pelmedor.rekidpro.ui.settings;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvanix.core.base.list.SyvanixListActivity;
import com.syvanix.core.base.list.IndexPath;
import com.syvanix.core.custom.viewholder.SyvanixHeaderRow;
import com.syvanix.core.custom.viewholder.SyvanixSwitchRow;
import com.syvanix.core.utils.TextUtils;
import com.pelmedor.rekidpro.R;

import java.util.List;

public class SettingsActivity extends SyvanixListActivity<SettingsViewModel> {

    @BindView(R.id.settingsRecycler)            RecyclerView settingsRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, otherwise the settingsRecycler view
        // cannot be found and binding fails.
        setContentView(R.layout.settings_activity);
        ButterKnife.bind(this);

        setBackButtonVisibility(true);
        changeTitle(dataHelper.getString(R.string.settings_title));

        makeListDividersVisible();
    }

    @Override
    public Class<SettingsViewModel> getViewModelClass() {
        return SettingsViewModel.class;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item gets extra handling here; every item, save included, still goes on to
        // the superclass.
        if (item.getItemId() == R.id.settings_save) {
            String concatedValues = getConcatedValues();
            // A null result means no selections have loaded yet, so nothing is sent.
            if (TextUtils.isNotNullOrEmpty(concatedValues)) viewModel.saveSelections(concatedValues);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Joins the selections in order with commas, e.g. ["a","b","c"] gives "a,b,c", and a single
     * entry gives just that entry. It returns null for a null or empty list.
     */
    private String getConcatedValues() {
        List<String> values = viewModel.selections.getValue();
        if (values == null || values.isEmpty()) return null;
        String concated = values.get(0);
        for (int i=1; i<values.size(); i++) concated += "," + values.get(i);
        return concated;
    }

    @Override
    public void onFirstStart() {
        // Each non-null emission rebuilds the adapter. Switch toggles change the list in place, so
        // they never trigger a rebuild.
        viewModel.selections.observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(@Nullable List<String> response) {
                if (response != null) setAdapter();
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return settingsRecycler;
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
    public RecyclerView.ViewHolder getHeaderHolder(int section) {
        return new SyvanixHeaderRow(inflateView(this, R.layout.syvanix_row_header));
    }

    @Override
    public void onHeaderBind(RecyclerView.ViewHolder holder, int sectionNumber) {
        SyvanixHeaderRow headerRow = (SyvanixHeaderRow) holder;
        String[] headers = dataHelper.getArray(R.array.settings_headers);
        // The section number indexes the header array; with one section only headers[0] is used.
        headerRow.setTitle(headers[sectionNumber]);
    }

    @Override
    public int getNumberOfSections() {
        return 1;
    }

    @Override
    public int getNumberOfRowsInSection(int sectionNumber) {
        // The row count comes from the resource array, not from selections. onRowBind reads
        // selections at the same index, so the loaded list must have at least as many entries as
        // the array.
        return dataHelper.getArray(R.array.settings_rows1).length;
    }

    @Override
    public int getRowLayout(int sectionNumber) {
        return R.layout.syvanix_row_switch;
    }

    @Override
    public RecyclerView.ViewHolder getRowHolder(int section) {
        return new SyvanixSwitchRow(inflateView(this, R.layout.syvanix_row_switch), true);
    }

    @Override
    public void onRowBind(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        SyvanixSwitchRow row = (SyvanixSwitchRow) holder;
        // The row index is captured as final so the switch listener writes back to the matching
        // list slot.
        final int i = indexPath.getRow();

        row.setSwitchText(dataHelper.getArray(R.array.settings_rows1)[indexPath.getRow()]);
        // A switch shows on only when the stored value equals the ok flag; any other value shows
        // off.
        row.setSwitchChecked(viewModel.selections.getValue().get(i).equals(TextUtils.getOkFlag()));
        row.setSwitchChangeListener(new SyvanixSwitchRow.SwitchChangeListener() {
            @Override
            public void onChange(boolean checked) {
                // Writing into the list object held by the LiveData means getConcatedValues later
                // reads the toggled states directly.
                if (checked) viewModel.selections.getValue().set(i, TextUtils.getOkFlag());
                else viewModel.selections.getValue().set(i, TextUtils.getNokFlag());
            }
        });
    }

    /**
     * Row taps do nothing; values change only through the switches.
     */
    @Override
    public void onRowClick(IndexPath indexPath) {

    }
}
