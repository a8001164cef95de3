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
        // Mode 0 is the same as Context.MODE_PRIVATE.
        sharedPreferences = this.context.getSharedPreferences(PRIVATE, 0);
    }

    public void setDuration(int duration) {
        sharedPreferences.edit().putInt(DURATION, duration).apply();
    }

    public int getDuration() {
        // Returns 29000 when no duration has been stored.
        return sharedPreferences.getInt(DURATION, 29000);
    }

    /**
     * The parameter is named duration but it sets the INTRO flag.
     */
    public void setIntro(boolean duration) {
        sharedPreferences.edit().putBoolean(INTRO, duration).apply();
    }

    public boolean getIntro() {
        // False until setIntro(true) has been stored.
        return sharedPreferences.getBoolean(INTRO, false);
    }
}
