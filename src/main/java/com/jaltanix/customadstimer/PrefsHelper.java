/*
 * Wraps one SharedPreferences instance held in a static field, which init must set before any read
 * or write has effect. Until then every getter returns its default (false, 0 or the value passed
 * in) and every putter does nothing. Writes use apply, so they reach memory at once and disk in
 * the background.
 */
package com.jaltanix.customadstimer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Handles Shared Preferences.
 */
abstract class PrefsHelper {
    private static SharedPreferences prefs;

    static boolean getBoolean(final String key) {
        if (prefs != null)
            return prefs.getBoolean(key, false);
        return false;
    }

    static int getInt(final String key, int defaultValue) {
        if (prefs != null)
            return prefs.getInt(key, defaultValue);
        return defaultValue;
    }

    static long getLong(final String key) {
        if (prefs != null)
            return prefs.getLong(key, 0);
        return 0;
    }

    static String getString(final String key, String defaultValue) {
        if (prefs != null)
            return prefs.getString(key, defaultValue);
        return defaultValue;
    }

    static void init(final Context context, final String projectName) {
        // The file name is the project name plus a suffix, so "demo" opens "demo_preferences";
        // calling init again replaces the shared instance for every later call.
        prefs = context.getSharedPreferences(projectName + "_preferences", Context.MODE_PRIVATE);
    }

    static void putBoolean(final String key, final boolean value) {
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            // apply returns at once with no result, so a caller cannot tell whether the disk write
            // succeeded.
            editor.apply();
        }
    }

    static void putInt(final String key, final int value) {
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    static void putLong(final String key, final long value) {
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }

    static void putString(final String key, final String value) {
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }
}
