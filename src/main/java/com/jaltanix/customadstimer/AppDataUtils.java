package com.jaltanix.customadstimer;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import utils.AdLogger;
import utils.ApiClient;
import utils.NetworkUtils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.anythink.core.api.ATDebuggerConfig;
import com.anythink.core.api.ATSDK;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jaltanix.customadstimer.models.ServerModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppDataUtils is a utility class for managing application data, retrieving app-related
 * information, handling in-app updates, and fetching data from various sources
 * such as remote config, API endpoints, and local storage.
 */
public abstract class AppDataUtils extends AdConfig {

    static {
        // If the native library fails to load, the class still initializes; every later call to
        // securityKey(), defaultData() or appURL() then throws UnsatisfiedLinkError, which the
        // decrypt call sites catch.
        try{
            System.loadLibrary("AppData");
        }catch (UnsatisfiedLinkError e){
            AdLogger.log("","");
        }
    }
    /**
     * Implemented in the native library loaded above. Each call site catches UnsatisfiedLinkError
     * so a missing library falls back to an empty string instead of crashing.
     */
    static native String securityKey();
    static native String defaultData();
    static native String appURL();
    /**
     * Set by initialize() and passed to startAdSession; it stays 0 until initialize() runs.
     */
    static int adFrequency;
    /**
     * Compared with "develop" in initialize() and requestConsentInfo(); null means a non-develop
     * build.
     */
    static String environment;
    /**
     * Bound to the main looper at class load, so every callback posted through it runs on the UI
     * thread, whichever worker thread posted it.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set to true only when the user taps the update button in the update dialog.
     */
    public static boolean updateDismissed = false;
    static String atSdkKey="YOUR_TOPON_APP_KEY";


    /**
     * Initializes preferences and the TopOn SDK. In the "develop" environment the TopOn debugger
     * is configured with the advertising id.
     */
    public static void initialize(Application application, String appKey, String topOnAppId,
                                  int testDeviceId, int adInterval, boolean showFixedSplash, ArrayList<String> adSpaces, String envName){

        // Without an Application nothing is initialized: preferences, the SDK, the referrer and
        // retention stay untouched.
        if (application == null){
            AdLogger.log("CustomAds","Context is null");
            return;
        }
        // Preferences must be ready before anything below reads or writes PrefsHelper, including
        // recordInstallReferrer and updateRetentionDay.
        PrefsHelper.init(application, appKey);

        adFrequency=adInterval;
        environment=envName;

        AdLogger.log("CustomAds","Ads from TopOn");
        // In "develop" the SDK init waits until the advertising id arrives on the main thread,
        // because the debugger config needs it as its key. On failure the key is an empty string
        // and init still runs.
        if (envName != null && envName.equals("develop")){
            fetchAdvertisingIdAsync(application, debugKey->initTopOnSdk(application, topOnAppId, testDeviceId, debugKey));
        }else {
            ATSDK.init(application, topOnAppId, atSdkKey);
        }
        // Runs on every initialize call but returns early once a referrer has been stored
        // successfully.
        recordInstallReferrer(application);
        if (showFixedSplash){
            startAdSession(application, "App_Open",adFrequency,adSpaces);
        }
        // Runs last so the install date is recorded on first launch even if earlier steps post
        // async work.
        updateRetentionDay();
    }

    /**
     * Package-private hooks for ad show, dismiss and error events.
     */
    interface AdEventCallback {
        void onShow();
        void onDismiss();
        void onError();
    }

    public interface ActionCallback {
        void onAction();
    }

    public interface AdLoadCallback {
        void onAdLoaded();
        void onClosed();
    }

    public interface InlineAdLoadCallback {
        void onAdLoaded();
        void onClosed();
    }

    public enum AdBannerSize {BANNER, LARGE_BANNER, MEDIUM_RECTANGLE, INLINE, COLLAPSIBLE}

    /**
     * Retrieves the label of the application.
     */
    public static String getAppLabel(){
        return AdConfig.getAppLabel();
    }

    /**
     * Initializes the TopOn SDK with the debugger configuration.
     *
     * @param context           Application context
     * @param app_id            TopOn App ID
     * @param debuggerType      Debugger type
     * @param debugKey          Debug key
     */
    private static void initTopOnSdk(Application context,
                             String app_id,
                             int debuggerType,
                             String debugKey){
        // Same init as the non-develop path; the debugger settings are applied on top afterwards.
        ATSDK.init(context, app_id, atSdkKey);
        // The int passed to initialize() as testDeviceId arrives here as the debugger type.
        ATDebuggerConfig debugConfig = new ATDebuggerConfig.Builder(debuggerType).build();
        ATSDK.setDebuggerConfig(context, debugKey, debugConfig);
        ATSDK.setNetworkLogDebug(true);
        ATSDK.integrationChecking(context);
    }

    /**
     * Requests consent information from Google's User Messaging Platform (UMP).
     * <p>
     * If debugging is enabled in the "develop" environment, it sets up debug settings
     * that include the test device hash ID.
     * </p>
     * <p>
     * After the update it loads the consent form and shows it when consent is required.
     * </p>
     *
     * @param activity The activity context to request consent from.
     * @param app_id Value passed to the request parameters builder.
     * @param isDebug Flag to enable or disable debugging for the consent form.
     */

    public static void requestConsentInfo(Activity activity, String app_id, boolean isDebug){
        ConsentRequestParameters params;
        // Debug settings apply only when both the environment is "develop" and the caller asks for
        // debugging. Either one alone gives the plain parameters.
        if ("develop".equals(environment) && isDebug){
            // The hash must match the one UMP logs for this device, or the device is not treated
            // as a test device.
            String id = getDeviceHashId(activity);
            AdLogger.log("DeviceHashID"," "+id);
            ConsentDebugSettings debugSettings =
                    new ConsentDebugSettings.Builder(activity)
                            .addTestDeviceHashedId(id)
                            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                            .build();

            params = new ConsentRequestParameters.Builder()
                    .setConsentDebugSettings(debugSettings)
                    .setTagForUnderAgeOfConsent(false)
                    .setAdMobAppId(app_id)
                    .build();
        }else {
            params = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .setAdMobAppId(app_id)
                    .build();
        }

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // The form is loaded only after a successful update. Update or load errors are only
        // logged, and the caller gets no signal.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> loadConsentForm(activity, consentInformation),
                formError -> AdLogger.log("CustomAds"," "+formError.getMessage()));
    }


    /**
     * Shown only if consent is still REQUIRED once the form has loaded; see
     * showConsentFormIfRequired.
     */
    private static void loadConsentForm(Activity context, ConsentInformation consentInformation) {
        UserMessagingPlatform.loadConsentForm(
                context,
                consentForm -> showConsentFormIfRequired(consentInformation, context, consentForm),
                formError -> AdLogger.log("CustomAds"," "+formError.getMessage()));
    }

    /**
     * Retrieves the device ID as an upper-case MD5 hash.
     *
     * @param context The context of the application or activity.
     * @return An MD5 hash of the device ID, or null if MD5 is not available.
     */
    public static String getDeviceHashId(Context context){
        // If ANDROID_ID is null, md5Hex throws a NullPointerException from value.getBytes().
        return md5Hex(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * Checks if the application version has an update available and shows a custom dialog if necessary.
     *
     * @param activity The activity in which the dialog will be shown.
     * @param appVersion The current app version.
     * @param layoutId The layout ID of the custom update dialog.
     * @param callback A callback that indicates whether the update dialog is shown.
     */

    public static void checkForUpdate(Activity activity, int appVersion, int layoutId, BooleanCallback callback) {
        try {
            // The stored "update_app" value comes from parseAppDataJson. An empty or missing value
            // fails JSON parsing and reports false.
            JSONObject jsonObject = new JSONObject(PrefsHelper.getString("update_app", ""));
            // All three fields are required; any missing key throws JSONException, and the
            // callback gets false.
            final int version = jsonObject.getInt("version");
            final String update_message = jsonObject.getString("update_message");
            final String redirect_link = jsonObject.getString("redirect_link");
            // A dialog is offered only when the stored version is strictly higher. Equal versions
            // report false.
            if (appVersion < version) {
                // On this path the callback is not called here; showUpdateDialog reports true or
                // false once it runs on the main thread.
                if(mainHandler!=null){
                    mainHandler.post(() -> showUpdateDialog(activity, update_message , redirect_link,layoutId, callback));
                    return;
                }
            }
            if (callback!=null){
                callback.onResult(false);
            }
        } catch (JSONException e) {
            if (callback!=null){
                callback.onResult(false);
            }
        }
    }

    /**
     * Calculates the screen width in density-independent pixels (dp).
     *
     * @param activity The activity from which to get the window manager.
     * @return The screen width in dp.
     */
    public static int getScreenWidthDp(Activity activity) {
        // Worked example: widthPixels 1080 at density 2.75 gives 392 dp, truncated by the int
        // cast.
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;
            return (int) (outMetrics.widthPixels / density);
        }
        // Fallback width when there is no activity to measure.
        return 700;
    }

    /**
     * Parses app data JSON string on a background thread and stores it in PrefsHelper.
     *
     * @param appData The JSON string containing app data.
     * @param activity The activity context.
     * @param callback The callback to notify when parsing is done.
     */

    static void parseAppDataAsync(Activity activity, String appData, AppDataCallback callback) {
        // Parsing and the follow-up API call run off the main thread.
        runInBackground(() -> parseAppDataJson(appData, activity, callback));
    }

    // Runs the task on a new single-thread executor, shut down once the task ends.
    private static void runInBackground(Runnable task) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(task);
        executor.shutdown();
    }

    /**
     * Records the install referrer data asynchronously if needed.
     *
     * @param context The context of the application or activity.
     */
    static void recordInstallReferrer(Context context) {
        // "success_referrer" is set only after a successful referrer read, so failed or
        // interrupted attempts retry on the next call.
        if (context != null && !PrefsHelper.getBoolean("success_referrer")) {
            runInBackground(() -> fetchInstallReferrer(context));
        }

    }

    /**
     * Loads default app data if none is already stored, otherwise uses the stored data.
     *
     * @param activity The activity context.
     * @param callback The callback to notify when data is loaded.
     */

    static void loadDefaultAppData(Activity activity, AppDataCallback callback) {
        // Check if app data is already stored
        if (PrefsHelper.getString("app_data", "").isEmpty()) {
            // Stays empty if the native key or data is missing or decryption fails; the empty
            // string is then stored and parsed, parsing fails, and prepareAds and the API step
            // still run.
            String mData = "";
            try {
                mData = decryptAppData(securityKey(), hexToBytes(defaultData()));
            } catch (GeneralSecurityException | UnsatisfiedLinkError e) {
                AdLogger.log("","");
            }
            AdLogger.log("CustomAds", "Set default app data.");
            // Stored before parsing so the next launch takes the "already stored" branch, even
            // when mData is empty.
            PrefsHelper.putString("app_data", mData);
            parseAppDataAsync(activity, mData, callback);
        } else {
            AdLogger.log("CustomAds", "Set already stored data.");
            parseAppDataAsync(activity, PrefsHelper.getString("app_data", ""), callback);
        }
    }

    /**
     * Fetches app data from a remote URL and handles the result.
     *
     * @param activity The activity context.
     * @param callback The callback to notify when data fetching is done.
     */

    public static void loadAppDataFromUrl(Activity activity, AppDataCallback callback) {
        // With no activity or no network, the bundled default data is used instead, so the
        // callback is still reached through parseAppDataJson.
        if (activity != null) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                runInBackground(() -> fetchAppDataFromUrl(activity, callback));
            } else {
                AdLogger.log("CustomAds", "App data not get From APP URL : No Internet Connection.");
                loadDefaultAppData(activity, callback);
            }
        } else {
            AdLogger.log("CustomAds", "App data not get From APP URL : Activity is null.");
            // Passing null means fetchCustomAdData reports "Activity is null" and skips the custom
            // ads API.
            loadDefaultAppData(null, callback);
        }

    }


    /**
     * Decrypts the given data using the provided decryption key.
     *
     * @param decryptionKey The key used for decryption.
     * @param input         The encrypted data to be decrypted.
     * @return The decrypted data as a string.
     * @throws InvalidKeyException       If the decryption key is invalid.
     * @throws NoSuchAlgorithmException  If the specified algorithm is not available.
     * @throws BadPaddingException       If there is an issue with padding during decryption.
     * @throws IllegalBlockSizeException If the block size is incorrect.
     * @throws NoSuchPaddingException    If padding is not available in the cipher.
     */
    static String decryptAppData(String decryptionKey, byte[] input) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // The key bytes use the platform default charset. Cipher.getInstance("Blowfish") uses the
        // provider's default mode and padding, so the stored data must have been encrypted with
        // the same defaults.
        SecretKeySpec secretKeySpec = new SecretKeySpec(decryptionKey.getBytes(), "Blowfish");
        Cipher cipher = Cipher.getInstance("Blowfish");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        // A null input, such as hexToBytes rejecting an odd-length string, is not a
        // GeneralSecurityException and is not caught by the callers.
        byte[] decryptedData = cipher.doFinal(input);
        // Decoded with the platform default charset.
        return new String(decryptedData);
    }

    /**
     * Fetches Remote Config data by key and returns it through the callback.
     *
     * @param context The context of the application or activity.
     * @param key     The key for Remote Config to be fetched.
     */

    public static void fetchRemoteConfigData(Context context, String key, RemoteConfigCallback callback) {
        // Every outcome reaches the callback: the success path through applyRemoteConfig, and the
        // failure paths through the main handler.
        if (context != null) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // The fetch itself is asynchronous; the executor only starts it, and the listeners
                // run on the thread Firebase chooses.
                runInBackground(() -> fetchRemoteConfigValue(key, callback));
            } else {
                AdLogger.log("CustomAds", "Failed to get data from remote config. No Internet Connection");
                if(mainHandler!=null){
                    mainHandler.post(() -> notifyNoInternet(callback));
                }
            }
        } else {
            AdLogger.log("CustomAds", "Failed to get data from remote config. Context is null");
            if(mainHandler!=null){
                mainHandler.post(() -> notifyNullContext(callback));
            }
        }
    }

    /**
     * Fetches Remote Config with a listener and triggers the callback upon completion.
     *
     * @param context The context of the application or activity.
     */

    public static void fetchRemoteConfigWithListener(Context context, RemoteConfigFetchCallback callback) {
        if (context != null) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                runInBackground(() -> fetchRemoteConfigAsync(callback));
            } else {
                AdLogger.log("CustomAds", "Failed to get data from remote config. No Internet Connection");
                if(mainHandler!=null) {
                    mainHandler.post(() -> notifyNoInternetFetch(callback));
                }
            }
        } else {
            AdLogger.log("CustomAds", "Failed to get data from remote config. Context is null");
            if(mainHandler!=null) {
                mainHandler.post(() -> notifyNullContextFetch(callback));
            }
        }
    }

    /**
     * Calculates the number of days between two timestamps.
     *
     * @param start The start timestamp.
     * @param end   The end timestamp.
     * @return The number of days between the start and end timestamps.
     */

    public static int daysBetween(long start, long end) {
        // The difference is truncated toward zero. Example: 36 hours gives 1 day, and a negative
        // span of -36 hours gives -1.
        return (int) TimeUnit.MILLISECONDS.toDays(end - start);
    }

    /**
     * Fetches the Advertising ID asynchronously and returns it in the callback.
     *
     * @param context The context of the application or activity.
     */
    public static void fetchAdvertisingIdAsync(Context context, StringCallback callback){

        if (context != null) {
            // AdvertisingIdClient blocks, so it must not run on the main thread.
            runInBackground(() -> fetchAdvertisingId(context, callback));
        }else {
            if(mainHandler!=null){
                mainHandler.post(() -> notifyNoContextId(callback));
            }
        }

    }

    /**
     * Callback interface for returning string results.
     */
    public interface StringCallback {
        void onResult(String value);
    }

    /**
     * Resets the ad configuration state.
     */
    public static void resetState() {
        AdConfig.resetState();
    }

    /**
     * Clears cached ad data.
     */
    public static void clearAdCache() {
        AdConfig.clearAdCache();
    }

    /**
     * Displays an interstitial ad and triggers the completion callback.
     *
     * @param activity The activity from which the ad is shown.
     * @param adKey The key to identify the interstitial ad.
     * @param completion The callback to be executed afterwards.
     */
    public static void showInterstitialAd(Activity activity, String adKey, ActionCallback completion){
        AdConfig.showInterstitialAd(activity, adKey, completion);
    }

    /**
     * Shows a native ad within a specified container and handles ad load events.
     *
     * @param activity The activity where the ad will be shown.
     * @param adContainer The container for the ad view.
     * @param skeletonView The view to show while the ad is loading.
     * @param adKey The key for identifying the ad.
     * @param adLayout The layout resource for the ad view.
     * @param adCallback Callback for ad load events.
     */
    public static void showNativeAd(Activity activity,
                                    ViewGroup adContainer,
                                    View skeletonView,
                                    String adKey,
                                    int adLayout,
                                    InlineAdLoadCallback adCallback){
        AdConfig.showNativeAd(activity, adContainer, skeletonView, adKey, adLayout, adCallback);
    }

    /**
     * Displays a banner ad within a specified container and handles ad load events.
     *
     * @param activity The activity where the ad will be shown.
     * @param adContainer The container for the ad view.
     * @param skeletonView The view to show while the ad is loading.
     * @param adKey The key for identifying the ad.
     * @param adSize The size of the banner ad.
     * @param adCallback Callback for ad load events.
     */

    public static void showBannerAd(Activity activity, ViewGroup adContainer, View skeletonView, String adKey,
                                    AdBannerSize adSize, AdLoadCallback adCallback){
        AdConfig.showBannerAd(activity, adContainer, skeletonView, adKey, adSize, adCallback);
    }

    /**
     * Shows an app open ad and triggers the completion callback.
     *
     * @param activity The activity where the ad will be shown.
     * @param adKey The key for identifying the ad.
     * @param completion Callback to be executed afterwards.
     */
    public static void showAppOpenAd(Activity activity, String adKey, ActionCallback completion){
        AdConfig.showAppOpenAd(activity, adKey, completion);
    }

    public static String getPrivacyPolicy(){
        return AdConfig.getPrivacyPolicy();
    }

    public static String getTermsAndConditions(){
        return AdConfig.getTermsAndConditions();
    }

    public static String getStoreFamilyApps(){
        return AdConfig.getStoreFamilyApps();
    }

    /**
     * Retrieves the current ad retention information.
     *
     * @return The ad retention string.
     */
    public static String getAdRetention(){
        return AdConfig.getAdRetention();
    }

    /**
     * Checks whether the ad with the given key is enabled.
     */
    public static boolean isAdEnabled(String adKey){
        return AdConfig.isAdEnabled(adKey);
    }

    /**
     * Callback interface for returning app data.
     */
    public interface AppDataCallback {
        void onResult(String data);
    }

    /**
     * Callback interface for returning boolean results.
     */
    public interface BooleanCallback {
        void onResult(boolean result);
    }

    /**
      * Callback interface for success events.
      */
    public interface SuccessCallback {
        void onSuccess();
    }

    /**
     * Callback interface for Remote Config results.
     */
    public interface RemoteConfigCallback {
        void onSuccess(String value);

        void onFailed(String message);
    }

    /**
     * Callback interface for Remote Config Fetch results.
     */
    public interface RemoteConfigFetchCallback {
        void onFetched(FirebaseRemoteConfig remoteConfig);

        void onFailed(String message);
    }

    /**
     * Calls the custom ads API on a background thread when the user is not premium and at least
     * one custom ad type is enabled. [callback] is notified in every case.
     */
    static void fetchCustomAdData(Activity activity, final SuccessCallback callback) {
        // The callback is always notified, whether the API runs or not, so the app data flow
        // always continues to postAppDataLoaded.
        String msg = "";
        if (activity != null) {
            // Premium users never trigger the request.
            if (AdConfig.isPremiumUser()) {
                msg = "API not call : Premium User";
            } else {
                // The request is made only if at least one custom ad type is enabled.
                if (CustomAdsHelper.isInterstitialAdEnabled() || CustomAdsHelper.isBannerAdEnabled() || CustomAdsHelper.isNativeAdEnabled()) {
                    runInBackground(() -> fetchCustomAdsApi(activity, callback));
                    return;
                } else {
                    msg = "API not call : CustomInterstitialAd, CustomNativeAd and CustomBannerAd show flag is false";
                }
            }
        } else {
            msg = "API not call : Activity is null";
        }

        notifyCallbackWithMessage(callback, msg);
    }

    /**
     * Logs the message and notifies the callback.
     */
    static void notifyCallbackWithMessage(SuccessCallback callback, String message) {
        // Every path calls onSuccess, including failures; the message only goes to the log.
        AdLogger.log("CustomAds", message);
        if (callback != null) {
            callback.onSuccess();
        }
    }


    /**
     * Fetches a value from Firebase Remote Config and stores it in preferences.
     *
     * @param remoteKey The key used to fetch remote config data.
     * @param callback  The callback for async handling of remote data.
     */
    private static void fetchRemoteConfigValue(String remoteKey, RemoteConfigCallback callback) {
        FirebaseRemoteConfig mRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A new update listener is added on every call, so repeated calls stack listeners on the
        // shared instance.
        mRemoteConfig.addOnConfigUpdateListener(new RemoteConfigUpdateListener(mRemoteConfig));
        mRemoteConfig.fetchAndActivate()
                .addOnSuccessListener(isFetched -> applyRemoteConfig(mRemoteConfig, remoteKey, callback, isFetched))
                .addOnFailureListener(exception -> onRemoteConfigFailure(callback, exception));
    }


    /**
     * Posts a no-internet failure callback on the main thread.
     */
    private static void notifyNoInternet(RemoteConfigCallback callback) {
        if (callback != null) {
            callback.onFailed("No Internet Connection");
        }
    }

    /**
     * Posts a null-context failure callback on the main thread.
     */
    private static void notifyNullContext(RemoteConfigCallback callback) {
        if (callback != null) {
            callback.onFailed("Context is null");
        }
    }

    /**
     * Posts a missing-key failure callback on the main thread.
     */
    private static void notifyEmptyKey(RemoteConfigCallback callback) {
        if (callback != null) {
            callback.onFailed("Either key is null or empty");
        }
    }


    /**
     * Logs the remote config exception and reports failure on the main thread.
     */
    private static void onRemoteConfigFailure(RemoteConfigCallback callback, Exception exception) {
        AdLogger.log("CustomAds", "Failed to get data from remote config");
        if(mainHandler!=null) {
            mainHandler.post(() -> notifyRemoteConfigFailure(callback, exception));
        }
    }

    /**
     * Notifies the callback with a remote config exception message.
     */
    private static void notifyRemoteConfigFailure(RemoteConfigCallback callback, Exception exception) {
        if (callback != null) {
            // The message can be null if the exception has none.
            callback.onFailed(exception.getMessage());
        }
    }

    /**
     * Runs fetchAndActivate() again when the result is true and notifies the callback on the main thread.
     */
    private static void activateRemoteConfigFetch(FirebaseRemoteConfig remoteConfig, RemoteConfigFetchCallback callback, Boolean fetchedValue) {
        // A true result runs fetchAndActivate() once more; the callback is posted either way.
        if (fetchedValue)
            remoteConfig.fetchAndActivate();
        if (mainHandler!=null) {
            mainHandler.post(() -> notifyRemoteConfigFetched(callback, remoteConfig));
        }
    }

    /**
     * Notifies a fetch failure on the main thread.
     */
    private static void onRemoteFetchFailure(RemoteConfigFetchCallback callback, Exception exception) {
        AdLogger.log("CustomAds", "Failed to get data from remote config");
        if (mainHandler!=null){
            mainHandler.post(() -> notifyFetchFailed(callback, exception));
        }
    }

    /**
     * Notifies that no internet is available for fetch.
     */
    private static void notifyNoInternetFetch(RemoteConfigFetchCallback callback) {
        if(callback!=null){
            callback.onFailed("No Internet Connection");
        }
    }

    /**
     * Notifies that the context is null for fetch.
     */
    private static void notifyNullContextFetch(RemoteConfigFetchCallback callback) {
        if(callback!=null){
            callback.onFailed("Context is null");
        }
    }

    /**
     * Notifies the callback when fetch succeeds.
     */
    private static void notifyRemoteConfigFetched(RemoteConfigFetchCallback callback, FirebaseRemoteConfig remoteConfig) {
        if(callback!=null){
            callback.onFetched(remoteConfig);
        }
    }

    /**
     * Notifies the callback when fetch fails.
     */
    private static void notifyFetchFailed(RemoteConfigFetchCallback callback, Exception exception) {
        if(callback!=null){
            callback.onFailed(exception.getMessage());
        }
    }

    /**
     * Fetches the advertising ID in background and notifies callback on the main thread.
     */
    private static void fetchAdvertisingId(Context context, StringCallback callback) {
        try {
            // Any failure, including missing Play services or a limited-tracking error, reports an
            // empty string instead of an exception.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // The id can be null; it is then passed to the callback unchanged.
            final String id = adInfo.getId();
            if (mainHandler != null) {
                mainHandler.post(() -> notifyAdId(callback, id));
            }
        } catch (Exception e) {
            if (mainHandler != null) {
                mainHandler.post(() -> notifyEmptyId(callback));
            }
        }
    }

    /**
     * Notifies the callback with the fetched advertising ID.
     */
    private static void notifyAdId(StringCallback callback, String adId) {
        if (callback != null) {
            callback.onResult(adId);
        }
    }

    /**
     * Notifies the callback with an empty advertising ID.
     */
    private static void notifyEmptyId(StringCallback callback) {
        if (callback != null) {
            // An empty string marks failure, the same as the no-context case.
            callback.onResult("");
        }
    }

    /**
     * Notifies the callback when no context is available.
     */
    private static void notifyNoContextId(StringCallback callback) {
        if (callback != null) {
            callback.onResult("");
        }
    }

    /**
     * Checks if a given string is a valid JSON object.
     *
     * @param jsonStr The string to be checked.
     * @return True if the string is valid JSON, false otherwise.
     */
    static boolean isJsonValid(String jsonStr) {
        try {
            // Only a JSON object is accepted; a top-level array or null input returns false.
            new JSONObject(jsonStr);
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * Connects to the install referrer service; the listener stores the referrer details.
     *
     * @param context The application context.
     */
    private static void fetchInstallReferrer(Context context) {
        // Runs on a one-off executor; the connection result arrives later in
        // InstallReferrerListener.
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerListener(referrerClient, context));
    }

    /**
     * Returns the current time in milliseconds.
     */
    static long getTodayMillis() {
        Calendar calendar = Calendar.getInstance();
        // Adding 0 days leaves the time unchanged, so this is the current time in milliseconds.
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Updates the ad retention value based on the number of days since the app was installed.
     */
    static void updateRetentionDay() {
        long todayMillis = getTodayMillis();

        // The install date is written once; later calls keep the first value.
        if (!PrefsHelper.getBoolean("is_installed_date_setted")) {
            PrefsHelper.putBoolean("is_installed_date_setted", true);
            PrefsHelper.putLong("installed_date", todayMillis);
        }

        // Example: installed at 23:00 and checked at 09:00 the next day gives 10 hours, so day 0.
        // Days count whole 24-hour spans, not calendar days.
        int daysSinceInstalled = daysBetween(PrefsHelper.getLong("installed_date"), todayMillis);
        AdLogger.log("DATE_CHECK", "Day " + daysSinceInstalled);
        // Day 0 is stored as "New", and later days as "Day N".
        String adRetention = (daysSinceInstalled == 0) ? "New" : "Day " + daysSinceInstalled;
        PrefsHelper.putString("ad_retention", adRetention);
    }

    /**
     * Fetches custom ad data for interstitial, banner, or native ads.
     *
     * @param activity The activity from which the API call is made.
     * @param onSuccess Callback to be executed upon success or failure of the API call.
     */

    private static void fetchCustomAdsApi(Activity activity, final SuccessCallback onSuccess) {
        String storeId = AdConfig.getStoreId();

        // Without a store id the API is skipped, but the callback still fires.
        if (storeId == null || storeId.isEmpty()) {
            notifyCallbackWithMessage(onSuccess, "API not call : Store id is empty.");
            return;
        }

        // Prepare form data parameters
        Map<String, String> formData = new HashMap<>();
        formData.put("store_id", storeId);
        // Sent as the string "0".
        formData.put("is_cache_enable", "0");

        // Trigger the API request
        AdLogger.log("CustomAds", "API calling...");
        ApiClient.getInstance()
                .postRequest(activity, 1, AdConfig.getBaseUrl(), "api/v3/app-adds", formData, new AdRequestCallback(onSuccess));
    }

    /**
     * Parses the app data JSON string and stores the values in preferences.
     *
     * @param appData The JSON string containing app configuration data.
     * @param activity The activity in which the app data is parsed.
     * @param callback Callback to handle the result of the parsing.
     */

    private static void parseAppDataJson(String appData, Activity activity, AppDataCallback callback) {
        try {
            // Each key is optional and kept from earlier data when absent. A type mismatch, such
            // as a non-integer app_id, throws and skips every later key, though keys already
            // written stay stored.
            JSONObject appResponse = new JSONObject(appData);
            if (appResponse.has("app_id")) {
                // app_id and store_id must be JSON integers; they are stored as strings.
                PrefsHelper.putString("app_id", String.valueOf(appResponse.getInt("app_id")));
            }
            if (appResponse.has("store_id")) {
                PrefsHelper.putString("store_id", String.valueOf(appResponse.getInt("store_id")));
            }
            if (appResponse.has("store_domain")) {
                PrefsHelper.putString("store_domain", appResponse.getString("store_domain"));
            }
            if (appResponse.has("store_api_key")) {
                PrefsHelper.putString("store_api_key", appResponse.getString("store_api_key"));
            }
            if (appResponse.has("store_family_apps")) {
                PrefsHelper.putString("store_family_apps", appResponse.getString("store_family_apps"));
            }
            if (appResponse.has("privacy_policy")) {
                PrefsHelper.putString("privacy_policy", appResponse.getString("privacy_policy"));
            }
            if (appResponse.has("terms_and_conditions")) {
                PrefsHelper.putString("terms_and_conditions", appResponse.getString("terms_and_conditions"));
            }
            if (appResponse.has("update_app")) {
                PrefsHelper.putString("update_app", appResponse.getString("update_app"));
            }

            // Store ads data
            if (appResponse.has("ads_all_data")) {
                // ads_all_data is read as a string and parsed again, so it may be either a nested
                // object or an encoded JSON string.
                JSONObject jsonObjectAllAdsData = new JSONObject(appResponse.getString("ads_all_data"));
                if (jsonObjectAllAdsData.has("show_loader_before_inter_ad")) {
                    PrefsHelper.putBoolean("show_loader_before_inter_ad", jsonObjectAllAdsData.getBoolean("show_loader_before_inter_ad"));
                }
                if (jsonObjectAllAdsData.has("loading_time_in_milliseconds_before_inter_ad")) {
                    PrefsHelper.putInt("loading_time_in_milliseconds_before_inter_ad", jsonObjectAllAdsData.getInt("loading_time_in_milliseconds_before_inter_ad"));
                }
                if (jsonObjectAllAdsData.has("enable_firebase_ad_revenue_event")) {
                    PrefsHelper.putBoolean("enable_firebase_ad_revenue_event", jsonObjectAllAdsData.getBoolean("enable_firebase_ad_revenue_event"));
                }
                if (jsonObjectAllAdsData.has("enable_ad_status_event")) {
                    PrefsHelper.putBoolean("enable_ad_status_event", jsonObjectAllAdsData.getBoolean("enable_ad_status_event"));
                }

                if (jsonObjectAllAdsData.has("ad_data_ids")) {
                    PrefsHelper.putString("ad_data_ids", jsonObjectAllAdsData.getString("ad_data_ids"));
                }
                if (jsonObjectAllAdsData.has("show_key_of_ads")) {
                    PrefsHelper.putString("show_key_of_ads", jsonObjectAllAdsData.getString("show_key_of_ads"));
                }
            }

        } catch (JSONException e) {
            AdLogger.log("","");
        }

        // Runs even when parsing fails, so ads are prepared from whatever preferences already
        // hold.
        AdConfig.prepareAds();

        // The app data callback is delivered only after the custom ads step reports back, and it
        // runs on the main thread.
        fetchCustomAdData(activity, () -> postAppDataLoaded(activity, callback, appData));
    }

    /**
     * Fetches and parses the app data from a URL, falling back to the default data.
     *
     * @param activity The activity in which the app data is fetched.
     * @param callback Callback to handle the result of the fetch operation.
     */

    private static void fetchAppDataFromUrl(Activity activity, AppDataCallback callback) {
        String url = "";
        try {
            // If decryption fails the URL stays empty, new URL("") throws MalformedURLException
            // (an IOException), and the default data is used.
            url = decryptAppData(securityKey(), hexToBytes(appURL()));
        } catch (GeneralSecurityException | UnsatisfiedLinkError e) {
            AdLogger.log("","");
        }
        String result = downloadUrlContent(url);
        String msg;
        // A non-JSON or failed download falls back to the stored or bundled data, not to an error
        // callback.
        if (result != null) {
            if (isJsonValid(result)) {
                AdLogger.log("CustomAds", "App data get successfully : set app data.");
                // Store the data and parse it
                PrefsHelper.putString("app_data", result);
                parseAppDataAsync(activity, result, callback);
                return;
            } else {
                msg = "App data get From APP URL : data is not in JSON format.";
            }
        } else {
            msg = "App data not get From APP URL : data is null.";
        }
        AdLogger.log("CustomAds", msg);
        loadDefaultAppData(activity, callback);
    }

    /**
     * Stores the values of the remote config JSON for the given key in preferences.
     */
    private static void applyRemoteConfig(FirebaseRemoteConfig mRemoteConfig, String prefKey, RemoteConfigCallback callback, Boolean result) {
        // A true result runs fetchAndActivate() once more before the value is read.
        if (result) {
            mRemoteConfig.fetchAndActivate();
        }

        // An empty or null key reports failure without reading any values.
        if (prefKey != null && !prefKey.isEmpty()) {
            AdLogger.log("CustomAds", "Get data from Remote Config successfully.");

            // Parse the JSON value from remote config
            String remoteServerJson = mRemoteConfig.getString(prefKey);
            // An empty value skips parsing, but onSuccess is still called with the empty string.
            if (!remoteServerJson.isEmpty()) {
                try {
                    JSONObject jObject = new JSONObject(remoteServerJson);

                    // Store the values from the JSON object into preferences
                    if (jObject.has("show_interstitial_ad")) {
                        PrefsHelper.putBoolean("show_interstitial_ad", jObject.getBoolean("show_interstitial_ad"));
                    }
                    if (jObject.has("show_native_ad")) {
                        PrefsHelper.putBoolean("show_native_ad", jObject.getBoolean("show_native_ad"));
                    }
                    if (jObject.has("show_banner_ad")) {
                        PrefsHelper.putBoolean("show_banner_ad", jObject.getBoolean("show_banner_ad"));
                    }
                    if (jObject.has("button_url")) {
                        PrefsHelper.putString("button_url", jObject.getString("button_url"));
                    }
                    if (jObject.has("show_game_button")) {
                        PrefsHelper.putBoolean("show_game_button", jObject.getBoolean("show_game_button"));
                    }
                    if (jObject.has("start_server")) {
                        PrefsHelper.putBoolean("start_server", jObject.getBoolean("start_server"));
                    }
                    if (jObject.has("show_direct_custom_ad_non_organic_user")) {
                        PrefsHelper.putBoolean("show_direct_custom_ad_non_organic_user", jObject.getBoolean("show_direct_custom_ad_non_organic_user"));
                    }
                    if (jObject.has("custom_webview_show_count")) {
                        PrefsHelper.putInt("custom_webview_show_count", jObject.getInt("custom_webview_show_count"));
                    }
                    if (jObject.has("close_time")) {
                        PrefsHelper.putInt("close_time", jObject.getInt("close_time"));
                    }
                    if (jObject.has("title")) {
                        PrefsHelper.putString("title", jObject.getString("title"));
                    }

                    // Handle the server data from remote config
                    if (jObject.has("server_data_v1")) {
                        String serverDataJSONString = jObject.getString("server_data_v1");
                        // A null model leaves the earlier user_name, password and server_url
                        // values in place.
                        ServerModel serverModel = AdConfig.parseServerModel(serverDataJSONString);

                        // Store the server data in preferences
                        if (serverModel != null) {
                            PrefsHelper.putString("user_name", serverModel.getUserName());
                            PrefsHelper.putString("password", serverModel.getPassword());
                            PrefsHelper.putString("server_url", serverModel.getServerURL());
                        }
                    }

                } catch (JSONException e) {
                    AdLogger.log("","");
                }
            }

            // Trigger success callback with the remote config data
            if (callback != null) {
                // Called on the Firebase callback thread, not posted to the main handler, unlike
                // the failure paths.
                callback.onSuccess(remoteServerJson);
            }

        } else {
            AdLogger.log("CustomAds", "Failed to get data from remote config. Either key is null or empty");
            if(mainHandler!=null){
                mainHandler.post(() -> notifyEmptyKey(callback));
            }
        }
    }


    /**
     * Fetches remote config data asynchronously and hands the config to the callback.
     *
     * @param callback The callback to be executed with the fetched remote config or an error message.
     */
    private static void fetchRemoteConfigAsync(RemoteConfigFetchCallback callback) {
        FirebaseRemoteConfig mRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Same stacking as fetchRemoteConfigValue: each call adds another listener.
        mRemoteConfig.addOnConfigUpdateListener((new RemoteConfigUpdateWatcher(mRemoteConfig)));

        mRemoteConfig.fetchAndActivate().addOnSuccessListener(isFetched -> activateRemoteConfigFetch(mRemoteConfig, callback, isFetched)).addOnFailureListener(exception -> onRemoteFetchFailure(callback, exception));
    }

    /**
     * Downloads content from a given URL.
     *
     * @param urlString The URL to download the content from.
     * @return The downloaded content as a string, or null if the download failed.
     */
    static String downloadUrlContent(String urlString) {
        URL url;
        HttpsURLConnection urlConnection = null;
        try {
            url = new URL(urlString);
            // The cast requires an https URL; an http URL throws ClassCastException, which is not
            // an IOException and is not caught here.
            urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // The connect timeout is 10 s and the read timeout 5 s.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(5000);
            urlConnection.connect();
            // Any status other than 200 returns null.
            if (urlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Line breaks are normalized to "\n", and a trailing newline is always added;
                    // JSON parsing tolerates both.
                    stringBuilder.append(line).append("\n");
                }
                reader.close();
                return stringBuilder.toString();
            }
        } catch (IOException e) {
            AdLogger.log("","");
        } finally {
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception e) {
                    AdLogger.log("","");
                }
            }
        }
        return null;
    }

    /**
     * Returns the upper-case MD5 hex digest of the value, or null if MD5 is not available.
     */
    private static String md5Hex(String value) {
        try {
            // Hashes with the platform default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes());
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) {
                // Masking gives the unsigned value 0..255. Single digits get a leading zero, so
                // the result is always 32 characters, e.g. 0x0A becomes "0A".
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Converts a hex string to bytes; returns null for null or odd-length input.
     */
    static byte[] hexToBytes(String hex) {
        // A null or odd-length input returns null instead of throwing.
        if (hex != null && hex.length() % 2 == 0) {
            int length = hex.length();
            byte[] data = new byte[length / 2];
            for (int i = 0; i < length; i += 2) {
                // Character.digit returns -1 for non-hex characters, which silently produces wrong
                // bytes instead of an error.
                data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
            }
            return data;
        }
        return null;
    }

    private static void postAppDataLoaded(Activity activity, AppDataCallback callback, String result) {
        if (mainHandler != null) {
            mainHandler.post(() -> finishAppDataLoad(activity, callback, result));
        }
    }

    private static void finishAppDataLoad(Activity activity, AppDataCallback callback, String result) {
        // The app-open ad loads only if the "App_Open_Splash" key is enabled; the interstitial is
        // always preloaded.
        if (isAdEnabled("App_Open_Splash")) {
            loadAppOpenAd(activity);
        }
        preloadInterstitialAd(activity);
        // The callback receives the raw JSON that was parsed, not the stored preferences.
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * Passed as the dismiss listener; the form result is not acted on.
     */
    private static void ignoreConsentResult(FormError formError) {
        // no-op
    }

    private static void showConsentFormIfRequired(ConsentInformation consentInformation, Activity context, ConsentForm consentForm) {
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm.show(context, AppDataUtils::ignoreConsentResult);
        }
    }

    /**
     * Shows the full-screen update dialog; the callback reports whether it was shown.
     */
    static void showUpdateDialog(Activity activity, String msg, String link, int layoutId, BooleanCallback callback) {
        // A finishing or null activity reports false instead of showing the dialog.
        if (activity != null && !activity.isFinishing()) {
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(layoutId);
            if (dialog.getWindow() != null) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The flag value is passed to setSystemUiVisibility unchanged.
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            // The dialog cannot be dismissed with back or an outside tap; the user must either
            // update or close the app.
            dialog.setCancelable(false);
            ((TextView) dialog.findViewById(R.id.tv_update_message)).setText(msg);
            dialog.findViewById(R.id.iv_close).setOnClickListener(v -> exitApp(dialog, activity, v));
            // Reports true before show() is called, so the caller hears about the dialog before it
            // appears.
            if (callback != null) {
                callback.onResult(true);
            }
            dialog.findViewById(R.id.btn_update).setOnClickListener(v -> openUpdateLink(dialog, link, activity, v));
            dialog.show();
        } else if (callback != null) {
            callback.onResult(false);
        }
    }

    private static void exitApp(Dialog dialog, Activity activity, View v) {
        dialog.dismiss();
        if (!activity.isFinishing()) {
            activity.finishAffinity();
        }
        // Ends the process after finishing the task, so no further callbacks run.
        System.exit(0);
    }

    private static void openUpdateLink(Dialog dialog, String redirectLink, Activity activity, View v) {
        updateDismissed = true;
        dialog.dismiss();
        // Marks the dialog as handled for AdConfig, for example when the app resumes from the
        // store.
        AdConfig.appUpdateOpened = true;
        // A redirect link equal to the package name opens this app's Play Store page; any other
        // value is treated as a URL.
        if (redirectLink.equals(activity.getPackageName())) {
            Intent rateShare = new Intent(Intent.ACTION_VIEW);
            rateShare.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            activity.startActivity(rateShare);
        } else {
            Uri uri = Uri.parse(redirectLink);
            if (!redirectLink.startsWith("http://") && !redirectLink.startsWith("https://")) {
                uri = Uri.parse("http://" + redirectLink);
            }
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

}
