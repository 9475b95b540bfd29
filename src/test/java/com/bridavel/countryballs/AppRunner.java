package com.bridavel.countryballs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.widget.ListView;

import com.bridavel.countryballs.backend.Api;
import com.bridavel.countryballs.model.Post;
import com.bridavel.countryballs.utils.ComplexPreferences;
import com.bridavel.countryballs.utils.Favourites;
import com.bridavel.countryballs.utils.Settings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stub server, each test from a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRunner {

    protected StubServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = StubServer.start();
        // Each test starts without state from the last one, and the singletons are built again on
        // first use.
        dropSingletons();
    }

    /**
     * Drops the app's singletons, as a restart of the app does.
     */
    protected static void dropSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{Api.class, Favourites.class, ComplexPreferences.class, Settings.class}) {
            // Each class must keep its instance in a static field named sInstance, or every test
            // fails here.
            Field instance = type.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * Points the app at an address where nothing answers, until the server is started again.
     */
    protected static void breakServer() throws Exception {
        System.setProperty("countryballs.base_url", "http://127.0.0.1:9");
        // The singletons are dropped so they are built again for the new address.
        dropSingletons();
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 20 ms sleep plus 50 ms of looper time. The sleep lets network
        // threads finish, and the idle runs what they posted to the main thread.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 200);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    protected static MainActivity startMain() {
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static ListView feedList(Activity activity) {
        return activity.findViewById(R.id.feed_list);
    }

    /**
     * Taps the drawer's group at the position; no group before Tags has children.
     */
    protected static void pickGroup(MainActivity main, int groupPos) {
        ListView nav = main.findViewById(R.id.nav_list);
        // getChildAt counts rows on screen, so this holds only while the group is visible and no
        // group above it is expanded.
        nav.performItemClick(nav.getChildAt(groupPos), groupPos, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The decoded titles of the posts in the feed, the footer left out.
     */
    public static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        ListView list = feedList(activity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The footer row holds no Post and is skipped.
            if (list.getAdapter().getItem(i) instanceof Post) {
                titles.add(Html.fromHtml(((Post) list.getAdapter().getItem(i)).getTitle()).toString());
            }
        }
        return titles;
    }

    /**
     * Waits for the feed's first page, taps its post at the position, and opens the gallery that
     * the tap starts.
     */
    protected static GalleryActivity openGallery(MainActivity main, int position) throws Exception {
        waitFor(() -> titles(main).size() > position);
        ListView list = feedList(main);
        // Also needs the row on screen. The position passes as the id, matching SimpleAdapter.
        list.performItemClick(list.getChildAt(position), position, position);
        // Robolectric records the intent without starting anything, so the gallery is built from
        // it by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    }
}
