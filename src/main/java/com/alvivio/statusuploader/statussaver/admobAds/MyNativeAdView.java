package com.alvivio.statusuploader.statussaver.admobAds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The place a native ad would fill in the saving dialog; it stays an empty container.
 */
public class MyNativeAdView extends FrameLayout {
    public MyNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
