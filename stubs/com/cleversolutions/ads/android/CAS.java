// Stand-in for the CAS ads SDK entry point: builds a manager that never has an ad to show.
package com.cleversolutions.ads.android;

import android.app.Activity;
import android.content.Context;

import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdLoadCallback;
import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.MediationManager;

import java.util.ArrayList;
import java.util.List;

public final class CAS {
    public static final Settings settings = new Settings();

    private CAS() {
    }

    public static MediationManager buildManager(Context context) {
        return new NoAdsManager();
    }

    public static final class Settings {
        Settings() {
        }

        /** 5 is the manual loading mode. */
        public int getLoadingMode() {
            return 5;
        }
    }

    static final class NoAdsManager implements MediationManager {
        private final List<AdLoadCallback> onAdLoadEvent = new ArrayList<>();

        @Override
        public boolean isInterstitialReady() {
            return false;
        }

        @Override
        public void loadInterstitial() {
            // Every registered listener is told of a failure at once, with no network request,
            // unlike the SDK, which tries to load an ad; looping over a copy lets a listener
            // unregister itself during the loop.
            for (AdLoadCallback callback : new ArrayList<>(onAdLoadEvent)) {
                callback.onAdFailedToLoad(AdType.Interstitial, "No ads available");
            }
        }

        @Override
        public void showInterstitial(Activity activity, AdCallback callback) {
            if (callback != null) {
                callback.onShowFailed("Ad not ready");
            }
        }

        @Override
        public List<AdLoadCallback> getOnAdLoadEvent() {
            return onAdLoadEvent;
        }
    }
}
