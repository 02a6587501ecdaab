// Stand-in for the sectioned RecyclerView adapter library (io.github.luizgrp.sectionedrecyclerviewadapter,
// not served by any registry): one section of the list, an optional header row followed by its
// content rows, which are shown while the section is LOADED.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Section {

    public enum State { LOADED }

    private final SectionParameters params;
    private State state = State.LOADED;

    public Section(SectionParameters params) {
        this.params = params;
    }

    public final void setState(State state) {
        this.state = state;
    }

    boolean hasHeader() {
        return params.headerResourceId != -1;
    }

    int getHeaderResourceId() {
        return params.headerResourceId;
    }

    int getItemResourceId() {
        return params.itemResourceId;
    }

    /** Rows this section occupies in the adapter: the header, then the content rows. */
    int getSectionItemsTotal() {
        return (hasHeader() ? 1 : 0) + (state == State.LOADED ? getContentItemsTotal() : 0);
    }

    public abstract int getContentItemsTotal();

    /** Receives the view inflated from the header layout. */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    /** Receives the view inflated from the item layout. */
    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** position is the row's index among this section's content rows. */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
