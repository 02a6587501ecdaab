/*
 * Holds what the network screen returns: the selected company ids, the chosen location, an
 * all-selected flag and a comma-joined string built from them. The constructor starts from the
 * nothing-chosen state, which the activity then overwrites field by field before returning the
 * result.
 */
package com.pelmedor.rekidpro.ui.network;

import com.syvanix.core.base.SyvanixResult;
import com.syvanix.core.custom.dataholder.SyvanixItemValue;
import com.syvanix.core.data.DataHelper;
import com.pelmedor.rekidpro.R;

import java.util.ArrayList;
import java.util.List;

public class NetworkResult extends SyvanixResult{

    /**
     * Matches what the activity builds when there is no location and every company is selected:
     * NOT_SELECTED_FLAG, then DELIMITER, then SELECTED_ALL_FLAG.
     */
    private static final String DEFAULT_CONCAT_STRING = "0,-1";

    private List<String> selectedCompanies = new ArrayList<>();
    private SyvanixItemValue selectedLocation;
    private SyvanixItemValue defaultSelectedLocation;
    private boolean isAllCompainesSelected = true;
    private String concatStr = "";

    public NetworkResult() {
        selectedCompanies = new ArrayList<>();
        // Both locations default to item -1, titled with the localized 'all' string read through
        // the DataHelper singleton.
        selectedLocation = new SyvanixItemValue("-1", DataHelper.getInstance().getString(R.string.network_all));
        defaultSelectedLocation = new SyvanixItemValue("-1", DataHelper.getInstance().getString(R.string.network_all));
        isAllCompainesSelected = true;
        concatStr = DEFAULT_CONCAT_STRING;
    }

    public List<String> getSelectedCompanies() {
        return selectedCompanies;
    }

    /**
     * The activity sets this only when not every company is selected; otherwise the empty default
     * list stays.
     */
    public void setSelectedCompanies(List<String> selectedCompanies) {
        this.selectedCompanies = selectedCompanies;
    }

    public SyvanixItemValue getSelectedLocation() {
        return selectedLocation;
    }

    public void setSelectedLocation(SyvanixItemValue selectedLocation) {
        this.selectedLocation = selectedLocation;
    }

    public boolean isAllCompainesSelected() {
        return isAllCompainesSelected;
    }

    public void setAllCompainesSelected(boolean allCompainesSelected) {
        isAllCompainesSelected = allCompainesSelected;
    }

    public String getConcatStr() {
        return concatStr;
    }

    public void setConcatStr(String concatStr) {
        this.concatStr = concatStr;
    }

    public SyvanixItemValue getDefaultSelectedLocation() {
        return defaultSelectedLocation;
    }

    public void setDefaultSelectedLocation(SyvanixItemValue defaultSelectedLocation) {
        this.defaultSelectedLocation = defaultSelectedLocation;
    }
}
