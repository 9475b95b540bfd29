/*
 * Builds one analytics tracker when the process starts and keeps it in a static field for the rest
 * of the app to report through.
 */
package com.bridavel.countryballs;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class App extends Application {

    private static final String TRACKING_ID = "UA-00000000-0";

    private static Tracker sTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        sTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Tracker getTracker() {
        return sTracker;
    }
}
