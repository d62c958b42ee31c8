package com.jaltanix.customadstimer;

import utils.AdLogger;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

/**
 * RemoteConfigUpdateListener is a listener for handling updates to
 * Firebase Remote Config. It triggers when a config update occurs or when
 * an error happens during the update process.
 */
record RemoteConfigUpdateListener(FirebaseRemoteConfig remoteConfig) implements ConfigUpdateListener {

    /**
     * Called when Remote Config reports an update; runs fetchAndActivate() on the config again.
     *
     * @param configUpdate Contains the updated config information.
     */
    @Override
    public void onUpdate(ConfigUpdate configUpdate) {
        // Each update runs fetchAndActivate(); a true result runs fetchAndActivate() once more in applyRemoteUpdate.
        remoteConfig.fetchAndActivate().addOnSuccessListener(isFetchedValue -> applyRemoteUpdate(remoteConfig, isFetchedValue));
    }

    @Override
    public void onError(FirebaseRemoteConfigException error) {
        AdLogger.log("CustomAds", "Failed to update Remote Config.");
    }

    /**
     * Logs the update and runs fetchAndActivate() again when the result is true.
     *
     * @param mRemoteConfig The FirebaseRemoteConfig instance.
     * @param isFetchedValue The result of the previous task.
     */
    private static void applyRemoteUpdate(FirebaseRemoteConfig mRemoteConfig, Boolean isFetchedValue) {
        // A false result is ignored without logging.
        if (isFetchedValue) {
            AdLogger.log("CustomAds", "Remote Config updated");
            mRemoteConfig.fetchAndActivate();
        }

    }

}
