// Stand-in for the CAS ads SDK callback that also hears of ad revenue.
package com.cleversolutions.ads;

public interface AdPaidCallback extends AdCallback {
    void onAdRevenuePaid(AdStatusHandler ad);
}
