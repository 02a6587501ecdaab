package com.syvanix.core.custom.dataholder;

import java.io.Serializable;

/**
 * An id and its label, handed between screens as an extra.
 */
public class SyvanixItemValue implements Serializable {
    private String item;
    private String value;

    public SyvanixItemValue(String item, String value) {
        this.item = item;
        this.value = value;
    }

    public String getItem() {
        return item;
    }

    public String getValue() {
        return value;
    }
}
