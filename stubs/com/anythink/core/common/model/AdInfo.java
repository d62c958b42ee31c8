// Stand-in for the AnyThink/TopOn SDK internals: not the real SDK.
package com.anythink.core.common.model;

public class AdInfo {
    private int priceFlag;
    private String price;

    public void setPriceFlag(int priceFlag) {
        this.priceFlag = priceFlag;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "price=" + price + " flag=" + priceFlag;
    }
}
