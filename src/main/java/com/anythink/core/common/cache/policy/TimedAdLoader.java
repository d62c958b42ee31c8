/*
 * Throttled loader that installs a placement's cache strategy into the shared CacheHolder and
 * fetches ads for it on an executor thread. tryLoad is skipped when the strategy is missing or
 * disabled, or when isTooSoon reports that the last load was too recent. The completion callback
 * is called immediately unless the strategy is blocking, in which case the fetcher's success or
 * failure callback calls it. lastLoadTime and loading are plain fields with no locking.
 */
package com.anythink.core.common.cache.policy;

import android.content.Context;

import com.anythink.core.common.cache.contract.AdLoadCallback;
import com.anythink.core.common.cache.contract.AdLoadStrategy;
import com.anythink.core.common.cache.contract.CacheHolder;
import com.anythink.core.common.cache.contract.LoadCompleteCallback;
import com.anythink.core.common.cache.strategy.fetch.AdFetcher;
import com.anythink.core.common.concurrent.pool.ExecutorManager;
import com.anythink.core.common.model.AdStrategy;
import com.anythink.core.common.model.CachedAd;
import com.anythink.core.placement.PlacementData;

import java.util.List;

public class TimedAdLoader implements AdLoadStrategy {
    private static final String TAG = "e";

    private final String placementId;

    private long lastLoadTime;
    private boolean loading;

    private final CacheHolder cacheHolder;
    private final AdLoadCallback requestCallback;

    private AdFetcher createFetcher(final Context context, final PlacementData placementData, final LoadCompleteCallback callback, final AdStrategy adStrategy) {
        AdFetcher adFetcher = new AdFetcher(context, placementData, adStrategy, TimedAdLoader.this.requestCallback);
        adFetcher.setCallback(new AdFetcher.FetchCallback() {
            @Override
            public void onSuccess(List<CachedAd> ads, boolean refreshNow) {
                // Fetched ads replace the cached list on the same strategy object that was
                // installed in the CacheHolder.
                adStrategy.setCachedAds(ads);
                // The callback fires here only for blocking loads; non-blocking loads already
                // completed before the fetch.
                if (callback != null && refreshNow) {
                    callback.onComplete();
                }
            }

            @Override
            public void onFailure(boolean refreshNow) {
                if (callback != null && refreshNow) {
                    callback.onComplete();
                }
            }
        });
        return adFetcher;
    }

    @Override
    public final void tryLoad(final Context context, final PlacementData placementData, final LoadCompleteCallback callback) {
        if (placementData == null) {
            callback.onComplete();
            return;
        }

        final AdStrategy adStrategy = placementData.getCacheStrategy();
        boolean isInvalid = adStrategy == null || adStrategy.isDisabled();
        // Throttling compares against the time of the last started load; reset sets it to 0.
        boolean isTooSoon = adStrategy != null && adStrategy.isTooSoon(lastLoadTime);
        if (!isInvalid && !isTooSoon) {
            // 记录加载中的状态
            loading = true;
            // 更新当前时间为发起加载的时间
            lastLoadTime = System.currentTimeMillis();

            // 更新缓存备份一份策略数据
            if (this.cacheHolder != null) {
                // Installed before the fetch is queued, so lookups and result handling use this
                // strategy from the start.
                this.cacheHolder.setCache(adStrategy);
            }

            // Blocking strategies hold the caller's callback until the fetch reports success or
            // failure.
            final boolean refreshNow = adStrategy.isBlockingLoad();
            if (!refreshNow) {
                callback.onComplete();
            }

            ExecutorManager.getInstance().executeOn(new Runnable() {
                @Override
                public final void run() {
                    createFetcher(context, placementData, callback, adStrategy).fetch(refreshNow);
                }
            }, 13);
        } else {
            if (isInvalid) {
                // The disabled notice is sent only on the first invalid call after a started load,
                // since loading is then cleared; a too-soon skip leaves loading unchanged.
                if (loading) {
                    // 策略失效时通知
                    loading = false;
                    StrategyStateNotifier.onStrategyDisabled(placementId);
                }
            }
            callback.onComplete();
        }
    }

    @Override
    public final void reset() {
        loading = false;
        lastLoadTime = 0;
    }

    public TimedAdLoader(String placementId, CacheHolder cacheHolder, AdLoadCallback requestCallback) {
        this.placementId = placementId;
        this.cacheHolder = cacheHolder;
        this.requestCallback = requestCallback;
    }

}
