package com.alvivio.statusuploader.statussaver;

import android.app.Application;
import android.content.Context;

import com.cleversolutions.ads.MediationManager;
import com.cleversolutions.ads.android.CAS;

import khangtran.preferenceshelper.PrefHelper;

/**
 * Holds the application context and the ad manager that the screens read statically.
 */
public class App extends Application {
    public static Context context;
    public static MediationManager adManager;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        PrefHelper.initHelper(this);
        adManager = CAS.buildManager(this);
    }
}
