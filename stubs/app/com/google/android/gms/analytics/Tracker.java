package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Google Analytics' tracker: each hit, with the tracking id and the screen set, is
 * logged under the tag "Analytics" and sent nowhere.
 */
public class Tracker {

    private final Map<String, String> mParams = new TreeMap<>();

    Tracker(String trackingId) {
        mParams.put("&tid", trackingId);
    }

    public void setScreenName(String screenName) {
        mParams.put("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> params = new TreeMap<>(mParams);
        params.putAll(hit);
        Log.i("Analytics", params.toString());
    }
}
