// Stand-in for the AnyThink/TopOn SDK internals: not the real SDK.
package com.anythink.core.common.model;

public class AdResult {
    private final AdLoadParams params;

    public AdResult(AdLoadParams params) {
        this.params = params;
    }
}
