// Stand-in for the AnyThink/TopOn SDK internals: not the real SDK.
package com.anythink.core.common.model;

import java.util.List;
import java.util.Map;

/** A placement's cache strategy: its switches, unit configs and the cached and retry lists. */
public class AdStrategy {
    private final boolean disabled;
    private final boolean retryEnabled;
    private final boolean blockingLoad;
    private final long minLoadIntervalMs;
    private final Map<Integer, AdUnitConfig> unitConfigs;
    private List<CachedAd> cachedAds;
    private List<CachedAd> retryAds;

    public AdStrategy(boolean disabled, boolean retryEnabled, boolean blockingLoad, long minLoadIntervalMs,
                      Map<Integer, AdUnitConfig> unitConfigs) {
        this.disabled = disabled;
        this.retryEnabled = retryEnabled;
        this.blockingLoad = blockingLoad;
        this.minLoadIntervalMs = minLoadIntervalMs;
        this.unitConfigs = unitConfigs;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public boolean isBlockingLoad() {
        return blockingLoad;
    }

    public boolean isTooSoon(long lastLoadTime) {
        return System.currentTimeMillis() - lastLoadTime < minLoadIntervalMs;
    }

    public Map<Integer, AdUnitConfig> getUnitConfigs() {
        return unitConfigs;
    }

    public List<CachedAd> getCachedAds() {
        return cachedAds;
    }

    public void setCachedAds(List<CachedAd> cachedAds) {
        this.cachedAds = cachedAds;
    }

    public List<CachedAd> getRetryAds() {
        return retryAds;
    }

    public void setRetryAds(List<CachedAd> retryAds) {
        this.retryAds = retryAds;
    }
}
