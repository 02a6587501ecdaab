/*
 * Loads the news once, on the view's first start, by calling NewsApi through ServiceProvider's
 * secure API and passing the Single to a NetworkObserver tied to this view model. A successful
 * response is stored in the news LiveData, which NewsFragment observes to build its list.
 * viewStart does nothing, so later starts do not reload.
 */
package com.pelmedor.rekidpro.ui.news;

import android.arch.lifecycle.MutableLiveData;

import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.utils.networking.ServiceProvider;

import io.reactivex.Single;

public class NewsViewModel extends SyvanixListViewModel {

    /**
     * Stays null until the first successful response; NewsFragment treats null as no rows.
     */
    public MutableLiveData<NewsOutput> news = new MutableLiveData<>();

    @Override
    public void viewStart() {

    }

    @Override
    public void viewFirstStart() {
        Single<NewsOutput> single = new ServiceProvider<NewsApi>().getSecureApi(NewsApi.class).getNews();
        new NetworkObserver<NewsOutput>().observe(single, this, new NetworkObserver.SuccessListener<NewsOutput>() {
            @Override
            public void onSuccess(NewsOutput output) {
                news.setValue(output);
            }
        });
    }
}
