/*
 * Loads one item's detail record and lets the user act on it. On first start the screen's extra
 * becomes the DetailParam, and its id drives every request. getDetail fetches the record, maps its
 * post type onto the param, trims and extends its lists, then publishes it through detailItems.
 * Like, favorite and delete call the shared DiscoverApi endpoints with that id, and getUpDetail
 * and getDownDetail move the id through the param's id list and reload. invalidateToolbar is
 * raised whenever liked, favorited or the current id changes.
 */
package com.pelmedor.rekidpro.ui.detail;

import android.arch.lifecycle.MutableLiveData;

import com.syvanix.core.base.SyvanixOutput;
import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.networking.ServiceProvider;
import com.pelmedor.rekidpro.ui.discover.DiscoverApi;

import io.reactivex.Single;

public class DetailViewModel extends SyvanixListViewModel {

    public MutableLiveData<DetailOutput> detailItems = new MutableLiveData<>();
    public DetailParam param;
    public MutableLiveData<Boolean> invalidateToolbar = new MutableLiveData<>();
    public String userPhoneNum;
    public boolean isMe = false;

    /**
     * liked and favorited are flipped locally on each successful response; they are not read back
     * from the server.
     */
    public boolean liked;
    public boolean favorited;

    @Override
    public void viewFirstStart() {
        // This must run before getDetail, which reads the id from param; the cast throws if the
        // extra is some other type.
        param = (DetailParam) extra;
        getDetail();
    }

    @Override
    public void viewStart() {
    }

    public void likeItem() {
        Single<SyvanixOutput> single = new ServiceProvider<DiscoverApi>().getSecureApi(DiscoverApi.class).like(param.getId());
        NetworkObserver<SyvanixOutput> networkObserver = new NetworkObserver<>();
        networkObserver.observe(single, this, new NetworkObserver.SuccessListener<SyvanixOutput>() {
            @Override
            public void onSuccess(SyvanixOutput output) {
                if (output.getOk().equals(TextUtils.getOkFlag())) {
                    // The flag flips only on the ok flag, so a rejected request leaves the state
                    // as it was.
                    liked = !liked;
                    invalidateToolbar.setValue(true);
                }
            }
        });
    }

    public void favoriteItem() {
        Single<SyvanixOutput> single = new ServiceProvider<DiscoverApi>().getSecureApi(DiscoverApi.class).favorite(param.getId());
        NetworkObserver<SyvanixOutput> networkObserver = new NetworkObserver<>();
        networkObserver.observe(single, this, new NetworkObserver.SuccessListener<SyvanixOutput>() {
            @Override
            public void onSuccess(SyvanixOutput output) {
                if (output.getOk().equals(TextUtils.getOkFlag())) {
                    favorited = !favorited;
                    invalidateToolbar.setValue(true);
                }
            }
        });
    }

    public void deleteItem() {
        Single<SyvanixOutput> single = new ServiceProvider<DiscoverApi>().getSecureApi(DiscoverApi.class).delete(param.getId());
        NetworkObserver<SyvanixOutput> networkObserver = new NetworkObserver<>();
        networkObserver.observe(single, this, new NetworkObserver.SuccessListener<SyvanixOutput>() {
            @Override
            public void onSuccess(SyvanixOutput output) {
                if (output.getOk().equals(TextUtils.getOkFlag())) {
                    // After a confirmed delete, the inherited backStatus asks the view to go back.
                    backStatus.setValue(true);
                }
            }
        });
    }

    private void getDetail() {
        Single<DetailOutput> single = new ServiceProvider<DetailApi>().getSecureApi(DetailApi.class).getDetail(param.getId());
        NetworkObserver<DetailOutput> networkObserver = new NetworkObserver<>();
        networkObserver.observe(single, this, new NetworkObserver.SuccessListener<DetailOutput>() {
            @Override
            public void onSuccess(DetailOutput output) {
                // This runs before detailItems is published, so observers already see the param's
                // updated type.
                mapPostType(output.getPost_type());

                // When the first value group is non-empty, its first entry and the matching first
                // title are dropped together, which keeps titles and values aligned by index. For
                // example, values [[x,y]] with titles [[t1,t2]] become [[y]] and [[t2]].
                if (output.getValues().size() > 0) {
                    if (output.getValues().get(0).size() > 0) {
                        output.getTitles().get(0).remove(0);
                        output.getValues().get(0).remove(0);
                    }
                }

                // A header entry is appended only when the description has text.
                if (TextUtils.isNotNullOrEmpty(output.getDescription())) {
                    output.getHeaders().add("AÇIKLAMA");
                }

                detailItems.setValue(output);

                // isMe is set after detailItems is published, so observers that setValue notifies
                // synchronously still read the value from the previous load.
                isMe = output.getIs_me().equals(TextUtils.getOkFlag());
            }
        });
    }

    private void mapPostType(String postType) {
        // Codes "0", "1" and "2" map to AD, REQUEST and SOLD; any other code leaves the param's
        // previous type in place.
        if (postType.equals("0")) {
            param.setType(DetailParam.Type.AD);
        } else if (postType.equals("1")) {
            param.setType(DetailParam.Type.REQUEST);
        } else if (postType.equals("2")) {
            param.setType(DetailParam.Type.SOLD);
        }
    }

    public void getUpDetail() {
        // If the current id is absent, indexOf returns -1 and the guard does nothing. With ids [a,
        // b, c] and current b, index 1 moves to a; at a, nothing happens.
        int index = param.getIdList().indexOf(param.getId());
        if (index > 0) {
            String previousId = param.getIdList().get(index - 1);
            param.setId(previousId);
            getDetail();
            // The toolbar redraw is requested at once, before the new detail response arrives.
            invalidateToolbar.setValue(true);
        }
    }

    public void getDownDetail() {
        int index = param.getIdList().indexOf(param.getId());
        // With ids [a, b, c], current b moves to c; at the last index the guard stops.
        if (index < param.getIdList().size() - 1) {
            String nextId = param.getIdList().get(index + 1);
            param.setId(nextId);
            getDetail();
            invalidateToolbar.setValue(true);
        }
    }
}
