/*
 * Tests the ad cache rules under Robolectric. They cover how failed loads back off in the retry
 * list, how one placement's load results add and remove retry records, how lookups pick a cached
 * entry, and when a timed loader replaces the strategy held in memory. UNITS maps unit 7 to one
 * config, shared by all four tests.
 */
package com.anythink.core.common.cache.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.anythink.core.common.cache.strategy.AdStatus;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.AdStrategy;
import com.anythink.core.common.model.AdUnitConfig;
import com.anythink.core.common.model.CachedAd;
import com.anythink.core.placement.PlacementData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CachePolicyTest {
    private static final int FAILURE = AdStatus.CallbackType.FAILURE;
    private static final Map<Integer, AdUnitConfig> UNITS = Map.of(7, new AdUnitConfig("0.5"));

    @Test
    public void failedLoadsBackOffFromThirtySecondsDoublingToOneHour() {
        AdRetryCache cache = new AdRetryCache();
        AdStrategy strategy = new AdStrategy(false, true, false, 0, UNITS);
        // The delay doubles per failure from 30000 ms; the eighth would be 30000 × 2^7 = 3840000,
        // above the 3600000 cap, so the last two stay at one hour.
        long[] expected = {30000, 60000, 120000, 240000, 480000, 960000, 1920000, 3600000, 3600000};
        for (long delay : expected) {
            cache.update(new AdLoadParams("p", "src", 7, FAILURE, "1.2"), UNITS.get(7), strategy);
            // Repeated failures of the same placement and unit update one record instead of adding
            // more.
            assertEquals(1, strategy.getRetryAds().size());
            assertEquals(delay, strategy.getRetryAds().get(0).getDelay());
        }
        // A failure whose price resolves empty drops the record.
        cache.update(new AdLoadParams("p", "src", 7, FAILURE, null), new AdUnitConfig(""), strategy);
        // The same placement and unit with no price leaves the retry list empty.
        assertTrue(strategy.getRetryAds().isEmpty());
    }

    @Test
    public void failureOfThisPlacementIsFoundInRetryListUntilSuccess() {
        MemoryCacheHolder holder = new MemoryCacheHolder();
        // With no strategy set, the holder finds nothing.
        assertNull(holder.findCachedAd(new AdRequest("src")));
        holder.setCache(new AdStrategy(false, true, false, 0, UNITS));
        AdRequestHandler handler = new AdRequestHandler("p", holder);

        // A handler built for "p" ignores results of placement "other".
        handler.onLoadFinished(new AdLoadParams("other", "src", 7, FAILURE, "1.2"));
        assertNull(holder.findCachedAd(new AdRequest("src")));
        handler.onLoadFinished(new AdLoadParams("p", "src", 7, FAILURE, "1.2"));
        // A failure of its own placement leaves a retry record, found by its source with the first
        // 30000 ms delay.
        assertEquals(30000, holder.findCachedAd(new AdRequest("src")).getDelay());

        // A success for the same placement removes the record again.
        handler.onLoadFinished(new AdLoadParams("p", "src", 7, AdStatus.CallbackType.SUCCESS, "1.2"));
        assertNull(holder.findCachedAd(new AdRequest("src")));
    }

    @Test
    public void lookupTakesFirstEntryOfTheIdAndSkipsRetryListWhenRetryIsOff() {
        MemoryCacheHolder holder = new MemoryCacheHolder();
        // Second flag off: this is the strategy whose retry list the test name says is skipped.
        AdStrategy strategy = new AdStrategy(false, false, false, 0, UNITS);
        CachedAd kept = CachedAd.create("b", AdStatus.ValidityType.PERMANENT);
        strategy.setCachedAds(Arrays.asList(CachedAd.create("a", AdStatus.ValidityType.TEMPORARY),
                CachedAd.create("a", AdStatus.ValidityType.PERMANENT), kept));
        CachedAd retry = CachedAd.create("c", AdStatus.ValidityType.TEMPORARY);
        retry.setDelay(30000);
        strategy.setRetryAds(Arrays.asList(retry));
        holder.setCache(strategy);

        // The first "a" is a TEMPORARY record past its time: the search ends there.
        assertNull(holder.findCachedAd(new AdRequest("a")));
        // Returns the very instance stored, not a copy.
        assertSame(kept, holder.findCachedAd(new AdRequest("b")));
        // "c" exists only in the retry list, so the lookup finds nothing.
        assertNull(holder.findCachedAd(new AdRequest("c")));
        // reset drops the held strategy, so even "b" is gone.
        holder.reset();
        assertNull(holder.findCachedAd(new AdRequest("b")));
    }

    @Test
    public void loaderStartsAgainOnlyAfterIntervalOrReset() {
        MemoryCacheHolder holder = new MemoryCacheHolder();
        TimedAdLoader loader = new TimedAdLoader("p", holder, null);
        // Both carry a 60000 ms interval; the second tryLoad falls inside the first's interval and
        // first is kept.
        AdStrategy first = new AdStrategy(false, false, false, 60000, UNITS);
        AdStrategy second = new AdStrategy(false, false, false, 60000, UNITS);
        int[] completed = {0};

        loader.tryLoad(RuntimeEnvironment.getApplication(), new PlacementData(first), () -> completed[0]++);
        loader.tryLoad(RuntimeEnvironment.getApplication(), new PlacementData(second), () -> completed[0]++);
        assertSame(first, holder.getCache());
        // Even a strategy with interval 0 and its first flag set does not replace first inside
        // that window.
        loader.tryLoad(RuntimeEnvironment.getApplication(), new PlacementData(new AdStrategy(true, false, false, 0, UNITS)), () -> completed[0]++);
        assertSame(first, holder.getCache());

        // reset ends the window, so the next tryLoad takes second.
        loader.reset();
        loader.tryLoad(RuntimeEnvironment.getApplication(), new PlacementData(second), () -> completed[0]++);
        assertSame(second, holder.getCache());
        // All four calls ran their completion, including the two that kept the old strategy.
        assertEquals(4, completed[0]);
    }
}
