// Stand-in for the AnyThink/TopOn SDK: not the real SDK.
package com.anythink.nativead.api;

import android.view.View;

public class NativeAd {
    public void setNativeEventListener(ATNativeEventListener listener) {
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    public boolean isNativeExpress() {
        return false;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
    }

    /**
     * Always null here; the real SDK returns the ad's material.
     */
    public ATNativeMaterial getAdMaterial() {
        return null;
    }

    public void prepare(ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
    }
}
