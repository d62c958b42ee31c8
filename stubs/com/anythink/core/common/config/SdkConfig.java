// Stand-in for the AnyThink/TopOn SDK internals: not the real SDK.
package com.anythink.core.common.config;

import android.content.Context;

public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    private Context context;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
