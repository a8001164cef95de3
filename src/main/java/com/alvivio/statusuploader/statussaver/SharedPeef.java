/*
 * Keeps a duration integer and an intro flag in the private "PRIVATE" preferences file, and each
 * setter applies a single key.
 */
package com.alvivio.statusuploader.statussaver;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPeef {
    private static final String PRIVATE = "PRIVATE";
    private static final String DURATION = "DURATION";
    private static final String INTRO = "INTRO";
    Context context;
    SharedPreferences sharedPreferences;

    public SharedPeef(Context context) {
        this.context = context;
        sharedPreferences = this.context.getSharedPreferences(PRIVATE, Context.MODE_PRIVATE);
    }

    public void setDuration(int duration) {
        sharedPreferences.edit().putInt(DURATION, duration).apply();
    }

    public int getDuration() {
        // Falls back to 29000 until setDuration has stored a value.
        return sharedPreferences.getInt(DURATION, 29000);
    }

    public void setIntro(boolean intro) {
        sharedPreferences.edit().putBoolean(INTRO, intro).apply();
    }

    public boolean getIntro() {
        // Reads false until setIntro stores true.
        return sharedPreferences.getBoolean(INTRO, false);
    }
}
