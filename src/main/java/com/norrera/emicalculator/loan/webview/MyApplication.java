package com.norrera.emicalculator.loan.webview;

import android.app.Application;

import com.jaltanix.customadstimer.AppDataUtils;

import java.util.ArrayList;
import java.util.Collections;

import emi.storage.SharedPrefs;

/**
 * The app's start: preferences and the ad layer are set up once, before the first screen.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate has run; getInstance callers such as ConnectivityReceiver depend on the
     * application having started.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Preferences are ready before any activity reads them, such as MainActivity's stored url.
        SharedPrefs.init(this);
        // The ad preferences share the app's default preferences file (package name +
        // "_preferences"). The TopOn ids are the same placeholders as AppDataUtils' SDK key.
        // The app-open ad runs on coming back to the app, except over the splash, which shows
        // its own.
        AppDataUtils.initialize(this, getPackageName(), "YOUR_TOPON_APP_ID", 0, 30, true,
                new ArrayList<>(Collections.singletonList("LoadingActivity")), "release");
    }
}
