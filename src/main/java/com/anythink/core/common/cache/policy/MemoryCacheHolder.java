/*
 * Holds the strategy most recently installed for a placement and answers cache lookups for
 * requests from it. A request's ad source is searched in the main cached list first and, only when
 * retry is enabled on the strategy, in the retry list. reset drops the strategy, after which every
 * lookup returns null.
 */
package com.anythink.core.common.cache.policy;

import com.anythink.core.common.cache.strategy.AdStatus;
import com.anythink.core.common.cache.contract.CacheHolder;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.AdStrategy;
import com.anythink.core.common.model.CachedAd;

import java.util.List;

public class MemoryCacheHolder implements CacheHolder {
    private static final String TAG = "a";
    private AdStrategy cache;

    @Override
    public final AdStrategy getCache() {
        return cache;
    }

    @Override
    public final CachedAd findCachedAd(AdRequest adRequest) {
        CachedAd cachedAd = null;
        AdStrategy adStrategy = cache;
        if (adStrategy != null) {
            // 查询缓存
            if (adRequest != null) {
                // 优先查找主缓存列表
                String currentId = adRequest.getAdSourceId();
                List<CachedAd> cachedAds = adStrategy.getCachedAds();
                List<CachedAd> retryAds = adStrategy.getRetryAds();
                cachedAd = findEntry(currentId, cachedAds);
                if (cachedAd == null && adStrategy.isRetryEnabled()) {
                    // 开启了重试开关
                    cachedAd = findEntry(currentId, retryAds);
                }
            }
        }
        return cachedAd;
    }

    private static CachedAd findEntry(String id, List<CachedAd> cache) {
        CachedAd result = null;
        if (cache != null && !cache.isEmpty()) {
            // 取第一个 ID 相同的记录，已过期则返回空
            for (CachedAd store : cache) {
                if (id.equals(store.getId())) {
                    // Only the first record with a matching ID is checked. A TEMPORARY record
                    // whose expiry time has passed yields null even if a later record has the same
                    // ID; records of other types are never treated as expired.
                    if (store.getType() != AdStatus.ValidityType.TEMPORARY || System.currentTimeMillis() <= store.getExpireTime()) {
                        result = store;
                    }
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public final void setCache(AdStrategy cache) {
        this.cache = cache;
    }

    @Override
    public final void reset() {
        this.cache = null;
    }
}
