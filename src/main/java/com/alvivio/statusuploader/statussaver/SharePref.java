/*
 * Stores a locale code and a locale display name as strings in the private "MyPrefs" preferences
 * file, which SplashScreen also reads for its first-launch flag. Each getter logs the value and
 * returns an empty string when the key was never written.
 */
package com.alvivio.statusuploader.statussaver;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharePref {
    private static final String PREF_NAME = "MyPrefs";
    private static final String LOCALE_KEY = "locale";
    private static final String LOCALE_NAME ="locale_name";
    private SharedPreferences sharedPreferences;
    public SharePref(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getLocale() {
        String locale= sharedPreferences.getString(LOCALE_KEY, "");
        Log.e("TAG6", "getLocale: "+locale);
        return locale;
    }

    /**
     * apply writes to disk in the background, but a get right after this returns the new value
     * from memory.
     */
    public void setLocale(String locale) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LOCALE_KEY, locale);
        editor.apply();
    }

    public void setLocaleName(String localeName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LOCALE_NAME, localeName);
        editor.apply();
    }
    public String getLocaleName() {
        String localeName=sharedPreferences.getString(LOCALE_NAME, "");
        Log.e("TAG6", "getLocale: "+localeName);
        return localeName;
    }
}
