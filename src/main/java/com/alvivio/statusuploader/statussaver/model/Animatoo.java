package com.alvivio.statusuploader.statussaver.model;

import android.app.Activity;

import com.alvivio.statusuploader.statussaver.R;

/**
 * Activity transitions.
 */
public class Animatoo {

    /**
     * The new screen slides in from the right while the old one leaves to the left.
     */
    public static void animateSlideLeft(Activity activity) {
        activity.overridePendingTransition(R.anim.animate_slide_left_enter, R.anim.animate_slide_left_exit);
    }
}
