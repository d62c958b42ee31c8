package com.jaltanix.customadstimer;

import utils.AdLogger;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import com.google.gson.Gson;
import com.jaltanix.customadstimer.models.AdTimerIdsModel;
import com.jaltanix.customadstimer.models.AdsShowModel;
import com.jaltanix.customadstimer.models.ServerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The ad configuration under AppDataUtils, read from the preferences that AppDataUtils stores:
 * show_key_of_ads switches each placement (placement_name) on or off, and ad_data_ids holds up to
 * three ad ids and a timer per ad type (placement_type: App_Open, App_Open_Splash, Interstitial,
 * Native, Banner). The show methods dispatch to AdClassTopOn, and to CustomAdsHelper's house ads
 * where the config asks for them or nothing else fills, and always end in the caller's callback.
 */
abstract class AdConfig {

    /**
     * Set when a house ad opened a page outside the app, or the update link was opened; the
     * app-open ad is then skipped once when the user comes back.
     */
    static boolean adOpened;
    static boolean appUpdateOpened;
    /**
     * Skips the next app-open ad once; removeAppOpenAd skips all of them.
     */
    static boolean disableAppOpenAd;
    static boolean removeAppOpenAd;
    /**
     * The App_Open ids of ad_data_ids, used by the app-open manager.
     */
    static String appOpenIdFirst;
    static String appOpenIdSecond;
    static String appOpenIdThird;

    static Application application;
    static AdClassTopOn.AppOpenManagerTopOn appOpenManager;
    /**
     * volatile: prepareAds swaps in whole new maps instead of editing these, so readers on other
     * threads see either the old set or the new one.
     */
    private static volatile Map<String, AdsShowModel> showModels = new HashMap<>();
    private static volatile Map<String, AdTimerIdsModel> adIds = new HashMap<>();

    /**
     * Nothing in the app sets this: no billing, so every user sees ads.
     */
    static boolean isPremiumUser() {
        return PrefsHelper.getBoolean("is_premium_user");
    }

    /**
     * True when the placement is switched on in show_key_of_ads and the user is not premium.
     */
    static boolean isAdEnabled(String adKey) {
        AdsShowModel showModel = showModels.get(adKey);
        // A placement missing from show_key_of_ads, or an empty config, counts as off.
        return !isPremiumUser() && showModel != null && showModel.isShowAd();
    }

    /**
     * Asked by the app-open manager when the app comes to the foreground: false once after the
     * user comes back from a page that a house ad or the update dialog opened.
     */
    static boolean isShowAdEnabled(String adKey) {
        // Both flags are cleared together, so one skip covers either cause.
        if (adOpened || appUpdateOpened) {
            adOpened = false;
            appUpdateOpened = false;
            return false;
        }
        return isAdEnabled(adKey);
    }

    /**
     * Reads show_key_of_ads and ad_data_ids from the preferences into the placement and id maps.
     */
    static void prepareAds() {
        Map<String, AdsShowModel> shows = new HashMap<>();
        // Empty or malformed JSON leaves the map empty, which turns every placement off.
        AdsShowModel[] showList = fromJson(PrefsHelper.getString("show_key_of_ads", ""), AdsShowModel[].class);
        if (showList != null) {
            for (AdsShowModel model : showList) {
                shows.put(model.getPlacementName(), model);
            }
        }
        Map<String, AdTimerIdsModel> ids = new HashMap<>();
        AdTimerIdsModel[] idList = fromJson(PrefsHelper.getString("ad_data_ids", ""), AdTimerIdsModel[].class);
        if (idList != null) {
            for (AdTimerIdsModel model : idList) {
                ids.put(model.getPlacementType(), model);
            }
        }
        // Assigned only after both maps are fully built.
        showModels = shows;
        adIds = ids;
        // idsOf never returns null. Without an App_Open entry, the three ids come from a new
        // AdTimerIdsModel.
        AdTimerIdsModel appOpen = idsOf("App_Open");
        appOpenIdFirst = appOpen.getAdId1();
        appOpenIdSecond = appOpen.getAdId2();
        appOpenIdThird = appOpen.getAdId3();
        AdLogger.log("CustomAds", "Ads prepared: " + shows.size() + " placements, " + ids.size() + " ad types.");
    }

    static ServerModel parseServerModel(String serverData) {
        return fromJson(serverData, ServerModel.class);
    }

    /**
     * Null for empty or malformed JSON.
     */
    private static <T> T fromJson(String json, Class<T> type) {
        try {
            // The catch covers syntax errors and type mismatches alike, and both give null.
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            AdLogger.log("CustomAds", "Ad data is not in JSON format.");
            return null;
        }
    }

    private static AdTimerIdsModel idsOf(String adType) {
        AdTimerIdsModel model = adIds.get(adType);
        return model != null ? model : new AdTimerIdsModel();
    }

    /**
     * Starts the app-open manager, which shows the showKey placement when the app comes back to
     * the foreground, except over the activities named in keepActivities. The interval per ad type
     * comes with ad_data_ids (timer), so adInterval is not used here.
     */
    static void startAdSession(Application application, String showKey, int adInterval, ArrayList<String> keepActivities) {
        AdConfig.application = application;
        // Each call replaces the stored application and the manager.
        appOpenManager = new AdClassTopOn.AppOpenManagerTopOn(application, showKey, LayoutIds.layoutId, keepActivities);
    }

    /**
     * Loads the splash app-open ad that showAppOpenAd shows.
     */
    static void loadAppOpenAd(Activity activity) {
        AdTimerIdsModel ids = idsOf("App_Open_Splash");
        AdClassTopOn.loadSplashAd(activity, ids.getAdId1(), ids.getAdId2(), ids.getAdId3());
    }

    static void preloadInterstitialAd(Activity activity) {
        AdTimerIdsModel ids = idsOf("Interstitial");
        AdClassTopOn.loadInterstitialAd(activity, ids.getAdId1(), ids.getAdId2(), ids.getAdId3(), ids.getTimer(), false);
    }

    /**
     * Non-organic users get the house ad straight away when show_direct_custom_ad_non_organic_user
     * is set; otherwise the loaded interstitial shows (after the loader dialog when
     * show_loader_before_inter_ad is set), and without one the house interstitial is tried.
     */
    static void showInterstitialAd(Activity activity, String adKey, AppDataUtils.ActionCallback completion) {
        // The on/off switch comes first, so a placement that is off never reaches the house ad,
        // not even for non-organic users.
        if (!isAdEnabled(adKey)) {
            AdLogger.log("CustomInterstitialAd", "InterstitialAd not show. " + adKey + " is off.");
            finish(completion);
        } else if (!PrefsHelper.getBoolean("is_organic_user") && PrefsHelper.getBoolean("show_direct_custom_ad_non_organic_user")) {
            CustomAdsHelper.showInterstitialAd(activity, completion);
        } else if (AdClassTopOn.interstitialAd != null && AdClassTopOn.interstitialAd.isAdReady()) {
            AdClassTopOn.showInterstitial(activity, PrefsHelper.getBoolean("show_loader_before_inter_ad"), LayoutIds.layoutId,
                    PrefsHelper.getInt("loading_time_in_milliseconds_before_inter_ad", 0), new AppDataUtils.AdEventCallback() {
                        // onDismiss comes once on every path, before onShow; onShow comes after
                        // the ad, when the next one can load.
                        @Override
                        public void onShow() {
                            // The next interstitial is loaded here, so a shown ad is replaced
                            // without the caller asking.
                            preloadInterstitialAd(activity);
                        }

                        @Override
                        public void onDismiss() {
                            // completion runs from onDismiss or onError only; onShow never calls
                            // it.
                            finish(completion);
                        }

                        @Override
                        public void onError() {
                            finish(completion);
                        }
                    });
        } else {
            // No interstitial is ready: the house interstitial takes over and completion is passed
            // on to it.
            CustomAdsHelper.loadInterstitialAd(activity, completion);
        }
    }

    /**
     * Shows the loaded splash ad over the activity and continues when it is dismissed; without
     * one it continues at once.
     */
    static void showAppOpenAd(Activity activity, String adKey, AppDataUtils.ActionCallback completion) {
        // A null activity, a placement that is off, or a splash ad that is not ready all continue
        // at once.
        if (activity != null && isAdEnabled(adKey) && AdClassTopOn.splashAd != null && AdClassTopOn.splashAd.isAdReady()) {
            // This callback lives in a shared static field, so a later show replaces it.
            // completion runs from onDismiss alone.
            AdClassTopOn.adEventCallback = new AppDataUtils.AdEventCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onDismiss() {
                    finish(completion);
                }

                @Override
                public void onError() {
                }
            };
            AdClassTopOn.splashAd.show(activity, activity.findViewById(android.R.id.content));
        } else {
            finish(completion);
        }
    }

    /**
     * TopOn first, then a house native ad; the skeleton goes once the slot is filled or neither
     * fills it.
     */
    static void showNativeAd(Activity activity, ViewGroup adContainer, View skeletonView, String adKey, int adLayout,
                             AppDataUtils.InlineAdLoadCallback adCallback) {
        // Built before the on/off check, so an off placement still hides the skeleton and reports
        // onClosed.
        CustomAdsHelper.AdCallback slotCallback = slotCallback(skeletonView, adCallback == null ? null : adCallback::onAdLoaded,
                adCallback == null ? null : adCallback::onClosed);
        if (!isAdEnabled(adKey)) {
            slotCallback.onAdFailed();
            return;
        }
        AdTimerIdsModel ids = idsOf("Native");
        // TopOn's onClosed counts as a miss and hands the slot to the house native ad, which then
        // settles the skeleton.
        AdClassTopOn.loadNativeAd(activity, adContainer, ids.getAdId1(), ids.getAdId2(), ids.getAdId3(), adLayout, new AppDataUtils.InlineAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                slotCallback.onAdLoaded();
            }

            @Override
            public void onClosed() {
                CustomAdsHelper.showNativeAd(activity, adLayout, adContainer, slotCallback);
            }
        });
    }

    /**
     * TopOn first, then a house banner; the skeleton and the slot as for showNativeAd.
     */
    static void showBannerAd(Activity activity, ViewGroup adContainer, View skeletonView, String adKey,
                             AppDataUtils.AdBannerSize adSize, AppDataUtils.AdLoadCallback adCallback) {
        CustomAdsHelper.AdCallback slotCallback = slotCallback(skeletonView, adCallback == null ? null : adCallback::onAdLoaded,
                adCallback == null ? null : adCallback::onClosed);
        if (!isAdEnabled(adKey)) {
            slotCallback.onAdFailed();
            return;
        }
        // As for native: a TopOn miss falls through to the house banner in onClosed.
        AdTimerIdsModel ids = idsOf("Banner");
        AdClassTopOn.loadBannerAd(activity, adContainer, skeletonView, ids.getAdId1(), ids.getAdId2(), ids.getAdId3(), adSize, new AppDataUtils.AdLoadCallback() {
            @Override
            public void onAdLoaded() {
                slotCallback.onAdLoaded();
            }

            @Override
            public void onClosed() {
                CustomAdsHelper.showBannerAd(activity, adContainer, adSize, slotCallback);
            }
        });
    }

    private static CustomAdsHelper.AdCallback slotCallback(View skeletonView, Runnable loaded, Runnable closed) {
        return new CustomAdsHelper.AdCallback() {
            @Override
            public void onAdFailed() {
                // A failure is reported to the caller as onClosed.
                hide(skeletonView);
                if (closed != null) closed.run();
            }

            @Override
            public void onAdLoaded() {
                hide(skeletonView);
                if (loaded != null) loaded.run();
            }
        };
    }

    private static void hide(View view) {
        if (view != null) {
            // GONE, not INVISIBLE, so the skeleton gives its space back to the layout.
            view.setVisibility(View.GONE);
        }
    }

    private static void finish(AppDataUtils.ActionCallback completion) {
        if (completion != null) {
            completion.onAction();
        }
    }

    /**
     * A house ad was closed: the interstitial cooldown starts as after any interstitial.
     */
    static void onAdClosed() {
        AdClassTopOn.startInterstitialTimer();
    }

    /**
     * Called before a house ad page is loaded again: the web session of the earlier one is
     * dropped.
     */
    static void refreshSession() {
        // With a null callback, the caller is not told when the removal has finished.
        CookieManager.getInstance().removeSessionCookies(null);
    }

    /**
     * Only the four skip flags are reset; the loaded maps and ids stay.
     */
    static void resetState() {
        adOpened = false;
        appUpdateOpened = false;
        disableAppOpenAd = false;
        removeAppOpenAd = false;
    }

    static void clearAdCache() {
        // Stores an empty string under the key rather than removing it.
        PrefsHelper.putString("custom_ad_data_of_interstitial_native_and_banner", "");
    }

    static boolean isImpressionEventEnabled() {
        return PrefsHelper.getBoolean("enable_firebase_ad_revenue_event");
    }

    static boolean isEventLoggingEnabled() {
        return PrefsHelper.getBoolean("enable_ad_status_event");
    }

    /**
     * Organic users open house ads in a custom tab only; others may get the web dialog while the
     * server is on (start_server), up to custom_webview_show_count times.
     */
    static boolean isCustomTabOnly() {
        return PrefsHelper.getBoolean("is_organic_user");
    }

    static boolean isWebViewAllowed() {
        return PrefsHelper.getBoolean("start_server");
    }

    static String getHttpUsername() {
        return PrefsHelper.getString("user_name", "");
    }

    static String getHttpPassword() {
        return PrefsHelper.getString("password", "");
    }

    /**
     * The server_url of the server data (server_data_v1 of the remote config).
     */
    static String getBaseUrl() {
        return PrefsHelper.getString("server_url", "");
    }

    static String getStoreId() {
        return PrefsHelper.getString("store_id", "");
    }

    static String getPrivacyPolicy() {
        return PrefsHelper.getString("privacy_policy", "");
    }

    static String getTermsAndConditions() {
        return PrefsHelper.getString("terms_and_conditions", "");
    }

    static String getStoreFamilyApps() {
        return PrefsHelper.getString("store_family_apps", "");
    }

    static String getAdRetention() {
        return PrefsHelper.getString("ad_retention", "");
    }

    static String getAppLabel() {
        // Empty until startAdSession has set application.
        return application != null ? application.getApplicationInfo().loadLabel(application.getPackageManager()).toString() : "";
    }
}
