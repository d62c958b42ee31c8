/*
 * Handles the reply to the custom ads API request: a non-empty body is saved under one preferences
 * key, and both success and failure log a message and call the wrapped SuccessCallback.
 */
package com.jaltanix.customadstimer;

import utils.ApiClient;

/**
 * Callback to handle ad API responses, storing successful results and
 * notifying the latest ad fetching status.
 */
class AdRequestCallback extends ApiClient.ApiCallback {
    final AppDataUtils.SuccessCallback callback;

    AdRequestCallback(AppDataUtils.SuccessCallback callback) {
        this.callback=callback;
    }

    @Override
    public void onSuccess(String response, String message) {
        super.onSuccess(response,message);
        // A null or empty body leaves any previously stored ad data untouched.
        if (response!= null && !response.isEmpty()) {
            PrefsHelper.putString("custom_ad_data_of_interstitial_native_and_banner", response);
        }
        AppDataUtils.notifyCallbackWithMessage(callback,"API calling successfully.");
    }

    @Override
    public void onFailure(String msg, String error) {
        super.onFailure(msg,error);
        // Failure still calls onSuccess, so a caller waiting on this callback continues either
        // way.
        AppDataUtils.notifyCallbackWithMessage(callback,"API calling fail. "+msg);
    }
}
