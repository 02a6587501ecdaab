/*
 * Holder for the reset row, which needs no views or binding of its own.
 */
package com.pelmedor.rekidpro.ui.network;

import android.view.View;

import com.syvanix.core.base.list.SyvanixViewHolder;

public class NetworkClearRow extends SyvanixViewHolder{

    public NetworkClearRow(View itemView) {
        super(itemView);
    }
}
