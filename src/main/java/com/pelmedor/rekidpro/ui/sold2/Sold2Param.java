/*
 * Carries one ad's display fields as a screen parameter: the constructor fixes every value and
 * nothing here changes it afterwards.
 */
package com.pelmedor.rekidpro.ui.sold2;

import com.syvanix.core.base.SyvanixParam;

/**
 * The ad being marked sold: its image, id, price, title and location.
 */
public class Sold2Param extends SyvanixParam {
    private String imageUrl;
    private String id;
    private String price;
    private String title;
    private String location;

    /**
     * All five arguments are Strings in the order image, id, price, title, location; swapping two
     * still compiles, so check the order at each call.
     */
    public Sold2Param(String imageUrl, String id, String price, String title, String location) {
        this.imageUrl = imageUrl;
        this.id = id;
        this.price = price;
        this.title = title;
        this.location = location;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }
}
