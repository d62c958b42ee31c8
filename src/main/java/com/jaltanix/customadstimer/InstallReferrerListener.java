package com.jaltanix.customadstimer;

import utils.AdLogger;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * The InstallReferrerListener class implements InstallReferrerStateListener
 * to store and log the details of the app install referrer.
 */
record InstallReferrerListener(InstallReferrerClient referrerClient, Context appContext) implements InstallReferrerStateListener {

    /**
     * Called when the Install Referrer client setup is complete.
     *
     * @param responseCode The response code indicating the result of the setup process.
     */
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Other response codes only close the connection and leave "success_referrer" false, so
        // the next initialize retries.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                ReferrerDetails installReferrerResponse = referrerClient.getInstallReferrer();
                // Parsed below as a query string.
                String referrerUrl = installReferrerResponse.getInstallReferrer();
                long referrerClickTime = installReferrerResponse.getReferrerClickTimestampSeconds();
                long appInstallTime = installReferrerResponse.getInstallBeginTimestampSeconds();
                // A placeholder host turns the raw referrer into a URI so the UTM parameters can
                // be read with getQueryParameter.
                Uri referrerUri = Uri.parse("https://dummy?" + referrerUrl);
                String source = referrerUri.getQueryParameter("utm_source");
                String medium = referrerUri.getQueryParameter("utm_medium");
                String campaign = referrerUri.getQueryParameter("utm_campaign");
                // A user counts as organic only when utm_medium is present and is not "cpc"; a
                // missing medium counts as non-organic.
                PrefsHelper.putBoolean("is_organic_user", medium != null && !medium.equals("cpc"));
                Bundle params = new Bundle();
                params.putString("utm_source", source);
                params.putString("utm_medium", medium);
                params.putString("utm_campaign", campaign);
                params.putLong("click_timestamp", referrerClickTime);
                params.putLong("install_timestamp", appInstallTime);
                Analytics.logEvent(appContext, "install_referrer", params);
                // Set only after the event is logged, so a RemoteException leaves the flag false
                // and the referrer is read again later.
                PrefsHelper.putBoolean("success_referrer", true);
                // Not reached if a RemoteException is thrown; the catch closes the connection then.
                referrerClient.endConnection();
            } catch (RemoteException e) {
                AdLogger.log("CustomAds", "Install referrer not read. Exception " + e);
                referrerClient.endConnection();
            }
        } else {
            referrerClient.endConnection();
        }
    }

    /**
     * Called when the Install Referrer client has been disconnected.
     * Intentionally empty.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {

    }

}
