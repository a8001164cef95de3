// Stand-in for the CAS ads SDK banner view: an empty FrameLayout, since no ad is ever loaded.
package com.cleversolutions.ads.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cleversolutions.ads.MediationManager;

public class CASBannerView extends FrameLayout {
    private MediationManager manager;

    public CASBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setManager(MediationManager manager) {
        this.manager = manager;
    }

    public void destroy() {
        manager = null;
        removeAllViews();
    }
}
