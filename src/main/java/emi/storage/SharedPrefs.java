/*
 * Gives static access to the app's default SharedPreferences. init must run before any get or put,
 * because preferences stays null until then and every method dereferences it.
 */
package emi.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class SharedPrefs {
    private static SharedPreferences preferences;

    public static boolean getBoolean(String name, boolean defValue) {
        return preferences.getBoolean(name, defValue);
    }

    public static String getString(String name, String defValue) {
        return preferences.getString(name, defValue);
    }

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putBoolean(String name, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(name, value);
        // commit writes synchronously and blocks until the write finishes; each put gets its own
        // fresh Editor.
        editor.commit();
    }

    public static void putString(String name, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(name, value);
        editor.commit();
    }
}
