// Stand-in for the AnyThink/TopOn SDK internals: not the real SDK.
package com.anythink.core.common.model;

public class AdUnitConfig {
    private final String price;

    public AdUnitConfig(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
