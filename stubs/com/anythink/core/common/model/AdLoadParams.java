// Stand-in for the AnyThink/TopOn SDK internals: not the real SDK.
package com.anythink.core.common.model;

/** The result of one ad source's load for a placement. */
public class AdLoadParams {
    private final String placementId;
    private final String adSourceId;
    private final int unitKey;
    private final int resultType;
    private final String priceData;
    private final AdInfo trackingInfo = new AdInfo();
    private String price;

    public AdLoadParams(String placementId, String adSourceId, int unitKey, int resultType, String priceData) {
        this.placementId = placementId;
        this.adSourceId = adSourceId;
        this.unitKey = unitKey;
        this.resultType = resultType;
        this.priceData = priceData;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public int getUnitKey() {
        return unitKey;
    }

    public int getResultType() {
        return resultType;
    }

    public String getPriceData() {
        return priceData;
    }

    public AdInfo getTrackingInfo() {
        return trackingInfo;
    }

    public boolean isLowestPrice() {
        return false;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
