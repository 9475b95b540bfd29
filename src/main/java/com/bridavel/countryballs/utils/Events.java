/*
 * Sends favourite and share actions to analytics through GATracker, labelled with the post title
 * and carrying no value.
 */
package com.bridavel.countryballs.utils;

public class Events {

    private static final String EVENT_FAVOURITE = "Favourite";
    private static final String EVENT_SHARE = "Share";

    public static void trackFavourite(String postTitle) {
        GATracker.trackActionEvent(EVENT_FAVOURITE, postTitle, null);
    }

    public static void trackShare(String postTitle) {
        GATracker.trackActionEvent(EVENT_SHARE, postTitle, null);
    }

}
