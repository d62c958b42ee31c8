// Stand-in for the AnyThink/TopOn SDK internals: not the real SDK.
package com.anythink.core.common.report;

import android.content.Context;
import android.util.Log;

import com.anythink.core.common.model.AdInfo;

/** Reports go to logcat only. */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance(Context context) {
        return INSTANCE;
    }

    public void report(int type, AdInfo adInfo) {
        Log.i("anythink", "report " + type + " " + adInfo);
    }
}
