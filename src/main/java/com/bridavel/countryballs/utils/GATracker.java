/*
 * Sends screen views and action events to the analytics tracker supplied by App. A screen view
 * first sets the tracker's screen name, which stays set for later hits. Action events always use
 * the Actions category.
 */
package com.bridavel.countryballs.utils;

import android.text.Html;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bridavel.countryballs.App;

/**
 * Google Analytics utility class for GAing all the things.
 *
 */
public class GATracker {

    public static final String SCREEN_FEED = "Feed";
    public static final String SCREEN_GALLERY = "Gallery";
    private static final String CATEGORY_ACTIONS = "Actions";

    public static void trackScreen(String screenName) {
        Tracker tracker = App.getTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    public static void trackActionEvent(String action, String label, Long value) {
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(CATEGORY_ACTIONS)
                .setAction(action);

        if (label != null) {
            // Labels go through Html.fromHtml so that markup and entities in post titles become
            // plain text, e.g. &amp; becomes &.
            eventBuilder.setLabel(Html.fromHtml(label).toString());
        }

        if (value != null) {
            eventBuilder.setValue(value);
        }


        App.getTracker().send(eventBuilder.build());
    }

}
