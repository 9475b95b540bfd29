/*
 * Checks the feed list's paging against the stub server. The latest feed's pages must arrive as
 * the user reaches the end and stop after the last page. A failed first page must show the full
 * failure view, and a failed later page must show the footer's error, which retries on tap.
 */
package com.bridavel.countryballs;

import android.view.View;
import android.widget.ListView;

import com.bridavel.countryballs.view.custom.EndlessListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedTest extends AppRunner {

    @Test
    public void startShowsTheLatestPostsAndPagesToTheLastPage() throws Exception {
        MainActivity main = startMain();
        waitFor(() -> titles(main).size() == 10);
        assertEquals("Latest", main.getTitle().toString());
        assertEquals(Arrays.asList("The last comic", "Germany reads a book"), titles(main).subList(0, 2));
        assertTrue(ShadowLog.getLogsForTag("Analytics").toString().contains("&cd=Feed"));

        ListView list = feedList(main);
        // Selecting the last loaded row lets the endless list ask for the next page.
        list.setSelection(9);
        waitFor(() -> titles(main).size() == 20);
        assertEquals("Poland finds a potato", titles(main).get(19));
        assertTrue(shadowOf(list).getOnScrollListener() instanceof EndlessListView);

        // The third page brings five posts, 25 in all, after which the list drops its scroll
        // listener and hides the footer.
        list.setSelection(19);
        waitFor(() -> titles(main).size() == 25);
        assertNull("no more pages are asked for", shadowOf(list).getOnScrollListener());
        assertEquals("the footer is gone", View.GONE, ((View) list.findViewById(R.id.loading_error).getParent()).getVisibility());
    }

    @Test
    public void failedFirstPageShowsTheFailureView() throws Exception {
        breakServer();
        MainActivity main = startMain();
        View failure = main.findViewById(R.id.loading_error);
        waitFor(() -> failure.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, feedList(main).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loading_refreshing).getVisibility());
    }

    @Test
    public void failedLaterPageShowsTheErrorFooterThatRetriesOnTap() throws Exception {
        MainActivity main = startMain();
        waitFor(() -> titles(main).size() == 10);
        // After the first page loads, the next request goes to an address where nothing answers.
        breakServer();
        ListView list = feedList(main);
        View footerError = list.findViewById(R.id.loading_error);
        list.setSelection(9);
        waitFor(() -> footerError.getVisibility() == View.VISIBLE);
        assertEquals(10, titles(main).size());

        // Restarting the server rebuilds the singletons with its address, so the tapped retry
        // succeeds.
        startServer();
        footerError.performClick();
        waitFor(() -> titles(main).size() == 20);
    }
}
