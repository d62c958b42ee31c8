// Stand-in for Firebase Remote Config: not the real SDK. The published values are read from the
// JSON object in the file named by the system property "remote.config"; with no file there are none.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseRemoteConfig {
    private static final String FILE_PROPERTY = "remote.config";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private JSONObject active = new JSONObject();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Reads the file and activates its values; the result is true when they differ from the active ones. */
    public synchronized Task<Boolean> fetchAndActivate() {
        String path = System.getProperty(FILE_PROPERTY);
        JSONObject fetched = new JSONObject();
        if (path != null && Files.exists(Paths.get(path))) {
            try {
                fetched = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            } catch (Exception e) {
                return Tasks.forException(new FirebaseRemoteConfigException("Fetch failed: " + path, e));
            }
        }
        boolean changed = !fetched.toString().equals(active.toString());
        active = fetched;
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        return active.optString(key, "");
    }

    public synchronized boolean getBoolean(String key) {
        // Only JSON true or "true" count; the SDK also accepts 1, yes and on.
        return active.optBoolean(key, false);
    }

    /** No server pushes updates here, so the listener is never called. */
    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
    }
}
