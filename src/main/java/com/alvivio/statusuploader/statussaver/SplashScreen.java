/*
 * Shows the splash layout, loads the saved locale, then after a two-second delay chooses the next
 * screen and finishes. checkPerm sends a first launch to onboarding and sets the "isFirstLaunch"
 * flag in "MyPrefs" to false, so later launches go to MainAppActivity. The handler created in
 * onCreate is cleared in onDestroy, which drops the delayed call if the splash closes before it
 * fires.
 */
package com.alvivio.statusuploader.statussaver;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Circle;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvivio.statusuploader.statussaver.model.LocaleHelper;
import com.alvivio.statusuploader.statussaver.model.PrefUtil;

public class SplashScreen extends AppCompatActivity {
    Sprite anim = new Circle();
    Handler handler;
    FirebaseAnalytics firebaseAnalytics;
    SharePref sharePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        sharePref = new SharePref(this);

        LocaleHelper.INSTANCE.loadLocale(this);
        Log.e("testcase", "onCreate:premium check " + PrefUtil.Companion.getPremiumString(SplashScreen.this));
        handler = new Handler();
        // checkPerm runs 2000 ms after creation on this thread's looper, unless the user has left
        // the splash screen by then and onDestroy removed it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPerm();
            }
        }, 2000);

    }


    /**
     * Both non-first-launch branches open MainAppActivity. The Main_Activity_Start analytics
     * event, with its message parameter, is logged only when read storage permission is held.
     */
    public void checkPerm() {
        // Retrieve the SharedPreferences object
        SharedPreferences preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        // Get the value of the "isFirstLaunch" key
        boolean isFirstLaunch = preferences.getBoolean("isFirstLaunch", true);

        // Check if the app is being launched for the first time
        if (isFirstLaunch) {

            // The default of true makes a fresh install land here, and the flag is set to false
            // right after, so this branch runs once per install.
            startActivity(new Intent(SplashScreen.this, OnBoardingActivity.class));
            // Update the "isFirstLaunch" key to false
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFirstLaunch", false);
            editor.apply();
        } else {
            if (!PermissionUtils.hasReadStoragePermission(SplashScreen.this)) {
                startActivity(new Intent(SplashScreen.this, MainAppActivity.class));
            } else {
                startActivity(new Intent(SplashScreen.this, MainAppActivity.class));
                Bundle params = new Bundle();
                params.putString("message", "mainActivity button");
                firebaseAnalytics.logEvent("Main_Activity_Start", params);
            }
        }

        Common.startAnimation(SplashScreen.this);
        // finish removes the splash from the back stack, so pressing back in the next screen does
        // not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, including the
        // delayed checkPerm.
        handler.removeCallbacksAndMessages(null);
    }
}
