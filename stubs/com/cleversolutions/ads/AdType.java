// Stand-in for the CAS ads SDK ad format enum.
package com.cleversolutions.ads;

public enum AdType {
    Banner, Interstitial, Rewarded, Native
}
