/*
 * Holds the favorites list as LiveData and loads it through the secure FavoriteApi, first when the
 * view first starts and again after each successful delete request.
 */
package com.pelmedor.rekidpro.ui.favorite;

import android.arch.lifecycle.MutableLiveData;

import com.syvanix.core.base.SyvanixOutput;
import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.networking.ServiceProvider;

import io.reactivex.Single;

public class FavoriteViewModel extends SyvanixListViewModel {

    /**
     * The fragment observes this value and reads it for row counts and binding; it stays null
     * until the first fetch succeeds.
     */
    public MutableLiveData<FavoriteOutput> favoritesOutput = new MutableLiveData<>();

    public void deleteFavorite(String id) {
        Single<SyvanixOutput> call = new ServiceProvider<FavoriteApi>().getSecureApi(FavoriteApi.class)
                .favorite(id);
        new NetworkObserver<SyvanixOutput>().observe(call, this, new NetworkObserver.SuccessListener<SyvanixOutput>() {
            @Override
            public void onSuccess(SyvanixOutput syvanixOutput) {
                // The list is fetched again only when TextUtils.isOk accepts the response;
                // otherwise the shown list stays unchanged.
                if (TextUtils.isOk(syvanixOutput)) {
                    getFavorites();
                }
            }
        });
    }

    private void getFavorites() {
        Single<FavoriteOutput> call = new ServiceProvider<FavoriteApi>().getSecureApi(FavoriteApi.class)
                .getFavorites();
        new NetworkObserver<FavoriteOutput>().observe(call, this, new NetworkObserver.SuccessListener<FavoriteOutput>() {
            @Override
            public void onSuccess(FavoriteOutput favoriteOutput) {
                favoritesOutput.setValue(favoriteOutput);
            }
        });
    }

    @Override
    public void viewStart() {

    }

    @Override
    public void viewFirstStart() {
        // Only the first start loads the list; viewStart does nothing, so later starts keep the
        // last value.
        getFavorites();
    }
}
