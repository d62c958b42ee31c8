package utils;

import android.util.Log;

/**
 * Debug log of the ad layer.
 */
public abstract class AdLogger {
    public static void log(String tag, String message) {
        // The caller picks the tag, for example "ApiClient".
        Log.d(tag, message);
    }
}
