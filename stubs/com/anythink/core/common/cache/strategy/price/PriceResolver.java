// Stand-in for the AnyThink/TopOn SDK internals: not the real SDK.
package com.anythink.core.common.cache.strategy.price;

import com.anythink.core.common.model.AdUnitConfig;

public class PriceResolver {
    /** The price the result carries, else the unit's configured price, else "". */
    public static String resolve(String priceData, AdUnitConfig config) {
        if (priceData != null && !priceData.isEmpty()) return priceData;
        return config != null && config.getPrice() != null ? config.getPrice() : "";
    }
}
