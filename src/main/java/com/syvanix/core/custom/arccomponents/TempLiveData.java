/*
 * MutableLiveData with an extra observe overload that delivers one non-null value to a callback
 * and then unsubscribes.
 */
package com.syvanix.core.custom.arccomponents;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class TempLiveData<T> extends MutableLiveData<T> {

  // One-shot observation: the observer detaches itself after the first change.
  public void observe(@NonNull LifecycleOwner owner, final TempObserver<T> observer) {
    observe(owner, new Observer<T>() {
      @Override
      public void onChanged(@Nullable T t) {
        // The observer is removed before the null check, so a null value ends the subscription
        // without calling the callback.
        removeObserver(this);
        if (t != null) {
          observer.onChanged(t);
        }
      }
    });
  }

  public interface TempObserver<T> {
    void onChanged(T response);
  }


}
