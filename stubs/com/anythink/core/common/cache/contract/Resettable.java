// Stand-in for the AnyThink/TopOn SDK internals: not the real SDK.
package com.anythink.core.common.cache.contract;

public interface Resettable {
    void reset();
}
