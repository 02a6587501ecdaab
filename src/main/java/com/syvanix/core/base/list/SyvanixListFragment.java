/*
 * Fragment form of the sectioned list base. Subclass callbacks describe sections, layouts, row
 * counts, holders, binding and clicks, and RowSection forwards each adapter call to them with the
 * section index. setAdapter updates the optional no-data component, then refreshes the current
 * adapter or builds a new one, while forceSetAdapter always rebuilds. The no-data observer is
 * added in onActivityCreated, after the parent class has created the view model.
 */
package com.syvanix.core.base.list;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvanix.core.base.SyvanixFragment;
import com.syvanix.core.custom.component.SyvanixNoDataComponent;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

/**
 * Fragment version of SyvanixListActivity. Its sections are also explicitly marked as loaded.
 */
public abstract class SyvanixListFragment<T extends SyvanixListViewModel> extends SyvanixFragment<T> {

    /**
     * Null until the first build; the field is kept while the fragment lives, even when its view
     * is created again.
     */
    private SectionedRecyclerViewAdapter adapter;

    /**
     * Reuses the existing adapter while the list view still holds it; a list view created again
     * (the fragment back from the back stack) gets a new one. Changes to sections or layouts need
     * forceSetAdapter.
     */
    public void setAdapter() {
        checkNoDataCondition();

        // The identity check catches a list view that was created again and never received this
        // adapter; getRecyclerView must not return null here.
        if (adapter != null && getRecyclerView().getAdapter() == adapter) {
            refreshAdapter();
        } else {
            setNewAdapter();
        }
    }

    /**
     * Public so a subclass can update the no-data view without touching the adapter; it does
     * nothing when getNoDataComponent returns null.
     */
    public void checkNoDataCondition() {
        if (getNoDataComponent() != null) {
            if (getNoDataCondition()) {
                getNoDataComponent().setNoDataText(getNoDataText());
                getNoDataComponent().setNoDataVisibility(true);
            } else {
                getNoDataComponent().setNoDataVisibility(false);
            }
        }
    }

    public void forceSetAdapter() {
        setNewAdapter();
    }

    private void setNewAdapter() {

        // Each build replaces the adapter, so the previous one and its sections are dropped.
        adapter = new SectionedRecyclerViewAdapter();
        getRecyclerView().setLayoutManager(getLayoutManager());

        // getNumberOfSections is asked again on every pass of the loop.
        for (int i = 0; i < getNumberOfSections(); i++) {

            // A row layout of -1 skips the section while later sections keep their index. With
            // sections 0, 1 and 2 and section 1 returning -1, only 0 and 2 are added, under those
            // numbers.
            if (getRowLayout(i) != -1) {
                // The header layout decides whether the section gets a header; -1, the default,
                // means none.
                if (getHeaderLayout(i) != -1) {
                    // A non-null tag adds the section under that key; otherwise it is added
                    // without one.
                    if (getTagForSection(i) == null) {
                        adapter.addSection(new RowSection(SectionParameters.builder()
                                .itemResourceId(getRowLayout(i))
                                .headerResourceId(getHeaderLayout(i))
                                .build(), i));
                    } else {
                        adapter.addSection(getTagForSection(i), new RowSection(SectionParameters.builder()
                                .itemResourceId(getRowLayout(i))
                                .headerResourceId(getHeaderLayout(i))
                                .build(), i));
                    }
                } else {
                    if (getTagForSection(i) == null) {
                        adapter.addSection(new RowSection(SectionParameters.builder()
                                .itemResourceId(getRowLayout(i))
                                .build(), i));
                    } else {
                        adapter.addSection(getTagForSection(i), new RowSection(SectionParameters.builder()
                                .itemResourceId(getRowLayout(i))
                                .build(), i));
                    }
                }
            }
        }

        // The adapter is attached only once every section has been added.
        getRecyclerView().setAdapter(adapter);
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void makeListDividersVisible() {
        // The divider needs the host activity as its context, so nothing is added while the
        // fragment is detached; each call adds one more decoration.
        if (getRecyclerView() != null && getActivity() != null) {
            getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The parent call creates viewModel, which the observer below needs.
        super.onActivityCreated(savedInstanceState);

        // The observer is added only when observeNoDataCondition returns true; getNoDataComponent
        // must then return a component, as the observer calls it unchecked.
        if (observeNoDataCondition()) {
            viewModel.noDataCondition.observe(this, new Observer<Boolean>() {

                @Override
                public void onChanged(@Nullable Boolean isEmpty) {
                    // Null or false hides the no-data view.
                    if (isEmpty != null && isEmpty) {
                        getNoDataComponent().setNoDataText(getNoDataText());
                        getNoDataComponent().setNoDataVisibility(true);
                    } else {
                        getNoDataComponent().setNoDataVisibility(false);
                    }
                }
            });
        }

    }

    public RecyclerView.ViewHolder getHeaderHolder(int section) {
        return null;
    }

    public int getHeaderLayout(int section) {
        return -1;
    }

    public String getTagForSection(int section) {
        return null;
    }

    public void onHeaderBind(final RecyclerView.ViewHolder viewHolder, final int section) {

    }

    public void onHeaderClick(final int section) {

    }

    public boolean observeNoDataCondition() {
        return false;
    }

    /**
     * True marks every bound row holder as not recyclable.
     */
    public boolean doNotRecycleViews() {
        return false;
    }

    public abstract void onRowClick(final IndexPath indexPath);

    public abstract void onRowBind(final RecyclerView.ViewHolder holder, final IndexPath indexPath);

    public abstract RecyclerView.ViewHolder getRowHolder(int section);

    public abstract int getNumberOfRowsInSection(int section);

    public abstract int getRowLayout(int section);

    public abstract int getNumberOfSections();

    public abstract RecyclerView.LayoutManager getLayoutManager();

    public abstract RecyclerView getRecyclerView();

    public SyvanixNoDataComponent getNoDataComponent() {
        return null;
    }

    public boolean getNoDataCondition() {
        return false;
    }

    /**
     * The -1 default reaches setNoDataText unchanged.
     */
    public int getNoDataText() {
        return -1;
    }

    /**
     * One adapter section per subclass section; it holds the index and answers library calls
     * through the fragment's methods.
     */
    class RowSection extends StatelessSection {

        private int section;

        public RowSection(SectionParameters params, int section) {
            super(params);

            this.section = section;

            // Setting LOADED makes the library show the section's content rows rather than the
            // view of another state.
            setState(Section.State.LOADED);
        }

        @Override
        public int getContentItemsTotal() {
            // The count is asked on each bind pass, so new counts show after a refresh.
            return getNumberOfRowsInSection(section);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            // The inflated view passed in is ignored; the holder comes from getHeaderHolder.
            return getHeaderHolder(section);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {

            if (holder != null) {
                onHeaderBind(holder, section);
                // The click listener is replaced on each bind.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onHeaderClick(section);
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return getRowHolder(section);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int finalPosition) {

            if (holder != null) {
                // The recyclable flag is set again on every bind, so doNotRecycleViews can change
                // between binds.
                holder.setIsRecyclable(!doNotRecycleViews());
                // The IndexPath joins the section index with the position the library passes, and
                // the click below captures the same pair.
                onRowBind(holder, new IndexPath(section, finalPosition));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRowClick(new IndexPath(section, finalPosition));
                    }
                });
            }
        }
    }
}
