// Stand-in for the AnyThink/TopOn SDK internals: not the real SDK.
package com.anythink.core.common.storage;

import android.content.Context;

import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.model.AdResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the results in memory, by ad source id. */
public class AdStorage {
    private static final AdStorage INSTANCE = new AdStorage();
    private final Map<String, AdResult> results = new ConcurrentHashMap<>();

    public static AdStorage getInstance(Context context) {
        return INSTANCE;
    }

    public AdResult query(String adSourceId) {
        return results.get(adSourceId);
    }

    public void remove(String adSourceId) {
        results.remove(adSourceId);
    }

    public void save(AdLoadParams params) {
        results.put(params.getAdSourceId(), new AdResult(params));
    }
}
