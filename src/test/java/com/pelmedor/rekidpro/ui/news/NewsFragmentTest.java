/*
 * A Robolectric test of the news tab. It checks that the list has three items, that the first is
 * laid out as a header card with an image and the last as a row with a date, and that tapping
 * either one starts the web screen with that article's address.
 */
package com.pelmedor.rekidpro.ui.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.TabTest;
import com.pelmedor.rekidpro.ui.main.MainActivity;
import com.pelmedor.rekidpro.ui.web.WebActivity;
import com.pelmedor.rekidpro.ui.web.WebParam;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsFragmentTest extends TabTest {

    /**
     * Taps the view, asserts that the next started activity is the web screen and returns the URL
     * from its WebParam. Each call pops one queued intent.
     */
    private static String openedUrl(View view) {
        view.performClick();
        Intent web = nextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        return ((WebParam) extraOf(web)).getUrl();
    }

    @Test
    public void firstItemIsTheHeaderCardAndEachItemOpensItsArticle() {
        MainActivity main = openTab("5321234567", R.id.newsFragment);
        View header = row(main, R.id.newsRecycler, "Konut satışlarında mart ayı rekoru");
        assertNotNull(header.findViewById(R.id.newsRowHeaderImage));
        View last = row(main, R.id.newsRecycler, "Kentsel dönüşümde yeni dönem");
        assertTrue(shows(last, "07.03.2019"));
        assertNotNull(last.findViewById(R.id.newsRowDateText));
        // Both ends are found by title, so a count of three leaves one item between them.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.newsRecycler)).getAdapter().getItemCount());
        savePng(main, "news");

        assertEquals("http://news.example/content/?id=1", openedUrl(header));
        assertEquals("http://news.example/content/?id=3", openedUrl(last));
    }
}
