/*
 * Keeps FilterActivity's selection and publishes it through loadList as one value list per
 * section. On first start, FilterDiscoverBridge supplies either the stored temporary selection or
 * the defaults, depending on whether any values are selected. A tap toggles one entry between "-1"
 * and "0" in a preferences list keyed by section, and a clear resets everything to the defaults.
 * Every change ends by setting loadList again so the observing activity redraws.
 */
package com.pelmedor.rekidpro.ui.filter;

import android.arch.lifecycle.MutableLiveData;

import com.syvanix.core.base.list.SyvanixListViewModel;

import java.util.ArrayList;
import java.util.List;

public class FilterViewModel extends SyvanixListViewModel {
    public MutableLiveData<List<List<String>>> loadList = new MutableLiveData<>();

    @Override
    public void viewFirstStart() {
        if (FilterDiscoverBridge.isValuesSelected(dataHelper)) {
            loadList.setValue(FilterDiscoverBridge.getTmpValueList(dataHelper));
        } else {
            loadList.setValue(FilterDiscoverBridge.getDefaultValueList(dataHelper));
        }
    }

    @Override
    public void viewStart() {

    }

    /**
     * Toggles a flag: "-1" becomes "0", and every other value, including "0", becomes "-1".
     */
    private String getReversedValue(String value) {
        if (value.equals("-1")) {
            return "0";
        }
        return "-1";
    }

    public void clearValues() {
        FilterDiscoverBridge.clearSelectedValues(dataHelper);
        loadList.setValue(FilterDiscoverBridge.getDefaultValueList(dataHelper));
    }

    public void putValueToFilterList(int section, int row) {

        // Sections 0 to 2 map to FILTER_SECTMP0 to FILTER_SECTMP2, the same keys the copy loop
        // below writes.
        String listKey = "";

        switch (section) {
            case 0:
                listKey = "FILTER_SECTMP0";
                break;
            case 1:
                listKey = "FILTER_SECTMP1";
                break;
            case 2:
                listKey = "FILTER_SECTMP2";
                break;
        }

        // With nothing selected yet, the lists shown become the selection that the tap changes.
        if (!FilterDiscoverBridge.isValuesSelected(dataHelper)) {
            // New ArrayList copies are stored, so changes to the saved lists do not reach the
            // inner lists loadList currently holds.
            for (int i = 0; i < 3; i++) dataHelper.preferences().putListString("FILTER_SECTMP" + i, new ArrayList<>(loadList.getValue().get(i)));
        }

        // Toggle the selection state of the clicked row
        String value = getReversedValue(loadList.getValue().get(section).get(row));
        // Example: if section 2 row 1 shows "0", value becomes "-1". Index 1 of FILTER_SECTMP2 is
        // set and saved, and the reload below makes that row's checkmark appear.
        ArrayList<String> list = dataHelper.preferences().getListString(listKey);
        list.set(row, value);
        dataHelper.preferences().putListString(listKey, list);

        // Reading the list back from storage keeps loadList equal to what was just saved.
        loadList.setValue(FilterDiscoverBridge.getTmpValueList(dataHelper));
    }
}
