/*
 * Carries the caller's previous choices into the network screen as its Serializable extra. When
 * the view model first starts, it reads the selected location and the all-companies flag. Once the
 * list loads, it applies selectedCompanies or the first-open flag to each company. The activity's
 * reset row restores defaultSelectedLocation.
 */
package com.pelmedor.rekidpro.ui.network;

import com.syvanix.core.base.SyvanixParam;
import com.syvanix.core.custom.dataholder.SyvanixItemValue;

import java.io.Serializable;
import java.util.List;

public class NetworkParam extends SyvanixParam implements Serializable{

    private List<String> selectedCompanies;
    private SyvanixItemValue selectedLocation;
    private SyvanixItemValue defaultSelectedLocation;
    /**
     * Defaults to true, so the four-argument constructor means every company is selected and the
     * view model then ignores selectedCompanies.
     */
    private boolean isAllCompainesSelected = true;
    /**
     * When true, the view model selects every company regardless of the other fields.
     */
    private boolean isFirstOpen;

    public NetworkParam(List<String> selectedCompanies, SyvanixItemValue selectedLocation, SyvanixItemValue defaultSelectedLocation, boolean isFirstOpen) {
        this.selectedCompanies = selectedCompanies;
        this.selectedLocation = selectedLocation;
        this.defaultSelectedLocation = defaultSelectedLocation;
        this.isFirstOpen = isFirstOpen;
    }

    public NetworkParam(List<String> selectedCompanies, SyvanixItemValue selectedLocation, SyvanixItemValue defaultSelectedLocation, boolean isAllCompainesSelected, boolean isFirstOpen) {
        this.selectedCompanies = selectedCompanies;
        this.selectedLocation = selectedLocation;
        this.defaultSelectedLocation = defaultSelectedLocation;
        this.isAllCompainesSelected = isAllCompainesSelected;
        this.isFirstOpen = isFirstOpen;
    }

    public List<String> getSelectedCompanies() {
        return selectedCompanies;
    }

    public SyvanixItemValue getSelectedLocation() {
        return selectedLocation;
    }

    public boolean isAllCompainesSelected() {
        return isAllCompainesSelected;
    }

    public boolean isFirstOpen() {
        return isFirstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        isFirstOpen = firstOpen;
    }

    public void setSelectedLocation(SyvanixItemValue selectedLocation) {
        this.selectedLocation = selectedLocation;
    }

    public SyvanixItemValue getDefaultSelectedLocation() {
        return defaultSelectedLocation;
    }

    public void setDefaultSelectedLocation(SyvanixItemValue defaultSelectedLocation) {
        this.defaultSelectedLocation = defaultSelectedLocation;
    }
}
