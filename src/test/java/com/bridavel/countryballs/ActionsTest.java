/*
 * Checks the gallery's actions end to end against the stub server. A favourite must be kept across
 * a simulated restart, listed under Favourites and be removable. A share must offer a chooser
 * carrying the title and link, and votes must move the post's score on the server.
 */
package com.bridavel.countryballs;

import android.content.Intent;

import com.bridavel.countryballs.utils.Favourites;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActionsTest extends AppRunner {

    @Test
    public void aFavouriteSurvivesARestartAndIsListedUntilRemoved() throws Exception {
        GalleryActivity gallery = openGallery(startMain(), 0);
        shadowOf(gallery).clickMenuItem(R.id.action_favourite);
        assertTrue(ShadowLog.getLogsForTag("Analytics").toString().contains("&ea=Favourite"));

        // Dropping the singletons forces the favourites to be read back from storage, as after a
        // restart.
        dropSingletons();
        MainActivity main = startMain();
        // Group 3 is Favourites in the navigation order.
        pickGroup(main, 3);
        assertEquals("Favourites", main.getTitle().toString());
        waitFor(() -> titles(main).equals(Collections.singletonList("The last comic")));

        // The old gallery still shows the same post, now a favourite, so this tap removes it; the
        // second drop proves the removal was stored too.
        shadowOf(gallery).clickMenuItem(R.id.action_favourite);
        dropSingletons();
        assertTrue(Favourites.get(gallery).getFavourites().isEmpty());
    }

    @Test
    public void shareOffersTheTitleAndLinkInAChooser() throws Exception {
        GalleryActivity gallery = openGallery(startMain(), 0);
        shadowOf(gallery).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("The last comic " + System.getProperty("countryballs.base_url") + "/?p=25",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(ShadowLog.getLogsForTag("Analytics").toString().contains("&ea=Share"));
    }

    @Test
    public void votesChangeThePostsScoreOnTheServer() throws Exception {
        GalleryActivity gallery = openGallery(startMain(), 0);
        int score = mServer.getScore(25);
        shadowOf(gallery).clickMenuItem(R.id.action_vote_up);
        // The vote runs asynchronously, so the test waits for its toast.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(gallery.getString(R.string.vote_sent), ShadowToast.getTextOfLatestToast());
        assertEquals(score + 1, mServer.getScore(25));

        shadowOf(gallery).clickMenuItem(R.id.action_vote_down);
        // A downvote after the upvote should bring the score back to where it started.
        waitFor(() -> mServer.getScore(25) == score);
    }
}
