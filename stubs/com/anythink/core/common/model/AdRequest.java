// Stand-in for the AnyThink/TopOn SDK internals: not the real SDK.
package com.anythink.core.common.model;

public class AdRequest {
    private final String adSourceId;

    public AdRequest(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public String getAdSourceId() {
        return adSourceId;
    }
}
