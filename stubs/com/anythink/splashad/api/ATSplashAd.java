// Stand-in for the AnyThink/TopOn SDK: not the real SDK.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;

/** Every load answers "no fill" on the main thread, so no ad is ever ready to show. */
public class ATSplashAd {
    private final ATSplashExListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener) {
        this.listener = listener;
    }

    /**
     * The fetch timeout is dropped; the SDK gives up after it.
     */
    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout) {
        this(context, placementId, listener);
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onNoAdError(new AdError("4001", "No fill"));
        });
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity, ViewGroup container) {
    }
}
