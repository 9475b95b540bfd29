/*
 * Checks the gallery screen that MainActivity opens: its starting position, title and analytics
 * screen name, loading the next page as the user swipes, retrying after a failed load, and the
 * random action. Loads finish asynchronously, so each test polls with waitFor for the adapter
 * count or toast it needs before asserting on it.
 */
package com.bridavel.countryballs;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends AppRunner {

    @Test
    public void tappingAPostOpensTheGalleryOnItAndSwipingLoadsTheNextPage() throws Exception {
        GalleryActivity gallery = openGallery(startMain(), 2);
        ViewPager pager = gallery.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Britain finds the sun", gallery.getTitle().toString());
        // The stub tracker logs its params map, so "&cd=Gallery" shows up only if the screen name
        // was set before a hit was sent.
        assertTrue(ShadowLog.getLogsForTag("Analytics").toString().contains("&cd=Gallery"));

        pager.setCurrentItem(6);
        // Twenty items are two pages of ten, and item 10 does not exist until the second page has
        // arrived.
        waitFor(() -> pager.getAdapter().getCount() == 20);
        pager.setCurrentItem(10);
        assertEquals("The long winter", gallery.getTitle().toString());
    }

    @Test
    public void aFailedLoadShowsTheErrorToastAndTheNextSwipeAsksForTheSamePage() throws Exception {
        GalleryActivity gallery = openGallery(startMain(), 2);
        breakServer();
        ViewPager pager = gallery.findViewById(R.id.pager);
        pager.setCurrentItem(6);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(gallery.getString(R.string.error_data_toast), ShadowToast.getTextOfLatestToast());

        startServer();
        pager.setCurrentItem(8);
        waitFor(() -> pager.getAdapter().getCount() > 10);
        // Exactly 20, not 30, shows that the retried request fetched the second page once.
        assertEquals(20, pager.getAdapter().getCount());
    }

    @Test
    public void randomOpensTheGalleryOnOnePostOfTheServer() throws Exception {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_random);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(gallery.getTitle().length() > 0);
    }
}
