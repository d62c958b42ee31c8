/*
 * Sends Firebase Analytics events, skipping any call whose context is null or whose event name is
 * null or empty. logAdFormat puts the given ad format and the ad_retention value read through
 * PrefsHelper into a bundle, then passes it to logEvent.
 */
package com.jaltanix.customadstimer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Handles Firebase Analytics events.
 */
abstract class Analytics {
    static void trackEvent(final String event) {
    }

    static void logAdFormat(Activity activity, String eventName, String adFormat) {

        Bundle bundle = new Bundle();
        bundle.putString("ad_format", adFormat);

        // Falls back to an empty string when no value is stored or PrefsHelper has not been
        // initialised.
        bundle.putString("ad_retention", PrefsHelper.getString("ad_retention", ""));

        Analytics.logEvent(activity, eventName, bundle);
    }


    static void trackScreen(Context context, String screen) {
    }

    static void logEvent(Context context, String event, Bundle bundle) {
        if (context != null && event != null && !event.isEmpty()) {
            FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
        }
    }

    static void logEventWithParam(Context context, String event, String paramKey, String paramValue) {
        if (context != null && event != null && !event.isEmpty()) {
            // A missing or empty key or value still sends the event, only with no parameters,
            // rather than dropping it.
            if (paramKey == null || paramKey.isEmpty() || paramValue == null || paramValue.isEmpty())
                FirebaseAnalytics.getInstance(context).logEvent(event, null);
            else {
                Bundle bundle = new Bundle();
                bundle.putString(paramKey, paramValue);
                FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
            }
        }
    }
}
