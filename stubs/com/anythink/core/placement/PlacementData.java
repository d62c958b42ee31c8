// Stand-in for the AnyThink/TopOn SDK internals: not the real SDK.
package com.anythink.core.placement;

import com.anythink.core.common.model.AdStrategy;

public class PlacementData {
    private final AdStrategy cacheStrategy;

    public PlacementData(AdStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
    }

    public AdStrategy getCacheStrategy() {
        return cacheStrategy;
    }
}
