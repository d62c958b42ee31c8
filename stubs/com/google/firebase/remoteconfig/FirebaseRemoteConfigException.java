// Stand-in for Firebase Remote Config: not the real SDK.
package com.google.firebase.remoteconfig;

/**
 * Has no getCode(), unlike the SDK class.
 */
public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
