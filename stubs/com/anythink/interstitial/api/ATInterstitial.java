// Stand-in for the AnyThink/TopOn SDK: not the real SDK.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

/** Every load answers "no fill" on the main thread, so no ad is ever ready to show. */
public class ATInterstitial {
    private ATInterstitialExListener listener;

    /**
     * Placement id is ignored; the SDK loads ads for it.
     */
    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onInterstitialAdLoadFail(new AdError("4001", "No fill"));
        });
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity) {
    }
}
