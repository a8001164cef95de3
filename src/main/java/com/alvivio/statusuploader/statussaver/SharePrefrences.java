package com.alvivio.statusuploader.statussaver;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Uses its own "MyAppPrefs" file, separate from the "MyPrefs" file used by SharePref.
 */
public class SharePrefrences {
    private static final String PREFS_NAME = "MyAppPrefs";
    private static final String KEY_TERMS_ACCEPTED = "terms_accepted";

    // Method to check if terms and conditions have been accepted
    public static boolean areTermsAccepted(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Stays false until setTermsAccepted is called; nothing here sets it back.
        return prefs.getBoolean(KEY_TERMS_ACCEPTED, false);
    }

    // Method to set terms and conditions as accepted
    public static void setTermsAccepted(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_TERMS_ACCEPTED, true).apply();
    }
}
