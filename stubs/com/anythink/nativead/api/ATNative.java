// Stand-in for the AnyThink/TopOn SDK: not the real SDK.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

/** Every request answers "no fill" on the main thread; no native ad is ever held. */
public class ATNative {
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onNativeAdLoadFail(new AdError("4001", "No fill"));
        });
    }

    public NativeAd getNativeAd() {
        return null;
    }
}
