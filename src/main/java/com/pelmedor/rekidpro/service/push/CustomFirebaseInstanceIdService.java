/*
 * Saves each refreshed Firebase push token locally and, when a user is logged in, reports it to
 * the server. Firebase calls onTokenRefresh, which reads the current token and passes it to
 * sendRegistrationToServer. Other code can also call that static method directly.
 */
package com.pelmedor.rekidpro.service.push;

import com.syvanix.core.base.SyvanixOutput;
import com.syvanix.core.data.DataHelper;
import com.syvanix.core.data.IDataHelper;
import com.syvanix.core.utils.networking.ServiceProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CustomFirebaseInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // The token is read from the FirebaseInstanceId singleton rather than received as an
        // argument, since the callback supplies none.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        sendRegistrationToServer(refreshedToken);
    }

    public static void sendRegistrationToServer(String token) {
        IDataHelper dataHelper = DataHelper.getInstance();
        // The token is stored before the login check, so it is kept even when nothing is sent.
        dataHelper.saveFCMToken(token);

        // Only logged-in sessions report the token, because the call goes through the secure
        // client.
        if (dataHelper.isLoggedIn()) {
            PushApi api = new ServiceProvider<PushApi>().getSecureApi(PushApi.class);
            // The request runs on the io scheduler and delivers its result on the Android main
            // thread.
            api.sendDeviceToken(token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SyvanixOutput>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SyvanixOutput syvanixOutput) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }

    }
}
