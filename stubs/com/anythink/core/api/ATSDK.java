// Stand-in for the AnyThink/TopOn SDK: not the real SDK.
package com.anythink.core.api;

import android.content.Context;

import com.anythink.core.common.config.SdkConfig;

public class ATSDK {
    /**
     * Ignores appId and appKey, which the real SDK initializes with.
     */
    public static void init(Context context, String appId, String appKey) {
        SdkConfig.getInstance().setContext(context.getApplicationContext());
    }

    public static void setDebuggerConfig(Context context, String deviceId, ATDebuggerConfig config) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }
}
