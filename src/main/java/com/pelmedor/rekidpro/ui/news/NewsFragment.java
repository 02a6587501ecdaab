/*
 * Shows the news fetched by NewsViewModel as one list section, where item 0 of the response's
 * parallel lists becomes the header and every later item becomes a row. onFirstStart sets the
 * toolbar title and rebuilds the adapter each time the news LiveData changes. Because the header
 * takes item 0, row r always reads item r + 1, in both binding and click handling. Tapping the
 * header or a row posts a navigation request that opens WebActivity on a page address built from
 * that item's id.
 */
package com.pelmedor.rekidpro.ui.news;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvanix.core.base.list.SyvanixListFragment;
import com.syvanix.core.base.list.IndexPath;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.main.MainActivity;
import com.pelmedor.rekidpro.ui.news.rows.NewsHeaderRow;
import com.pelmedor.rekidpro.ui.news.rows.NewsRow;
import com.pelmedor.rekidpro.ui.web.WebActivity;
import com.pelmedor.rekidpro.ui.web.WebParam;

public class NewsFragment extends SyvanixListFragment<NewsViewModel> {

    @BindView(R.id.newsRecycler)
    RecyclerView newsRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ButterKnife binding must run on the inflated view before it is returned, so that
        // newsRecycler is set before the list base class asks for it.
        View view = inflater.inflate(R.layout.news_fragment, container, false);
        ButterKnife.bind(this, view);
        makeListDividersVisible();
        return view;
    }

    @Override
    public Class<NewsViewModel> getViewModelClass() {
        return NewsViewModel.class;
    }

    /**
     * The cast means this fragment must be hosted by MainActivity; any other host throws
     * ClassCastException here.
     */
    @Override
    public void onFirstStart() {
        ((MainActivity) getActivity()).setToolbarText(dataHelper.getString(R.string.news_title));

        // setAdapter is called on every new value, so each response rebuilds the whole list rather
        // than updating it.
        viewModel.news.observe(this, new Observer<NewsOutput>() {
            @Override
            public void onChanged(@Nullable NewsOutput newsOutput) {
                setAdapter();
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return newsRecycler;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public int getNumberOfSections() {
        return 1;
    }

    @Override
    public int getHeaderLayout(int section) {
        return R.layout.news_row_header;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(int section) {
        return new NewsHeaderRow(inflateView(getActivity(), R.layout.news_row_header));
    }

    @Override
    public int getRowLayout(int section) {
        return R.layout.news_row;
    }

    @Override
    public RecyclerView.ViewHolder getRowHolder(int section) {
        return new NewsRow(inflateView(getActivity(), R.layout.news_row));
    }

    @Override
    public int getNumberOfRowsInSection(int section) {
        // Before the first response arrives the value is null, so the section reports no rows.
        if (viewModel.news.getValue() == null) {
            return 0;
        }
        // The header shows item 0, so the row count is the id count minus one; for example, 5 ids
        // give a header plus 4 rows for items 1 to 4. An empty id list gives 0 rows rather than
        // -1.
        if (viewModel.news.getValue().getData_ids().size() == 0) {
            return 0;
        } else {
            return viewModel.news.getValue().getData_ids().size() - 1;
        }
    }

    /**
     * Binds item 0's title and image, which relies on the titles and images lists being
     * index-aligned with the ids.
     */
    @Override
    public void onHeaderBind(RecyclerView.ViewHolder holder, int section) {
        ((NewsHeaderRow) holder).setText(viewModel.news.getValue().getData_titles().get(0));
        ((NewsHeaderRow) holder).loadImage(getActivity(), viewModel.news.getValue().getData_images().get(0));
    }

    /**
     * Shifts the row index by one past the header item; for example, row 0 shows item 1. The
     * images, titles and times lists must each be at least as long as the ids list.
     */
    @Override
    public void onRowBind(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        ((NewsRow) holder).loadImage(getActivity(), viewModel.news.getValue().getData_images().get(indexPath.getRow() + 1));
        ((NewsRow) holder).setTexts(viewModel.news.getValue().getData_titles().get(indexPath.getRow() + 1), viewModel.news.getValue().getData_times().get(indexPath.getRow() + 1));
    }

    /**
     * Opens item 0, the one shown in the header, with the news title as the page title.
     */
    @Override
    public void onHeaderClick(int section) {
        viewModel.activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(WebActivity.class).setExtra(new WebParam(dataHelper.getString(R.string.news_title), "http://news.example/content/?id=" + viewModel.news.getValue().getData_ids().get(0), true, true)));
    }

    /**
     * Uses the same +1 offset as onRowBind, so the page that opens belongs to the item the user
     * tapped.
     */
    @Override
    public void onRowClick(IndexPath indexPath) {
        viewModel.activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(WebActivity.class).setExtra(new WebParam(dataHelper.getString(R.string.news_title), "http://news.example/content/?id=" + viewModel.news.getValue().getData_ids().get(indexPath.getRow() + 1), true, true)));
    }
}
