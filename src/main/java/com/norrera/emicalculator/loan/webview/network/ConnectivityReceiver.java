package com.norrera.emicalculator.loan.webview.network;

import com.norrera.emicalculator.loan.webview.MyApplication;

import utils.NetworkUtils;

/**
 * Network state for screens that have no Context at hand: asks through the application.
 */
public abstract class ConnectivityReceiver {
    public static boolean isNetworkAvailable() {
        // Requires MyApplication.onCreate to have run; before that getInstance returns null.
        return NetworkUtils.isNetworkAvailable(MyApplication.getInstance());
    }
}
