package com.jaltanix.customadstimer;

import utils.AdLogger;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

/**
 * RemoteConfigUpdateWatcher is a listener for updates in Firebase Remote Config.
 * It listens for config updates and logs errors when the update process fails.
 */
record RemoteConfigUpdateWatcher(FirebaseRemoteConfig remoteConfig) implements ConfigUpdateListener {
    @Override
    public void onUpdate(ConfigUpdate configUpdate) {
        // Same behavior as RemoteConfigUpdateListener; fetchRemoteConfigAsync registers this one.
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
