// Stand-in for the mediation SDK's banner agent base: a banner agent with a size id and size.
package com.velvovik.mediation;

import com.cleversolutions.ads.AdSize;
import com.cleversolutions.ads.AdType;

public abstract class MediationBannerAgent extends MediationAgent {
    private final int sizeId;
    private final AdSize size;

    public MediationBannerAgent(int sizeId, AdSize size) {
        super(AdType.Banner);
        this.sizeId = sizeId;
        this.size = size;
    }

    public int getSizeId() {
        return sizeId;
    }

    public AdSize getSize() {
        return size;
    }
}
