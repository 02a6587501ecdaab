/*
 * Sets a click listener on a SwipeLayout and pauses it during swipes, so that opening the layout
 * does not also count as a click. The listener is removed when a swipe starts to open. When the
 * layout closes, the listener is put back after a 200 ms delay.
 */
package com.syvanix.core.custom.listener;

import android.os.Handler;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;

public class SwipeLayoutClickListener {
    private SwipeLayout layout;
    private View.OnClickListener listener;

    public void attach(SwipeLayout swipeLayout, View.OnClickListener layoutClickListener){
        layout = swipeLayout;
        listener = layoutClickListener;
        swipeLayout.setOnClickListener(listener);

        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout swipeLayout) {
                swipeLayout.setOnClickListener(null);
            }

            @Override
            public void onOpen(SwipeLayout swipeLayout) {
            }

            @Override
            public void onStartClose(SwipeLayout swipeLayout) {
            }

            @Override
            public void onClose(final SwipeLayout swipeLayout) {
                // The no-argument Handler posts to the calling thread's Looper, so the listener is
                // restored on that thread, and taps in the 200 ms after closing are ignored.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setOnClickListener(listener);
                    }
                }, 200);
            }

            @Override
            public void onUpdate(SwipeLayout swipeLayout, int i, int i1) {
            }

            @Override
            public void onHandRelease(SwipeLayout swipeLayout, float v, float v1) {
            }
        });
    }
}
