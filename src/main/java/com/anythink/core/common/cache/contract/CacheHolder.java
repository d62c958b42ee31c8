/*
 * Contract for holding one placement's current cache strategy in memory and finding a cached ad
 * for a request.
 */
package com.anythink.core.common.cache.contract;

import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.AdStrategy;
import com.anythink.core.common.model.CachedAd;

public interface CacheHolder extends Resettable {

    AdStrategy getCache();

    CachedAd findCachedAd(AdRequest adRequest);

    void setCache(AdStrategy cached);

}
