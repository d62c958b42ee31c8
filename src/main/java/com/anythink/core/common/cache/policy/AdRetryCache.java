/*
 * Keeps per-ad-source backoff records for failed loads and hands the list to the strategy after
 * each result. A failure with a resolvable price adds a record with a 30 s delay, or doubles an
 * existing record's delay up to one hour. A failure with no price, or a success, removes the
 * record. The list is created lazily with double-checked locking and is a CopyOnWriteArrayList, so
 * it can be iterated while other threads add or remove records.
 */
package com.anythink.core.common.cache.policy;

import android.text.TextUtils;

import com.anythink.core.common.cache.strategy.AdStatus;
import com.anythink.core.common.cache.strategy.price.PriceResolver;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.model.AdStrategy;
import com.anythink.core.common.model.AdUnitConfig;
import com.anythink.core.common.model.CachedAd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdRetryCache {
    private static final String TAG = "c";
    /**
     * Volatile so that the lazy creation in update is seen by other threads; null until the first
     * update.
     */
    private volatile List<CachedAd> entries;

    private static final long DEFAULT_DELAY_MS = 30000L;
    private static final long MAX_DELAY_MS = 3600000L;

    // 查找指定广告缓存（按广告 ID 比对）
    private static CachedAd findEntry(String adId, List<CachedAd> cache) {
        // Returns the first record whose ID equals adId, or null for a null or empty list.
        CachedAd result = null;
        if (cache != null && !cache.isEmpty()) {
            for (CachedAd store : cache) {
                if (store.getId().equals(adId)) {
                    result = store;
                    break;
                }
            }
        }
        return result;
    }

    // 清空失败缓存
    public final void clear() {
        // Empties the list in place rather than dropping it, so later updates reuse the same list
        // object.
        if (entries != null) {
            entries.clear();
        }
    }

    // 移除异常缓存
    private static void removeEntry(CachedAd store, List<CachedAd> cache) {
        if (store != null && cache != null) {
            // Removes by equality; this is a no-op when the record was not found.
            cache.remove(store);
        }
    }

    // 更新失败缓存，通过指数延迟设定下次允许请求时间
    public final void update(AdLoadParams params, AdUnitConfig config, AdStrategy currentStrategy) {
        if (entries == null) {
            synchronized (this) {
                if (entries == null) {
                    entries = new CopyOnWriteArrayList<>();
                }
            }
        }

        CachedAd target = null;
        String adId = params.getAdSourceId();
        int status = params.getResultType();
        long delayAmount;
        target = findEntry(adId, entries);
        if (status == AdStatus.CallbackType.FAILURE) {
            // 解析价格
            String price = PriceResolver.resolve(params.getPriceData(), config);
            // Overwrites the unit-config price the handler set, so an empty price is stored when
            // none resolves.
            params.setPrice(price);
            // 价格为空时移除已有记录
            if (TextUtils.isEmpty(price)) {
                removeEntry(target, entries);
                currentStrategy.setRetryAds(entries);
            } else {
                if (target != null) {
                    // A stored delay of zero or less restarts the sequence at the default.
                    delayAmount = target.getDelay();
                    // 之前有延迟设置；延迟时间为原时间 2 倍
                    if (delayAmount > 0) {
                        // Example: delays run 30000, 60000, 120000 and so on up to 1920000; the
                        // next doubling gives 3840000, which is capped to 3600000 and stays there.
                        delayAmount = 2 * delayAmount;
                    } else {
                        // 没有有效的延迟时间，使用默认值
                        delayAmount = DEFAULT_DELAY_MS;
                    }

                    // 最长延迟时间设定
                    if (delayAmount >= MAX_DELAY_MS) {
                        delayAmount = MAX_DELAY_MS;
                    }
                    target.setDelay(delayAmount);
                    currentStrategy.setRetryAds(this.entries);
                } else {
                    // 第一次失败 设置初始延迟
                    CachedAd store = CachedAd.create(adId, AdStatus.ValidityType.TEMPORARY);
                    store.setDelay(DEFAULT_DELAY_MS);
                    if (entries != null) {
                        entries.add(store);
                    }
                    currentStrategy.setRetryAds(this.entries);
                }
            }
        } else if (status == AdStatus.CallbackType.SUCCESS) {
            // 移除已有的延迟记录
            removeEntry(target, entries);
            currentStrategy.setRetryAds(this.entries);
        } else {
            // Other result types change no record but still hand the list to the strategy.
            currentStrategy.setRetryAds(entries);
        }

    }

    // 加倍已有记录的延迟，或以初始延迟新增记录
    private static void applyBackoff(String adId, CachedAd target, List<CachedAd> cache) {
        long delayAmount;
        if (target != null) {
            delayAmount = target.getDelay();
            // 之前有延迟设置；延迟时间为原时间 2 倍
            if (delayAmount > 0) {
                delayAmount = 2 * delayAmount;
            } else {
                // 没有有效的延迟时间，使用默认值
                delayAmount = DEFAULT_DELAY_MS;
            }

            // 最长延迟时间设定
            if (delayAmount >= MAX_DELAY_MS) {
                delayAmount = MAX_DELAY_MS;
            }

            target.setDelay(delayAmount);
        } else {
            // 第一次失败 设置初始延迟
            CachedAd store = CachedAd.create(adId, AdStatus.ValidityType.TEMPORARY);
            store.setDelay(DEFAULT_DELAY_MS);
            if (cache != null) {
                cache.add(store);
            }
        }
    }

}
