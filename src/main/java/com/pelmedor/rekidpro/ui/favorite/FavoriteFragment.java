/*
 * Shows the user's favorite posts as a one-section list whose rows all come from the view model's
 * favoritesOutput LiveData. On first start it sets the toolbar text, which requires the host
 * activity to be a MainActivity. It also observes that LiveData, so each non-null value rebuilds
 * the adapter. Tapping a row opens DetailActivity with that post's id plus the ids of all listed
 * posts. The delete control asks the view model to remove the favorite, and the refreshed list
 * comes back through the same observer.
 */
package com.pelmedor.rekidpro.ui.favorite;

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
import com.syvanix.core.custom.component.SyvanixNoDataComponent;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.detail.DetailActivity;
import com.pelmedor.rekidpro.ui.detail.DetailParam;
import com.pelmedor.rekidpro.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends SyvanixListFragment<FavoriteViewModel> {

    @BindView(R.id.favoriteRecycler)
    RecyclerView favoriteRecycler;
    @BindView(R.id.favoriteNoData)
    SyvanixNoDataComponent favoriteNoData;

    @Override
    public Class<FavoriteViewModel> getViewModelClass() {
        return FavoriteViewModel.class;
    }

    @Override
    public void onFirstStart() {
        ((MainActivity) getActivity()).setToolbarText(dataHelper.getString(R.string.favorite_title));
        // The fragment is the lifecycle owner, so values are delivered only while it is active; a
        // null value leaves the list as it is.
        viewModel.favoritesOutput.observe(this, new Observer<FavoriteOutput>() {
            @Override
            public void onChanged(@Nullable FavoriteOutput favoriteOutput) {
                if (favoriteOutput != null) {
                    setAdapter();
                }
            }
        });
        // Evaluated once at first start; if no value has loaded yet, getNoDataCondition reports no
        // data.
        checkNoDataCondition();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorite_fragment, container, false);
        ButterKnife.bind(this, view);
        makeListDividersVisible();
        return view;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return favoriteRecycler;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public int getNoDataText() {
        return R.string.favorite_no_data;
    }

    @Override
    public boolean getNoDataCondition() {
        // No data means either nothing loaded yet or an empty post list; the null check runs
        // first, so getPosts is never called on null.
        return viewModel.favoritesOutput.getValue() == null || viewModel.favoritesOutput.getValue().getPosts().isEmpty();
    }

    @Override
    public SyvanixNoDataComponent getNoDataComponent() {
        return favoriteNoData;
    }

    @Override
    public int getNumberOfSections() {
        return 1;
    }

    @Override
    public int getNumberOfRowsInSection(int section) {
        // Requires a loaded value, since the current value is dereferenced without a null check.
        return viewModel.favoritesOutput.getValue().getPosts().size();
    }

    @Override
    public RecyclerView.ViewHolder getRowHolder(int section) {
        return new FavoriteRow(inflateView(getActivity(), getRowLayout(section)));
    }

    @Override
    public void onRowClick(IndexPath indexPath) {

    }

    /**
     * The row and its click handlers share indexPath, so each handler works on the same row
     * index.
     */
    @Override
    public void onRowBind(RecyclerView.ViewHolder viewHolder, final IndexPath indexPath) {
        final FavoriteRow row = (FavoriteRow) viewHolder;
        // The post is looked up by the row index in the list held at bind time.
        final FavoriteOutput.PostsBean post = viewModel.favoritesOutput.getValue().getPosts().get(indexPath.getRow());
        row.setTexts(post.getTitle(), post.getLocation(), post.getPrice(), post.getSubtitle());
        row.loadImage(getActivity(), post.getImage());

        row.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read again at click time, so it follows the list held when clicked.
                // createIdList adds every listed id; three posts give three ids, the clicked one
                // among them.
                viewModel.activityNavigation.setValue(new ActivityNavigation
                        .Builder()
                        .setDestination(DetailActivity.class)
                        .setExtra(new DetailParam(DetailParam.Type.AD,
                                viewModel.favoritesOutput.getValue().getPosts().get(indexPath.getRow()).getId(),
                                createIdList()))
                );
            }
        });

        row.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the id of this row's post; on success the view model refetches and the
                // observer rebuilds the adapter.
                viewModel.deleteFavorite(viewModel.favoritesOutput.getValue().getPosts().get(indexPath.getRow()).getId());
            }
        });
    }

    @Override
    public int getRowLayout(int section) {
        return R.layout.favorite_row;
    }

    /**
     * Collects the current post ids in list order, e.g. posts A, B, C give [A's id, B's id, C's
     * id].
     */
    private List<String> createIdList() {
        List<String> idList = new ArrayList<>();
        for (FavoriteOutput.PostsBean post : viewModel.favoritesOutput.getValue().getPosts()) {
            idList.add(post.getId());
        }
        return idList;
    }
}
