package com.velvovik.adapters.ironsource;

import com.cleversolutions.ads.AdSize;
import com.velvovik.mediation.MediationBannerAgent;

/**
 * The IronSource mediation agent: a banner agent that keeps the network and instance its
 * impressions came from.
 */
public class IronSourceAgent extends MediationBannerAgent {
    private String adNetwork;
    private String instanceId;

    public IronSourceAgent(int sizeId, AdSize size) {
        super(sizeId, size);
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }
}
