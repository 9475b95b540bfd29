/*
 * Wraps the default SharedPreferences to remember whether the user has learned the navigation
 * drawer, with a single instance bound to the application context.
 */
package com.bridavel.countryballs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Settings {

    private static Settings sInstance;

    private SharedPreferences mPrefs;

    private static final String PREF_USER_LEARNED_DRAWER = "PREF_USER_LEARNED_DRAWER";

    private Settings(Context c) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(c.getApplicationContext());
    }

    public static Settings getInstance(Context c) {
        if (sInstance == null) {
            sInstance = new Settings(c);
        }
        return sInstance;
    }

    public void setUserLearnedDrawer() {
        // apply writes asynchronously; the flag only ever goes from false to true, and it reads
        // false until it is set.
        mPrefs.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
    }

    public boolean hasUserLearnedDrawer() {
        return mPrefs.getBoolean(PREF_USER_LEARNED_DRAWER, false);
    }
}
