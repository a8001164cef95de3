// Stand-in for the CAS ads SDK handle of a shown ad.
package com.cleversolutions.ads;

public interface AdStatusHandler {
    String getNetwork();
}
