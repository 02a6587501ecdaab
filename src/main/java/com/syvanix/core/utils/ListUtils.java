/*
 * Generic helpers for copying lists and testing them for emptiness, with null treated as empty.
 */
package com.syvanix.core.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils<T> {
    /**
     * Shallow copy: the new ArrayList holds the same element references. A null argument throws
     * NullPointerException from the for-each loop.
     */
    public List<T> cloneList(List<T> listToClone) {
        List<T> out = new ArrayList<>();
        for (T item : listToClone) {
            out.add(item);
        }
        return out;
    }

    /**
     * Null is treated the same as an empty list, so isNotEmpty is true only for a non-null list
     * with at least one element.
     */
    public boolean isEmpty(List<T> list) {
        return (list == null || list.isEmpty());
    }

    public boolean isNotEmpty(List<T> list) {
        return !isEmpty(list);
    }
}
