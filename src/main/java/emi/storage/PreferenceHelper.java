/*
 * Wraps one private SharedPreferences file named by curset. Reads return the caller's default when
 * a key is absent, and each put is applied at once. A single Editor is created in the constructor
 * and reused for every write.
 */
package emi.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PreferenceHelper(Context context,
                            String curset) {
        prefs = context.getSharedPreferences(curset, Context.MODE_PRIVATE);
        // Each put method calls apply, which updates memory immediately and writes to disk
        // asynchronously.
        editor = prefs.edit();
    }


    public boolean getBoolean(String name, boolean defValue) {
        return prefs.getBoolean(name, defValue);
    }

    public int getInt(String name, int defValue) {
        return prefs.getInt(name, defValue);
    }

    public String getString(String name, String defValue) {
        return prefs.getString(name, defValue);
    }

    public void putBoolean(String name, boolean value) {
        editor.putBoolean(name, value);
        editor.apply();
    }

    public void putInt(String name, int value) {
        editor.putInt(name, value);
        editor.apply();
    }

    public void putString(String name, String value) {
        editor.putString(name, value);
        editor.apply();
    }
}
