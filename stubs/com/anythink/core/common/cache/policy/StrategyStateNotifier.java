// Stand-in for the AnyThink/TopOn SDK internals: not the real SDK.
package com.anythink.core.common.cache.policy;

import android.util.Log;

public class StrategyStateNotifier {
    public static void onStrategyDisabled(String placementId) {
        Log.i("anythink", "cache strategy disabled for placement " + placementId);
    }
}
