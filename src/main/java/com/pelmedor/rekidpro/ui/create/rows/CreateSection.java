/*
 * Plain, publicly mutable data model for one section of the create form. It groups the section's
 * type, title and header flag with an ordered list of Item records.
 */
package com.pelmedor.rekidpro.ui.create.rows;

import java.util.ArrayList;
import java.util.List;

public class CreateSection {

    public String type;
    public boolean headerVisible;

    public static class Item {
        public String type;
        public int index;
        public int innerIndex;
        public String value;
        public String title;

        public Item (String type, int index, int innerIndex, String value, String title) {
            this.type = type;
            this.index = index;
            this.innerIndex = innerIndex;
            this.value = value;
            this.title = title;
        }
    }

    /**
     * Starts empty for each instance, so callers can add items without a null check.
     */
    public List<Item> items = new ArrayList<Item>();
    public String title = "";

}
