/*
 * Plain view holder for the single clear row in section 3; it adds nothing to its base holder.
 */
package com.pelmedor.rekidpro.ui.filter;

import android.view.View;

import com.syvanix.core.base.list.SyvanixViewHolder;

public class FilterClearRow extends SyvanixViewHolder {
    public FilterClearRow(View itemView) {
        super(itemView);
    }
}
