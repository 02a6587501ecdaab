package com.syvanix.core.base.list;

/**
 * Position of a row in a sectioned list: the section, then the row inside it.
 */
public class IndexPath {
    private int section;
    private int row;

    public IndexPath(int section, int row) {
        this.section = section;
        this.row = row;
    }

    public int getSection() {
        return section;
    }

    public int getRow() {
        return row;
    }
}
