// Stand-in for Firebase Performance Monitoring: not the real SDK. Nothing is measured.
package com.google.firebase.perf.network;

/**
 * Returns the connection unchanged; the SDK wraps HTTP connections.
 */
public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
