// Stand-in for Firebase Remote Config: not the real SDK.
package com.google.firebase.remoteconfig;

/**
 * Lacks getUpdatedKeys(), which the SDK class declares.
 */
public abstract class ConfigUpdate {
}
