/*
 * Wraps a RecyclerView item's root view and stores it again in its own public field, which hides
 * the inherited itemView.
 */
package com.syvanix.core.base.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SyvanixViewHolder extends RecyclerView.ViewHolder {

  public View itemView;

  public SyvanixViewHolder(View itemView) {
    super(itemView);
    this.itemView = itemView;
  }
}
