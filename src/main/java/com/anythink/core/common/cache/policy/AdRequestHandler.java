/*
 * Handles finished load results for one placement. On failure it resolves a bid price and reports
 * it; it then applies the unit config's price, updates the retry backoff records and saves the
 * result to persistent storage. The strategy is read from the shared CacheHolder on every call, so
 * results are ignored until a loader has placed an enabled strategy there. Storage is a singleton
 * fetched in the constructor; if that fails, lookups return null and removals and saves do
 * nothing. Price reporting and saving both run on ExecutorManager threads, so they finish after
 * onLoadFinished returns.
 */
package com.anythink.core.common.cache.policy;

import android.text.TextUtils;

import com.anythink.core.common.cache.strategy.AdStatus;
import com.anythink.core.common.cache.contract.AdLoadCallback;
import com.anythink.core.common.cache.contract.CacheHolder;
import com.anythink.core.common.cache.strategy.price.PriceResolver;
import com.anythink.core.common.concurrent.pool.ExecutorManager;
import com.anythink.core.common.config.SdkConfig;
import com.anythink.core.common.model.AdInfo;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.model.AdResult;
import com.anythink.core.common.model.AdStrategy;
import com.anythink.core.common.model.AdUnitConfig;
import com.anythink.core.common.report.EventReporter;
import com.anythink.core.common.storage.AdStorage;

import java.util.Map;

public class AdRequestHandler implements AdLoadCallback {
    private static final String TAG = "b";
    private AdStorage storage;
    /**
     * Backoff records for failed ad sources of this placement, created once in the constructor.
     */
    private final AdRetryCache retryCache;

    private final String placementId;
    private final CacheHolder cacheHolder;

    @Override
    public final void reset() {
        if (retryCache != null) {
            retryCache.clear();
        }
    }

    @Override
    public final AdResult queryStored(String adId) {
        if (storage != null) {
            return storage.query(adId);
        }
        return null;
    }

    @Override
    public final void removeStored(String adId) {
        if (storage != null) {
            storage.remove(adId);
        }
    }

    @Override
    public final void onLoadFinished(final AdLoadParams adLoadParams) {
        AdStrategy currentStrategy = cacheHolder != null ? cacheHolder.getCache() : null;
        // Results are dropped when no strategy is held, when the strategy is disabled, or when the
        // result belongs to another placement.
        if (currentStrategy != null && !currentStrategy.isDisabled()) {
            if (adLoadParams != null && adLoadParams.getPlacementId().equals(placementId)) {
                if (adLoadParams.getResultType() == AdStatus.CallbackType.FAILURE) {

                    // 上报解析出的价格
                    final AdInfo adInfo = adLoadParams.getTrackingInfo();
                    if (adInfo != null) {
                        // The price is resolved from the raw price data against the unit config
                        // for this result's unit key. An empty result, including when the strategy
                        // has no unit configs, means nothing is reported.
                        final String bid = currentStrategy.getUnitConfigs() != null
                                ? PriceResolver.resolve(adLoadParams.getPriceData(), currentStrategy.getUnitConfigs().get(adLoadParams.getUnitKey()))
                                : "";
                        final boolean isLowestPrice = adLoadParams.isLowestPrice();

                        if (!TextUtils.isEmpty(bid)) {
                            // Reporting runs off the calling thread and mutates the shared AdInfo
                            // there, setting flag 1 for a lowest-price result and 2 otherwise.
                            ExecutorManager.getInstance().execute(new Runnable() {
                                @Override
                                public final void run() {
                                    adInfo.setPriceFlag(isLowestPrice ? 1 : 2);
                                    adInfo.setPrice(bid);
                                    EventReporter.getInstance(SdkConfig.getInstance().getContext()).report(3, adInfo);
                                }
                            });
                        }
                    }
                }

                Map<Integer, AdUnitConfig> unitConfigs = currentStrategy.getUnitConfigs();
                AdUnitConfig config = unitConfigs != null ? unitConfigs.get(adLoadParams.getUnitKey()) : null;
                // Without a unit config the result is neither added to the retry records nor
                // saved.
                if (config == null) {
                    adLoadParams.getAdSourceId();
                    adLoadParams.getUnitKey();
                    return;
                }

                // Set before the retry update, which on failure overwrites it with the resolved
                // price, and before the save, so the stored record carries the final price.
                adLoadParams.setPrice(config.getPrice());
                // 重试开启
                if (currentStrategy.isRetryEnabled()) {
                    if (retryCache != null) {
                        retryCache.update(adLoadParams, config, currentStrategy);
                    }
                }

                // The save is queued only after the retry update, so the in-memory backoff state
                // is already current when persistence starts.
                ExecutorManager.getInstance().executeOn(new Runnable() {
                    @Override
                    public final void run() {
                        if (storage != null) {
                            storage.save(adLoadParams);
                        }
                    }
                }, 13);
            }
        }
    }

    private void reportResult(AdLoadParams adLoadParams, AdStrategy currentStrategy) {
        if (adLoadParams != null && adLoadParams.getResultType() == AdStatus.CallbackType.FAILURE) {

            // 上报解析出的价格
            final AdInfo adInfo = adLoadParams.getTrackingInfo();
            if (adInfo == null) {
                return;
            }

            final String bid = currentStrategy != null && currentStrategy.getUnitConfigs() != null
                    ? PriceResolver.resolve(adLoadParams.getPriceData(), currentStrategy.getUnitConfigs().get(adLoadParams.getUnitKey()))
                    : "";
            final boolean isLowestPrice = adLoadParams.isLowestPrice();

            if (!TextUtils.isEmpty(bid)) {
                ExecutorManager.getInstance().execute(new Runnable() {
                    @Override
                    public final void run() {
                        adInfo.setPriceFlag(isLowestPrice ? 1 : 2);
                        adInfo.setPrice(bid);
                        EventReporter.getInstance(SdkConfig.getInstance().getContext()).report(3, adInfo);
                    }
                });
            }
        }
    }

    public AdRequestHandler(String placementId, CacheHolder cacheHolder) {
        this.placementId = placementId;
        this.cacheHolder = cacheHolder;
        retryCache = new AdRetryCache();
        try {
            // Any error getting the storage singleton is swallowed, leaving storage null.
            storage = AdStorage.getInstance(SdkConfig.getInstance().getContext());
        } catch (Throwable e) {}
    }

}
