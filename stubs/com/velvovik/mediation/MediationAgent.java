// Stand-in for the mediation SDK's ad agent base: records the last revenue and load error it was told.
package com.velvovik.mediation;

import com.cleversolutions.ads.AdType;

public abstract class MediationAgent {
    public double lastRevenue;
    public int lastPrecision;
    public String lastErrorMessage;
    public int lastErrorCode;
    public int lastDelayMillis = -1;
    private final AdType adType;

    public MediationAgent(AdType adType) {
        this.adType = adType;
    }

    public AdType getAdType() {
        return adType;
    }

    public void onAdRevenuePaid(double revenue, int precision) {
        lastRevenue = revenue;
        lastPrecision = precision;
    }

    public void onAdFailedToLoad(int code) {
        onAdFailedToLoad(null, code, -1);
    }

    public void onAdFailedToLoad(String message, int code) {
        onAdFailedToLoad(message, code, -1);
    }

    public void onAdFailedToLoad(String message, int code, int delayMillis) {
        lastErrorMessage = message;
        lastErrorCode = code;
        lastDelayMillis = delayMillis;
    }
}
