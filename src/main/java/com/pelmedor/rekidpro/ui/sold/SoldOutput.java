/*
 * Getters only; each list is returned as stored, so a change made through one caller's list is
 * seen by every later caller.
 */
package com.pelmedor.rekidpro.ui.sold;

import com.syvanix.core.base.SyvanixOutput;

import java.util.List;

/**
 * The user's ads as parallel lists, read at the same index.
 */
public class SoldOutput extends SyvanixOutput {
    /**
     * No list has an initializer, so each stays null if unset.
     */
    private List<String> ids;
    private List<String> titles;
    private List<String> locations;
    private List<String> prices;
    private List<String> images;

    public List<String> getIds() {
        return ids;
    }

    public List<String> getTitles() {
        return titles;
    }

    public List<String> getLocations() {
        return locations;
    }

    public List<String> getPrices() {
        return prices;
    }

    public List<String> getImages() {
        return images;
    }
}
