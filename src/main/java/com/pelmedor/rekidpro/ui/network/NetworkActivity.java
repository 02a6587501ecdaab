/*
 * Lets the user pick a location and a subset of companies, then returns the choice to the caller.
 * The list has three sections: one location row that opens a chooser, one row per company that
 * toggles its selection, and one reset row. Rows read their data from the view model, and each new
 * listModel value rebuilds the list. The apply menu item packs the current location and selections
 * into a NetworkResult, returns it keyed by this class's name, and finishes.
 */
package com.pelmedor.rekidpro.ui.network;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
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
import com.syvanix.core.custom.dataholder.SyvanixItemValue;
import com.syvanix.core.custom.viewholder.SyvanixHeaderRow;
import com.syvanix.core.custom.viewholder.SyvanixTwolineRow;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.choose.ChooseActivity;
import com.pelmedor.rekidpro.ui.choose.ChooseParam;

import java.util.ArrayList;
import java.util.List;

public class NetworkActivity extends SyvanixListActivity<NetworkViewModel>{

    @BindView(R.id.networkRecycler) RecyclerView networkRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind so that networkRecycler can be found in
        // it.
        setContentView(R.layout.network_activity);
        ButterKnife.bind(this);

        changeTitle(dataHelper.getString(R.string.network_title));
        setBackButtonVisibility(true);
        makeListDividersVisible();
    }

    @Override
    public Class<NetworkViewModel> getViewModelClass() {
        return NetworkViewModel.class;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.network_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.network_apply){

            makeDoneOperations();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFirstStart() {

        // Subscribes once, on the first start. Each new NetworkModel, from the initial load or
        // from a toggle, rebuilds the adapter; null values are skipped.
        viewModel.listModel.observe(this,new Observer<NetworkViewModel.NetworkModel>() {
            @Override
            public void onChanged(@Nullable NetworkViewModel.NetworkModel networkModel) {
                if(networkModel != null) setAdapter();
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return networkRecycler;
    }

    @Override
    public int getNumberOfSections() {
        // Section 0 is the location row, 1 the companies and 2 the reset row. This count must
        // match the branches in the row methods below.
        return 3;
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
    public RecyclerView.ViewHolder getHeaderHolder(int section) {
        return new SyvanixHeaderRow(inflateView(this,R.layout.syvanix_row_header));
    }

    @Override
    public int getRowLayout(int section) {

        // The layout chosen here for a section must agree with the holder that getRowHolder builds
        // for the same section.
        if(section == 0)
            return R.layout.syvanix_row_twoline;
        else if(section == 1)
            return R.layout.network_row;
        else
            return R.layout.network_row_clear;
    }

    @Override
    public RecyclerView.ViewHolder getRowHolder(int section) {

        if(section == 0)
            return new SyvanixTwolineRow(inflateView(this,R.layout.syvanix_row_twoline));
        else if(section == 1)
            return new NetworkRow(inflateView(this,R.layout.network_row));
        else
            return new NetworkClearRow(inflateView(this,R.layout.network_row_clear));
    }

    /**
     * Header titles come from a string array indexed by section, so that array needs at least
     * three entries.
     */
    @Override
    public void onHeaderBind(RecyclerView.ViewHolder holder, int section) {
        ((SyvanixHeaderRow) holder).setTitle(dataHelper.getArray(R.array.network_headers)[section]);
    }

    @Override
    public void onRowBind(RecyclerView.ViewHolder holder, IndexPath indexPath) {

        int section = indexPath.getSection();
        int row = indexPath.getRow();

        // Section 2 is left unbound and shows only what its layout holds.
        if(section == 0) {

            SyvanixTwolineRow locationRow = (SyvanixTwolineRow) holder;
            locationRow.setTitle(dataHelper.getString(R.string.network_location));
            // A null result means no location was chosen, and the row shows the localized 'all'
            // string.
            if(viewModel.locationChooseResult != null) locationRow.setSubtitle(viewModel.locationChooseResult.getValue());
            else locationRow.setSubtitle(dataHelper.getString(R.string.network_all));

        }else if(section == 1){

            NetworkRow networkRow = (NetworkRow) holder;
            // The model's three lists are parallel, so each is read at the same row index.
            networkRow.setTitle(viewModel.listModel.getValue().getItems().get(row).getValue());
            networkRow.setSelected(viewModel.listModel.getValue().getSelections().get(row));
            networkRow.loadImage(this,viewModel.listModel.getValue().getImages().get(row));
        }
    }

    @Override
    public int getNumberOfRowsInSection(int section) {

        // Sections 0 and 2 always hold one row; section 1 has one row per loaded company.
        if(section == 0 || section == 2)
            return 1;
        else
            return viewModel.listModel.getValue().getItems().size();
    }

    @Override
    public void onRowClick(IndexPath indexPath) {

        if(indexPath.getSection() == 0){

            // The chooser's answer comes back in onActivityResult under request code
            // REQ_LOCATION_CHOOSE.
            viewModel.activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(ChooseActivity.class)
                    .setRequestCode(viewModel.REQ_LOCATION_CHOOSE).setExtra(new ChooseParam(viewModel.locationChooseType,true)));
        }else if(indexPath.getSection() == 1){

            // Flips the tapped company. changeSelected publishes a new model, and the observer
            // turns that into a rebuild.
            viewModel.changeSelected(indexPath.getRow(), !viewModel.listModel.getValue().getSelections().get(indexPath.getRow()));
        }else{

            // Reset restores the caller's default location, reselects every company and clears the
            // stored network preferences. It then forces a rebuild, since clearSelections
            // publishes no model, and scrolls back to the top.
            viewModel.locationChooseResult = ((NetworkParam)viewModel.extra).getDefaultSelectedLocation();
            viewModel.clearSelections();
            forceSetAdapter();
            networkRecycler.getLayoutManager().smoothScrollToPosition(networkRecycler,null,0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or unrelated results are ignored. The chosen item is read from the extra keyed
        // by ChooseActivity's class name.
        if(requestCode == viewModel.REQ_LOCATION_CHOOSE && resultCode == Activity.RESULT_OK){

            SyvanixItemValue location = (SyvanixItemValue) data.getSerializableExtra(ChooseActivity.class.getName());
            viewModel.locationChooseResult = location;
            setAdapter();
        }
    }

    private void makeDoneOperations() {

        NetworkResult result = new NetworkResult();

        // All companies count as selected when no entry is false, which is also the case when the
        // list is empty.
        boolean isAllCompainesSelected = !viewModel.selections.contains(false);
        result.setAllCompainesSelected(isAllCompainesSelected);

        // The string starts with the location item, or with NOT_SELECTED_FLAG when no location was
        // chosen. Company parts follow, each after DELIMITER.
        String concat = viewModel.NOT_SELECTED_FLAG;

        if(viewModel.locationChooseResult != null){
            concat = viewModel.locationChooseResult.getItem();
            result.setSelectedLocation(viewModel.locationChooseResult);
        }

        // With location item 12 and every company selected, concat becomes "12,-1". With
        // selections [true,false,true] over ids a, b and c, it becomes "12,a,c".
        if(isAllCompainesSelected){

            concat += viewModel.DELIMITER + viewModel.SELECTED_ALL_FLAG;
            result.setConcatStr(concat);

        }else{

            List<String> selectedCompainies = new ArrayList<>();

            for (int i = 0; i < viewModel.selections.size(); i++) {

                if(viewModel.selections.get(i)){

                    selectedCompainies.add(viewModel.compaines.get(i).getItem());
                    concat += viewModel.DELIMITER + viewModel.compaines.get(i).getItem();
                }
            }

            result.setConcatStr(concat);
            result.setSelectedCompanies(selectedCompainies);
        }

        // With no companies loaded, the all-selected branch above has already run, so
        // NOT_SELECTED_FLAG is appended as well. With no location this gives "0,-1,0".
        if(viewModel.selections.size() == 0)
            result.setConcatStr(result.getConcatStr() + viewModel.DELIMITER + viewModel.NOT_SELECTED_FLAG);

        // The caller reads the result from the extra keyed by this class's name.
        Intent intent = new Intent();
        intent.putExtra(NetworkActivity.class.getName(),result);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

}
