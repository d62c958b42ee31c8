// Stand-in for the AnyThink/TopOn SDK: not the real SDK.
package com.anythink.core.api;

public class ATAdInfo {
    public int getNetworkFirmId() {
        return 0;
    }

    public String getFormat() {
        return "";
    }

    public String getNetworkPlacementId() {
        return "";
    }

    public double getPublisherRevenue() {
        return 0;
    }

    public String getCurrency() {
        return "";
    }
}
