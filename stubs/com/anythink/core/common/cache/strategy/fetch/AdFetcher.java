// Stand-in for the AnyThink/TopOn SDK internals: not the real SDK.
package com.anythink.core.common.cache.strategy.fetch;

import android.content.Context;

import com.anythink.core.common.cache.contract.AdLoadCallback;
import com.anythink.core.common.model.AdStrategy;
import com.anythink.core.common.model.CachedAd;
import com.anythink.core.placement.PlacementData;

import java.util.List;

/** No ad server is reachable here: every fetch fails. */
public class AdFetcher {
    private FetchCallback callback;

    public AdFetcher(Context context, PlacementData placementData, AdStrategy adStrategy, AdLoadCallback loadCallback) {
    }

    public void setCallback(FetchCallback callback) {
        this.callback = callback;
    }

    public void fetch(boolean refreshNow) {
        if (callback != null) callback.onFailure(refreshNow);
    }

    public interface FetchCallback {
        void onSuccess(List<CachedAd> ads, boolean refreshNow);

        void onFailure(boolean refreshNow);
    }
}
