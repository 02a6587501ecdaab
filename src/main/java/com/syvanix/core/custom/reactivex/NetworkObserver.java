/*
 * Subscribes to an RxJava Single on the io scheduler and delivers its callbacks on the Android
 * main thread. On error it logs and sets the view model's networkErrorStatus to true. The three
 * observe overloads differ in their callbacks: no callback, success only, or success and failure
 * plus a flag that suppresses the error status. Calling async() before observe skips the logging
 * and the status update in every overload.
 */
package com.syvanix.core.custom.reactivex;

import android.support.annotation.NonNull;

import com.syvanix.core.base.SyvanixViewModel;
import com.syvanix.core.constants.SyvanixLogConstants;
import com.syvanix.core.utils.SyvanixLogUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NetworkObserver<T> {
    /**
     * Set only by async() and never reset, so it stays in effect for every later observe call on
     * the same instance.
     */
    private boolean isAsync = false;

    public void observe(@NonNull Single<T> single,
                        @NonNull SyvanixViewModel syvanixViewModel){
        // The success value is dropped here; only errors have an effect.
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<T>() {
                    @Override
                    public void onSuccess(T t) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(!isAsync){
                            // Runs on the main thread because of observeOn above.
                            syvanixViewModel.networkErrorStatus.setValue(true);
                            SyvanixLogUtils.log(SyvanixLogConstants.Networking.ERROR,e.getMessage());
                        }
                    }
                });
    }

    public void observe(@NonNull Single<T> single,
                        @NonNull SyvanixViewModel syvanixViewModel,
                        @NonNull SuccessListener<T> listener){
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<T>() {
                    @Override
                    public void onSuccess(T t) {
                        listener.onSuccess(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(!isAsync){
                            syvanixViewModel.networkErrorStatus.setValue(true);
                            SyvanixLogUtils.log(SyvanixLogConstants.Networking.ERROR,e.getMessage());
                        }
                    }
                });
    }

    /**
     * failureListener.onFailed runs on every error, even in async mode or when showNetworkError is
     * false. The log entry is written whenever the observer is not async.
     */
    public void observe(@NonNull Single<T> single,
                        @NonNull SyvanixViewModel syvanixViewModel,
                        boolean showNetworkError,
                        @NonNull SuccessListener<T> successListener,
                        @NonNull FailureListener failureListener){
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(T t) {
                        successListener.onSuccess(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(!isAsync){
                            SyvanixLogUtils.log(SyvanixLogConstants.Networking.ERROR,e.getMessage());
                            if(showNetworkError) {
                                syvanixViewModel.networkErrorStatus.setValue(true);
                            }
                        }
                        failureListener.onFailed();
                    }
                });
    }

    /**
     * Returns this so the call can be chained, as in new
     * NetworkObserver<T>().async().observe(single, viewModel, listener).
     */
    public NetworkObserver<T> async(){
        isAsync = true;
        return this;
    }

    public interface SuccessListener<T> {
        void onSuccess(T response);
    }

    public interface FailureListener {
        void onFailed();
    }
}
