// Stand-in for the AnyThink/TopOn SDK internals: not the real SDK.
package com.anythink.core.common.cache.contract;

import android.content.Context;

import com.anythink.core.placement.PlacementData;

public interface AdLoadStrategy extends Resettable {
    void tryLoad(Context context, PlacementData placementData, LoadCompleteCallback callback);
}
