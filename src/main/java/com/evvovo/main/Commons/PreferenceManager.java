/*
 * One shared wrapper over the default SharedPreferences, built on the first getInstance call;
 * later calls ignore the context they pass.
 */
package com.evvovo.main.Commons;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default SharedPreferences behind a singleton.
 */
public class PreferenceManager {

    private static PreferenceManager instance;
    private final SharedPreferences preferences;

    private PreferenceManager(Context context) {
        // The application context is kept instead of the caller's, so the singleton does not hold
        // on to an activity.
        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static synchronized PreferenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceManager(context);
        }
        return instance;
    }

    public String getStringValue(String key) {
        return preferences.getString(key, null);
    }
}
