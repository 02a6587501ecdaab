package com.pelmedor.rekidpro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmedor.rekidpro.AppTest;
import com.syvanix.core.base.SyvanixActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Finds and taps the rows of the list screens, and reads their dialogs. */
public abstract class ListScreenTest extends AppTest {

    /** The row of this list showing the text, scrolled into view; waits for the list to fill. */
    protected static View row(Activity screen, int listId, String text) {
        return row(screen, listId, view -> shows(view, text));
    }

    /** The row of this list that matches, scrolled into view; waits for the list to fill. */
    protected static View row(Activity screen, int listId, Predicate<View> match) {
        RecyclerView list = screen.findViewById(listId);
        View[] found = new View[1];
        waitUntil(() -> (found[0] = find(list, match)) != null);
        return found[0];
    }

    private static View find(RecyclerView list, Predicate<View> match) {
        if (list.getAdapter() == null) return null;
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            RecyclerView.ViewHolder holder = holderAt(list, p);
            if (holder != null && match.test(holder.itemView)) return holder.itemView;
        }
        return null;
    }

    /** The holder of this position, scrolled into view and laid out. */
    protected static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position);
    }

    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The screen parameter that the intent carries. */
    @SuppressWarnings("unchecked")
    protected static <T> T extraOf(Intent intent) {
        return (T) intent.getBundleExtra(SyvanixActivity.class.getName()).getSerializable(SyvanixActivity.class.getName());
    }

    /** Opens the screen that the last started intent names, as the system would. */
    protected static <T extends Activity> T open(Class<T> screen) {
        Intent intent = nextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Runs the tap with the app's network calls made at once, then delivers their answers, for
     * checks that nothing follows an answer.
     */
    protected static void tapAndAnswer(View view) {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
