// Stand-in for the CAS ads SDK mediation manager.
package com.cleversolutions.ads;

import android.app.Activity;

import java.util.List;

public interface MediationManager {
    boolean isInterstitialReady();

    void loadInterstitial();

    void showInterstitial(Activity activity, AdCallback callback);

    List<AdLoadCallback> getOnAdLoadEvent();
}
