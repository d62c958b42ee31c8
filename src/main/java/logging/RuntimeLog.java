/*
 * Wraps android.util.Log so every tag gets the "TRuntime." prefix and each message is formatted
 * only when its tag is loggable at that level.
 */
package logging;

import android.os.Build;
import android.util.Log;

public abstract class RuntimeLog {
    private static String truncateTag(String prefix, String str) {
        String tag = prefix + str;
        // Example: "TRuntime." is 9 characters, so a 20-character TAG gives 29 and keeps only its
        // first 14 characters.
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    public static void debug(String TAG, String fmt, Object arg) {
        final String tag = makeTag(TAG);
        // Checking isLoggable first skips the String.format work when debug output is off for this
        // tag.
        if (Log.isLoggable(tag, Log.DEBUG))
            Log.d(tag, String.format(fmt, arg));
    }

    public static void debug(String TAG, String fmt, Object... args) {
        final String tag = makeTag(TAG);
        if (Log.isLoggable(tag, Log.DEBUG))
            Log.d(tag, String.format(fmt, args));
    }

    public static void error(String TAG, String message, Throwable throwable) {
        final String tag = makeTag(TAG);
        if (Log.isLoggable(tag, Log.ERROR))
            Log.e(tag, message, throwable);
    }

    private static String makeTag(String TAG) {
        // Before API 26 the tag is cut to 23 characters.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Log.isLoggable throws IllegalArgumentException for longer tags on those versions.
            return truncateTag("TRuntime.", TAG);
        }
        return "TRuntime." + TAG;
    }

    public static void info(String TAG, String fmt, Object arg) {
        final String tag = makeTag(TAG);
        if (Log.isLoggable(tag, Log.INFO))
            Log.i(tag, String.format(fmt, arg));
    }

    public static void warn(String TAG, String fmt, Object arg) {
        final String tag = makeTag(TAG);
        if (Log.isLoggable(tag, Log.WARN))
            Log.w(tag, String.format(fmt, arg));
    }
}
