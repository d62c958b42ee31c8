/*
 * Shows in-house ads inside an Android activity: banner and native views are built from a JSON
 * array cached in preferences, and interstitials open either in a Custom Tab or in a full-screen
 * WebView dialog whose close button appears after a countdown. Each public entry point checks an
 * enable flag and its inputs, parses the cached array with Gson, keeps the entries of one numeric
 * ad type, and picks one at random; a missing cache starts a background fetch while the current
 * call still fails. Failure paths assign a reason string and fall through to one report call that
 * logs it and notifies the caller's callback, while success paths return early. Taps are routed
 * through a GestureDetector into a shared click path that chooses a Custom Tab or the in-app
 * WebView dialog, capped by a counter kept in preferences. Native video controls read and write
 * static play, mute and player fields that every video ad on screen shares.
 */
package com.jaltanix.customadstimer;

import utils.AdLogger;
import utils.NetworkUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaltanix.customadstimer.models.CustomAdModel;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds only static members and is abstract, so it is used as a package-private namespace and
 * never instantiated.
 */
abstract class CustomAdsHelper {

    /**
     * Shared by every native video ad; togglePlayback reads it to decide between pause and resume,
     * so with several videos on screen one button can act on state set by another.
     */
    private static boolean playing = true;
    /**
     * Stays set for the life of the process, so a video prepared later starts muted if the user
     * muted an earlier one; onVideoPrepared applies it to each new player.
     */
    private static boolean muted = false;
    /**
     * The most recently prepared player, null until the first video is prepared; toggleMute always
     * acts on this player, not necessarily the one whose button was pressed.
     */
    private static MediaPlayer mediaPlayer;

    // Pads the view by the window insets
    static void applyPaddingInsets(View view) {
        // A null view is ignored; otherwise the listener runs on each inset dispatch and returns
        // the insets unconsumed so children still receive them.
        if (view != null) {
            ViewCompat.setOnApplyWindowInsetsListener(view, (view1, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Replaces any padding from the layout, e.g. a 63 px status bar and a 126 px
                // navigation bar give top padding 63 and bottom padding 126.
                view1.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsets;
            });
        }
    }

    /**
     * Applies the same settings to both dialogs' WebViews: script, DOM storage and database on,
     * pages sized to the viewport, zoom allowed and script-opened windows allowed.
     */
    private static void configureWebView(Activity activity, WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even if it is stale and goes to the network
        // only when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setUserAgentString(WebSettings.getDefaultUserAgent(activity));
        webSettings.setSupportZoom(true);
        // Compatibility mode lets an HTTPS page load some HTTP subresources such as images instead
        // of blocking all of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    // Show banner ad


    static void showBannerAd(Activity activity, ViewGroup adContainer, AppDataUtils.AdBannerSize adBannerSize, AdCallback callback) {

        // Every path that does not show the ad assigns this and falls through to
        // reportBannerFailure at the end; the only path that shows the ad returns before it.
        String reason;

        // Checks run in order: enable flag, then activity, then container, so the first failing
        // one is the reason logged.
        if (!isBannerAdEnabled()) {
            reason = "CustomBannerAd not show. Show flag is false";
        } else if (activity == null) {
            reason = "CustomBannerAd not show. Activity is null";
        } else if (adContainer == null) {
            reason = "CustomBannerAd not show. AdContainer is null";
        } else {
            // One cached array serves all three formats; the ad type field on each entry tells
            // them apart.
            String adData = PrefsHelper.getString("custom_ad_data_of_interstitial_native_and_banner", "");

            // With no cache, a fetch is started with no callback, so this call fails and only a
            // later call can use the fetched data.
            if (adData == null || adData.isEmpty()) {
                AppDataUtils.fetchCustomAdData(activity, null);
                reason = "CustomBannerAd not show. adData is empty/null";
            } else {
                try {

                    Gson gson = new Gson();
                    // Malformed JSON makes Gson throw, which the catch below turns into the
                    // failure reason.
                    CustomAdModel[] customAdsList = gson.fromJson(adData, CustomAdModel[].class);

                    ArrayList<CustomAdModel> bannerAdList = new ArrayList<>();

                    if (customAdsList != null) {

                        // Entries whose ad type is 2 are the banner candidates.
                        for (CustomAdModel adModel : customAdsList) {
                            if (adModel.getAdType() == 2) {
                                bannerAdList.add(adModel);
                            }
                        }

                        if (!bannerAdList.isEmpty()) {

                            // The non-empty check above guarantees a positive bound for nextInt;
                            // with three banners the index is 0, 1 or 2, each equally likely.
                            CustomAdModel bannerAdModel = bannerAdList.get(new Random().nextInt(bannerAdList.size()));

                            // A picked entry without a media URL fails the whole call; no other
                            // banner entry is tried.
                            if (bannerAdModel != null && bannerAdModel.getMediaURL() != null && !bannerAdModel.getMediaURL().isEmpty()) {
                                // onAdLoaded fires before the view is built or the image has
                                // downloaded.
                                if (callback != null) {
                                    //Notify listener
                                    callback.onAdLoaded();
                                }

                                AdLogger.log("CustomBannerAd", "CustomBannerAd show");
                                Analytics.logAdFormat(activity, "store_ad_impression", "Banner");

                                trackEvent(activity, "custom_banner_show");
                                FrameLayout adImp = new FrameLayout(activity);
                                int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

                                // Height is screen width divided by a ratio and truncated to int;
                                // on a 1080 px wide screen LARGE_BANNER gives 337,
                                // MEDIUM_RECTANGLE 900, and any other size 168.
                                FrameLayout.LayoutParams imageParams = switch (adBannerSize) {
                                    case LARGE_BANNER ->
                                            new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth / 3.2F));

                                    case MEDIUM_RECTANGLE ->
                                            new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth / 1.2F));

                                    default ->
                                            new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth / 6.4F));
                                };

                                adImp.setLayoutParams(imageParams);


                                // Repeats the check on the same model made above, so this branch
                                // always runs here.
                                if (bannerAdModel.getMediaURL() != null && !bannerAdModel.getMediaURL().isEmpty()) {

                                    ImageView adIv = new ImageView(activity);
                                    adIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    adIv.setBackgroundColor(Color.parseColor("#50FFFFFF"));

                                    FrameLayout.LayoutParams adIvParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                                    adIvParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

                                    // Glide loads the image asynchronously through the application
                                    // context, so the request is not bound to this activity's
                                    // lifecycle.
                                    Glide.with(activity.getApplicationContext())  //Application context
                                            .load(bannerAdModel.getMediaURL())    // URL/FILE
                                            .into(adIv);             //ImageView to set

                                    adImp.addView(adIv, adIvParams);

                                    // The empty listener makes the image clickable, so it consumes
                                    // ACTION_DOWN and keeps receiving the rest of the gesture that
                                    // the touch listener below hands to the detector.
                                    adIv.setOnClickListener(CustomAdsHelper::ignoreClick);
                                    GestureDetector gesture = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                                        // Defers to the default, which reports a scroll as
                                        // unhandled.
                                        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                                            return super.onScroll(e1, e2, distanceX, distanceY);
                                        }

                                        // A single tap counts the click, then chooses where the
                                        // ad's redirect link opens.
                                        @Override
                                        public boolean onSingleTapUp(MotionEvent e) {

                                            trackEvent(activity, "custom_banner_click");

                                            // In Custom-Tab-only mode the WebView counter is
                                            // neither read nor increased.
                                            if (AdConfig.isCustomTabOnly()) {
                                                openCustomTab(activity, bannerAdModel.getRedirectLink());
                                            } else {

                                                // With the default limit of 0 the stored count is
                                                // always at least the limit, so the link opens in a
                                                // Custom Tab; with a limit of 3 the first three taps
                                                // use the WebView dialog and later taps use a Custom
                                                // Tab, since the count is not reset here.
                                                int limitCount = PrefsHelper.getInt("custom_webview_show_count", 0);

                                                if (!AdConfig.isWebViewAllowed() || PrefsHelper.getInt("local_webview_count", 0) >= limitCount) {
                                                    openCustomTab(activity, bannerAdModel.getRedirectLink());
                                                } else {
                                                    //Counter
                                                    PrefsHelper.putInt("local_webview_count", PrefsHelper.getInt("local_webview_count", 0) + 1);
                                                    // The counter was already increased, so an attempt
                                                    // counts even when openUrlWithFallback then declines
                                                    // for lack of network.
                                                    openUrlWithFallback(activity, bannerAdModel.getRedirectLink());
                                                }
                                            }

                                            // The default return value is passed on; the tap has
                                            // been acted on either way.
                                            return super.onSingleTapUp(e);
                                        }
                                    });

                                    // Every touch event on the image goes to the detector, and its
                                    // return value decides whether the event counts as handled.
                                    adIv.setOnTouchListener((v, event) -> CustomAdsHelper.forwardTouch(gesture, v, event));
                                    activity.getWindow().getDecorView().getSystemUiVisibility();
                                    // Earlier content is removed first, so the container holds
                                    // only this banner.
                                    adContainer.setVisibility(View.VISIBLE);
                                    adContainer.removeAllViews();
                                    adContainer.addView(adImp);
                                }

                                // Returning here skips the failure report at the end.
                                return;
                            } else {
                                reason = "CustomBannerAd not show. BannerAd model is null or has no media URL";
                            }
                        } else {
                            reason = "CustomBannerAd not show. BannerAd list is empty";
                        }
                    } else {
                        reason = "CustomBannerAd not show. customAdsList is null";
                    }

                } catch (Exception e) {
                    reason = "CustomBannerAd not show. Exception " + e;
                }
            }
        }

        // Single exit for every failure path above; it logs the reason and calls onAdFailed.
        reportBannerFailure(callback, reason);
    }


    // Show custom tab
    static void showInterstitialAd(Activity activity, AppDataUtils.ActionCallback callback) {

        // Same single-exit pattern as the banner: each branch that does not launch sets a reason
        // for the report at the end.
        String reason;

        // Unlike the banner, network availability is checked before the cached data is read.
        if (!isInterstitialAdEnabled()) {
            reason = "CustomInterstitialAd not show. Show flag is false";
        } else if (activity == null) {
            reason = "CustomInterstitialAd not show. Activity is null";
        } else if (!NetworkUtils.isNetworkAvailable(activity)) {
            reason = "CustomInterstitialAd not show. No internet connection";
        } else {
            // Returns an empty string, never null, when no interstitial link is available, so
            // isEmpty is safe to call.
            String redirectLink = getInterstitialRedirectLink(activity);

            if (redirectLink.isEmpty()) {
                reason = "CustomInterstitialAd not show URL is empty";
            } else {

                try {

                    // This logs the show message and calls the callback's onAction before the tab
                    // launches, so the caller resumes at once rather than when the user leaves the
                    // tab.
                    reportInterstitialFailure(callback, "CustomInterstitialAd show");
                    Analytics.logAdFormat(activity, "store_ad_impression", "Interstitial");
                    trackEvent(activity, "custom_interstitial_show");
                    // The shared opened flag is set before the launch and stays set even if the
                    // launch throws below.
                    AdConfig.adOpened = true;

                    // Throws when no app can handle the Custom Tab intent; the catch then only
                    // logs.
                    new CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(redirectLink));
                    return;
                } catch (Exception e) {
                    // The callback was already called above, so it is not called again.
                    AdLogger.log("CustomInterstitialAd", "CustomInterstitialAd not show. Exception");
                    return;
                }
            }
        }

        reportInterstitialFailure(callback, reason);
    }


    // Load Interstitial Ad


    static void loadInterstitialAd(Activity activity, AppDataUtils.ActionCallback callback) {

        // Same checks as showInterstitialAd, but a found link opens in the in-app dialog, whose
        // callback fires only when the user closes it.
        String reason;

        if (!isInterstitialAdEnabled()) {
            reason = "CustomInterstitialAd not show. Show flag is false";
        } else if (activity == null) {
            reason = "CustomInterstitialAd not show. Activity is null";
        } else if (!NetworkUtils.isNetworkAvailable(activity)) {
            reason = "CustomInterstitialAd not show. No internet connection";
        } else {

            String redirectLink = CustomAdsHelper.getInterstitialRedirectLink(activity);

            if (!redirectLink.isEmpty()) {

                // Control returns before the dialog is dismissed, so the callback arrives later
                // from dismissInterstitial.
                CustomAdsHelper.showInterstitialDialog(activity, redirectLink, callback);
                return;
            } else {
                reason = "CustomInterstitialAd not show URL is empty";
            }
        }

        reportInterstitialFailure(callback, reason);
    }


    // Show Native Ad


    static void showNativeAd(Activity activity, int layout, ViewGroup adContainer, AdCallback callback) {

        // Same single-exit pattern as the banner, ending in reportNativeFailure.
        String reason;

        if (!isNativeAdEnabled()) {
            reason = "CustomNativeAd not show. Show flag is false";
        } else if (activity == null) {
            reason = "CustomNativeAd not show.Activity is null";
        } else if (adContainer == null) {
            reason = "CustomNativeAd not show. adContainer is null";
        } else {

            // Reads the same shared cache as the banner and interstitial paths.
            String adData = PrefsHelper.getString("custom_ad_data_of_interstitial_native_and_banner", "");

            if (adData == null || adData.isEmpty()) {
                AppDataUtils.fetchCustomAdData(activity, null);
                reason = "CustomNativeAd not show. adData is empty/null";
            } else {
                try {

                    Gson gson = new Gson();
                    CustomAdModel[] customAdsList = gson.fromJson(adData, CustomAdModel[].class);

                    ArrayList<CustomAdModel> nativeAdList = new ArrayList<>();

                    if (customAdsList != null) {

                        for (CustomAdModel nativeAd : customAdsList) {
                            // Entries whose ad type is 1 are the native candidates.
                            if (nativeAd.getAdType() == 1) {
                                nativeAdList.add(nativeAd);
                            }
                        }


                        if (nativeAdList.isEmpty()) {
                            reason = "CustomNativeAd not show. Native ad list is empty";
                        } else {

                            // Uniform random pick; the list is known to be non-empty here.
                            CustomAdModel nativeModel = nativeAdList.get(new Random().nextInt(nativeAdList.size()));


                            // Unlike the banner, a native entry is shown even without a media URL,
                            // with only text and an optional icon.
                            if (nativeModel != null) {


                                AdLogger.log("CustomNativeAd", "CustomNativeAd show");
                                // onAdLoaded fires before the layout is inflated or any media has
                                // loaded.
                                if (callback != null) {
                                    //Notify listener
                                    callback.onAdLoaded();
                                }
                                Analytics.logAdFormat(activity, "store_ad_impression", "Native");
                                trackEvent(activity, "custom_native_show");

                                // Inflate layout

                                View nativeLayoutView = LayoutInflater.from(activity).inflate(layout, null);

                                // The supplied layout must contain views with all five AdViewIds
                                // ids, because the code below calls setText and addView on each
                                // without a null check.
                                TextView tvTitle = nativeLayoutView.findViewById(AdViewIds.adTitle);
                                TextView tvBody = nativeLayoutView.findViewById(AdViewIds.adDescription);
                                TextView tvCallToAction = nativeLayoutView.findViewById(AdViewIds.adCallToAction);

                                FrameLayout iconContainer = nativeLayoutView.findViewById(AdViewIds.adIconContainer);
                                FrameLayout mediaContainer = nativeLayoutView.findViewById(AdViewIds.adMediaContainer);

                                // Set texts from model

                                if (nativeModel.getAdTitle() != null && !nativeModel.getAdTitle().isEmpty()) {
                                    tvTitle.setText(nativeModel.getAdTitle());
                                }

                                // An empty or missing field leaves whatever text the layout
                                // already had.
                                if (nativeModel.getAdDescription() != null && !nativeModel.getAdDescription().isEmpty()) {
                                    tvBody.setText(nativeModel.getAdDescription());
                                }

                                if (nativeModel.getButtonText() != null && !nativeModel.getButtonText().isEmpty()) {
                                    tvCallToAction.setText(nativeModel.getButtonText());
                                }

                                // Native media handling

                                String mediaURL = nativeModel.getMediaURL();

                                // With no media URL the media container stays empty and no tap
                                // handling is attached to the layout.
                                if (mediaURL != null && !mediaURL.isEmpty()) {

                                    // Takes the text after the last dot: ".../clip.mp4" gives
                                    // "mp4", but ".../clip.mp4?x=1" gives "mp4?x=1" and a URL with
                                    // no dot gives the whole URL; the comparison below is
                                    // case-sensitive, so "MP4" takes the image path.
                                    String extension = mediaURL.substring(mediaURL.lastIndexOf('.') + 1);

                                    // Show Video
                                    if (extension.equals("mp4")) {

                                        VideoView adNativeVideo = new VideoView(activity);

                                        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                        videoParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

                                        Uri videoUri = Uri.parse(mediaURL);
                                        adNativeVideo.setVideoURI(videoUri);
                                        // Calling start before the view is attached only records
                                        // the wish to play; playback begins once the surface
                                        // exists and the player is prepared.
                                        adNativeVideo.start();

                                        // The spinner stays visible until onVideoPrepared hides
                                        // it.
                                        ProgressBar adProgress = new ProgressBar(activity);
                                        adProgress.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));


                                        // Fixed sizes such as 70 and 150 are raw pixels, so they
                                        // look smaller on denser screens.
                                        FrameLayout.LayoutParams adProgressParams = new FrameLayout.LayoutParams(70, 70);
                                        adProgressParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                                        adProgress.setVisibility(View.VISIBLE);


                                        // Hidden until the video completes or the ad is tapped.
                                        ImageView replayBtn = new ImageView(activity);

                                        FrameLayout.LayoutParams replayBtnParams = new FrameLayout.LayoutParams(150, 150);
                                        replayBtnParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                                        replayBtn.setImageDrawable(AppCompatResources.getDrawable(activity, AdIcons.replayIcon));
                                        replayBtn.setVisibility(View.GONE);


                                        // Image in place of Video
                                        ImageView adPlaceholder = new ImageView(activity);
                                        // The placeholder gets the same media URL and stays hidden
                                        // until the video ends or the ad is tapped.
                                        adPlaceholder.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        adPlaceholder.setBackgroundColor(Color.parseColor("#00FFFFFF"));

                                        Glide.with(activity.getApplicationContext())  //Application context
                                                .load(mediaURL)    // URL/FILE
                                                .into(adPlaceholder);             //ImageView to set

                                        adPlaceholder.setVisibility(View.GONE);

                                        // The play/mute bar sits at the bottom-start corner and
                                        // stays hidden until the player is prepared.
                                        LinearLayout videoController = new LinearLayout(activity);
                                        videoController.setGravity(Gravity.CENTER);
                                        videoController.setBackgroundColor(Color.parseColor("#50000000"));

                                        FrameLayout.LayoutParams controllerParams = new FrameLayout.LayoutParams(150, 70);
                                        controllerParams.gravity = Gravity.START | Gravity.BOTTOM;

                                        videoController.setOrientation(LinearLayout.HORIZONTAL);
                                        videoController.setVisibility(View.GONE);


                                        ImageView adPlayBtn = new ImageView(activity);
                                        adPlayBtn.setPadding(10, 10, 10, 10);
                                        adPlayBtn.setImageDrawable(AppCompatResources.getDrawable(activity, AdIcons.pauseIcon));

                                        // Equal weights split the bar's width evenly between the
                                        // two buttons.
                                        LinearLayout.LayoutParams playBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                        playBtnParams.weight = 1;

                                        ImageView adMuteBtn = new ImageView(activity);
                                        adMuteBtn.setPadding(10, 10, 10, 10);
                                        adMuteBtn.setImageDrawable(AppCompatResources.getDrawable(activity, AdIcons.volumeOnIcon));

                                        LinearLayout.LayoutParams muteBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                        muteBtnParams.weight = 1;


                                        // Each time this video is prepared its player becomes the
                                        // shared static player and the shared mute setting is
                                        // applied to it.
                                        adNativeVideo.setOnPreparedListener(mp ->
                                                CustomAdsHelper.onVideoPrepared(adProgress, videoController, adPlayBtn, activity, adMuteBtn, mp)
                                        );

                                        replayBtn.setOnClickListener(v -> {
                                            CustomAdsHelper.playVideo(replayBtn, adPlaceholder, adNativeVideo, adProgress, v);
                                        });

                                        // On completion the placeholder and replay button replace
                                        // the video and its controls.
                                        adNativeVideo.setOnCompletionListener(mediaPlayer -> CustomAdsHelper.onVideoCompleted(adPlaceholder, replayBtn, adNativeVideo, videoController, mediaPlayer));

                                        adNativeVideo.setOnClickListener(v -> CustomAdsHelper.ignoreClick(v));


                                        // Acts on the shared playing flag, not on this video's own
                                        // state.
                                        adPlayBtn.setOnClickListener(v -> {
                                            CustomAdsHelper.togglePlayback(adNativeVideo, adPlayBtn, activity, v);
                                        });

                                        adMuteBtn.setOnClickListener(v -> CustomAdsHelper.toggleMute(adMuteBtn, activity, v));

                                        videoController.addView(adPlayBtn, playBtnParams);
                                        videoController.addView(adMuteBtn, muteBtnParams);

                                        // FrameLayout draws later children on top, so the video is
                                        // the bottom layer and the controller bar is topmost.
                                        mediaContainer.addView(adNativeVideo, videoParams);
                                        mediaContainer.addView(adPlaceholder);
                                        mediaContainer.addView(replayBtn, replayBtnParams);
                                        mediaContainer.addView(adProgress, adProgressParams);
                                        mediaContainer.addView(videoController, controllerParams);


                                        // Same clickable-plus-touch-forwarding pattern as the
                                        // banner, applied to the whole inflated layout.
                                        nativeLayoutView.setOnClickListener(v -> CustomAdsHelper.ignoreClick(v));
                                        GestureDetector gesture = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                                            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                                                return super.onScroll(e1, e2, distanceX, distanceY);
                                            }

                                            @Override
                                            public boolean onSingleTapUp(MotionEvent e) {

                                                // A tap stops the video and switches to the
                                                // placeholder and replay state before opening the
                                                // destination, so returning from it does not resume
                                                // playback.
                                                playing = false;
                                                adNativeVideo.pause();
                                                adPlayBtn.setImageDrawable(AppCompatResources.getDrawable(activity, AdIcons.playIcon));

                                                adPlaceholder.setVisibility(View.VISIBLE);
                                                replayBtn.setVisibility(View.VISIBLE);
                                                adNativeVideo.setVisibility(View.GONE);
                                                videoController.setVisibility(View.GONE);

                                                CustomAdsHelper.onNativeAdClicked(activity, nativeModel);
                                                return super.onSingleTapUp(e);
                                            }
                                        });

                                        // Touches on the layout go to the detector; child views
                                        // that consume touches themselves, such as the buttons, do
                                        // not pass them here.
                                        nativeLayoutView.setOnTouchListener((v, event) -> CustomAdsHelper.forwardTouch(gesture, v, event));

                                    }

                                    // Show Image
                                    else {

                                        // FIT_CENTER keeps the whole image visible, unlike the
                                        // banner's CENTER_CROP.
                                        ImageView adIv = new ImageView(activity);
                                        adIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        adIv.setBackgroundColor(Color.parseColor("#00FFFFFF"));

                                        Glide.with(activity.getApplicationContext())  //Application context
                                                .load(mediaURL)    // URL/FILE
                                                .into(adIv);             //ImageView to set
                                        mediaContainer.addView(adIv);

                                        GestureDetector gesture = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                                            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                                                return super.onScroll(e1, e2, distanceX, distanceY);
                                            }

                                            @Override
                                            public boolean onSingleTapUp(MotionEvent e) {
                                                CustomAdsHelper.onNativeAdClicked(activity, nativeModel);
                                                return super.onSingleTapUp(e);
                                            }
                                        });

                                        // Makes the layout clickable so the touch listener
                                        // receives the full gesture.
                                        nativeLayoutView.setOnClickListener(v -> CustomAdsHelper.ignoreClick(v));
                                        nativeLayoutView.setOnTouchListener((v, event) -> CustomAdsHelper.forwardTouch(gesture, v, event));
                                    }
                                }


                                // Native icon handling

                                String iconURL = nativeModel.getIconURL();
                                // The icon is optional; without a URL the icon container is left
                                // as inflated.
                                if (iconURL != null && !iconURL.isEmpty()) {

                                    ImageView adIco = new ImageView(activity);
                                    adIco.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    adIco.setBackgroundColor(Color.parseColor("#00FFFFFF"));

                                    Glide.with(activity.getApplicationContext())  //Application context
                                            .load(nativeModel.getIconURL())    // URL/FILE
                                            .into(adIco);             //ImageView to set

                                    iconContainer.addView(adIco);
                                }

                                // Replaces any previous content, so the container holds one native
                                // ad at a time.
                                adContainer.setVisibility(View.VISIBLE);
                                adContainer.removeAllViews();
                                adContainer.addView(nativeLayoutView);
                                return;
                            } else {
                                reason = "CustomNativeAd not show. nativeModel is null";
                            }
                        }
                    } else {
                        reason = "CustomNativeAd not show. customAdsList is null";
                    }
                } catch (Exception e) {
                    reason = "CustomNativeAd not show. Exception " + e;
                }
            }
        }

        // Single exit for every native failure path; calls onAdFailed.
        reportNativeFailure(callback, reason);
    }

    // Show Interstitial tab
    private static void showInterstitialDialog(Activity context, String redirectLink, AppDataUtils.ActionCallback callback) {

        // When the activity is finishing nothing is shown, logged or called back, so the callback
        // never fires.
        if (!context.isFinishing()) {

            // A full-screen no-title theme; the transparent window background set below lets the
            // layout draw the whole screen.
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
            dialog.setContentView(AdLayouts.interstitialLayout);

            applyPaddingInsets(dialog.findViewById(AdViewIds.interstitialRoot));
            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            // Not cancelable, so the back key cannot dismiss it; onBackKeyInDialog handles back
            // and the close button is the only way out.
            dialog.setCancelable(false);

            // Set here and cleared only in dismissInterstitial.
            AdClassTopOn.interstitialShowing = true;

            Analytics.logAdFormat(context, "store_ad_impression", "Interstitial");
            trackEvent(context, "custom_interstitial_show");

            AdLogger.log("CustomInterstitialAd", "CustomInterstitialAd show");

            WebView webView = dialog.findViewById(AdViewIds.interstitialWebView);
            ProgressBar progressBar = dialog.findViewById(AdViewIds.interstitialProgress);
            TextView interstitialHeader = dialog.findViewById(AdViewIds.interstitialHeader);
            ImageView interstitialHeaderClose = dialog.findViewById(AdViewIds.interstitialClose);
            ImageView interstitialHeaderBack = dialog.findViewById(AdViewIds.interstitialBack);
            RelativeLayout interstitialBottom = dialog.findViewById(AdViewIds.interstitialBottom);
            TextView interstitialTitle = dialog.findViewById(AdViewIds.interstitialTitle);
            TextView interstitialCountdown = dialog.findViewById(AdViewIds.interstitialCountdown);

            interstitialHeaderBack.setOnClickListener(v -> goBackToPreviousPage(webView, v));
            // Seconds before the close button appears, 6 when unset.
            int closeTime = PrefsHelper.getInt("close_time", 6);

            // Ticks show whole seconds by integer division, e.g. 4300 ms shows 4; a value under
            // 1000 ms gives 0 and is skipped, so the label keeps its last number until onFinish
            // hides it.
            CountDownTimer counterTimer = new CountDownTimer(closeTime * 1000L, 1000) {

                // The close button is shown and wired only here, so the user cannot leave before
                // the countdown ends.
                public void onFinish() {
                    interstitialCountdown.setVisibility(View.GONE);
                    interstitialHeaderClose.setVisibility(View.VISIBLE);
                    interstitialHeaderClose.setOnClickListener(v -> dismissInterstitial(dialog, callback, v));
                }

                public void onTick(long millisUntilFinished) {
                    long secondsUntilFinished = millisUntilFinished / 1000;
                    if (secondsUntilFinished > 0) {
                        interstitialCountdown.setText(String.valueOf(secondsUntilFinished));
                    }
                }
            };
            // The countdown starts before the page begins loading, so it runs regardless of load
            // time.
            counterTimer.start();

            webView.setBackgroundColor(Color.parseColor("#ffffff"));

            configureWebView(context, webView);

            // No skip view is passed, so this client only toggles the progress bar.
            webView.setWebViewClient(new ProgressWebViewClient(progressBar, null));

            // The first dialog ever shown only records the flag; every later one calls
            // AdConfig.refreshSession before loading.
            if (!PrefsHelper.getBoolean("set_server")) {
                PrefsHelper.putBoolean("set_server", true);
            } else {
                AdConfig.refreshSession();
            }

            webView.loadUrl(redirectLink);

            String titleValue = PrefsHelper.getString("title", "");
            interstitialTitle.setText(titleValue);

            // Routes the back key to WebView history instead of dismissing.
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> CustomAdsHelper.onBackKeyInDialog(webView, dialogInterface, keyCode, event));
            dialog.show();
        }
    }

    /**
     * Dismisses, runs the config's close handler and clears the showing flag before the caller's
     * onAction, so the caller resumes with that state already reset.
     */
    private static void dismissInterstitial(Dialog dialog, AppDataUtils.ActionCallback callback, View v) {
        dialog.dismiss();

        AdConfig.onAdClosed();

        AdClassTopOn.interstitialShowing = false;

        if (callback != null) {
            callback.onAction();
        }

    }


    /**
     * Does nothing when the WebView has no earlier page.
     */
    private static void goBackToPreviousPage(WebView webView, View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }


    // Show WebDialog tab
    private static void showWebDialog(Activity context, String actionPath) {

        // Same dialog as the interstitial but with no countdown, title or header, no callback, and
        // a close button usable immediately.
        if (!context.isFinishing()) {

            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
            dialog.setContentView(AdLayouts.interstitialLayout);
            applyPaddingInsets(dialog.findViewById(AdViewIds.interstitialRoot));

            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            dialog.setCancelable(false);

            WebView webView = dialog.findViewById(AdViewIds.interstitialWebView);

            ProgressBar progressBar = dialog.findViewById(AdViewIds.interstitialProgress);
            TextView interstitialHeader = dialog.findViewById(AdViewIds.interstitialHeader);
            ImageView interstitialHeaderClose = dialog.findViewById(AdViewIds.interstitialClose);
            ImageView interstitialHeaderBack = dialog.findViewById(AdViewIds.interstitialBack);
            TextView linearTitle = dialog.findViewById(AdViewIds.linearTitle);
            TextView interstitialCountdown = dialog.findViewById(AdViewIds.interstitialCountdown);

            interstitialCountdown.setVisibility(View.GONE);
            linearTitle.setVisibility(View.GONE);
            interstitialHeader.setVisibility(View.GONE);

            interstitialHeaderBack.setOnClickListener(v -> goBackToPreviousPage(webView, v));

            interstitialHeaderClose.setVisibility(View.VISIBLE);
            interstitialHeaderClose.setOnClickListener(v -> dismissDialog(dialog, v));


            webView.setBackgroundColor(Color.parseColor("#ffffff"));
            configureWebView(context, webView);
            // A client without the first-page skip logic, since this dialog has no skip view.
            webView.setWebViewClient(new ProgressOnlyWebViewClient(progressBar));

            // Same first-time flag as the interstitial dialog, so whichever dialog opens first
            // sets it.
            if (!PrefsHelper.getBoolean("set_server")) {
                PrefsHelper.putBoolean("set_server", true);
            } else {
                AdConfig.refreshSession();
            }

            webView.loadUrl(actionPath);

            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> CustomAdsHelper.onBackKeyInDialog(webView, dialogInterface, keyCode, event));

            dialog.show();

        }

    }


    /**
     * Calls the close handler before dismissing, the reverse of dismissInterstitial, and notifies
     * no caller.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        AdConfig.onAdClosed();

        dialog.dismiss();
    }



    // Interstitial Helper methods

    static String getInterstitialRedirectLink(Activity activity) {
        // Starts empty and stays empty on every failure path, so callers get an empty string,
        // never null.
        String redirectLink = "";
        String adData = PrefsHelper.getString("custom_ad_data_of_interstitial_native_and_banner", "");

        if (adData == null || adData.isEmpty()) {
            AdLogger.log("CustomInterstitialAd", "CustomInterstitialAd not show. adData is empty/null");
            // A fetch starts with no callback; this call still returns empty.
            AppDataUtils.fetchCustomAdData(activity, null);
        } else {
            try {

                Gson gson = new Gson();
                CustomAdModel[] customAdsList = gson.fromJson(adData, CustomAdModel[].class);

                ArrayList<CustomAdModel> interstitialAdList = new ArrayList<>();

                if (customAdsList != null) {

                    for (CustomAdModel adModel : customAdsList) {
                        // Entries whose ad type is 3 are the interstitial candidates.
                        if (adModel.getAdType() == 3) {
                            interstitialAdList.add(adModel);
                        }
                    }

                    if (!interstitialAdList.isEmpty()) {

                        // Uniform random pick among interstitial entries.
                        CustomAdModel interstitialModel = interstitialAdList.get(new Random().nextInt(interstitialAdList.size()));

                        if (interstitialModel != null) {

                            redirectLink = interstitialModel.getRedirectLink();

                            // A null link is turned into an empty string so callers can test
                            // isEmpty alone.
                            if (redirectLink == null || redirectLink.isEmpty()) {
                                redirectLink = "";
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Parse failures are only logged; the empty link then makes the caller report the
                // failure.
                AdLogger.log("CustomInterstitialAd", "CustomInterstitialAd ad data not read. Exception " + e);
            }
        }

        return redirectLink;
    }


    // Native Ad Helper methods

    static void onNativeAdClicked(Activity activity, CustomAdModel model) {
        // Same routing as the banner tap: Custom-Tab-only mode, then the WebView limit, then the
        // counter.
        trackEvent(activity, "custom_native_click");

        if (AdConfig.isCustomTabOnly()) {
            openCustomTab(activity, model.getRedirectLink());
        } else {

            int limitCount = PrefsHelper.getInt("custom_webview_show_count", 0);

            // With a limit of 2, clicks with stored counts 0 and 1 open the WebView dialog and
            // raise the count to 1 and 2; from the third click on the link opens in a Custom Tab.
            if (!AdConfig.isWebViewAllowed() || PrefsHelper.getInt("local_webview_count", 0) >= limitCount) {
                openCustomTab(activity, model.getRedirectLink());
            } else {
                //Counter
                PrefsHelper.putInt("local_webview_count", PrefsHelper.getInt("local_webview_count", 0) + 1);
                openUrlWithFallback(activity, model.getRedirectLink());
            }
        }
    }

    /**
     * The view argument is unused; the detector's return tells the view whether the event was
     * handled.
     */
    private static boolean forwardTouch(GestureDetector gesture, View v, MotionEvent event) {
        return gesture.onTouchEvent(event);
    }

    /**
     * Empty on purpose: its only effect is that setting it as a click listener marks the view
     * clickable.
     */
    private static void ignoreClick(View v) {
    }

    /**
     * Hides the spinner, stores this player as the shared one, marks playback as running and shows
     * the bar with a pause icon, then applies the shared mute setting to this player.
     */
    private static void onVideoPrepared(ProgressBar adProgress, LinearLayout videoController, ImageView adPlayBtn, Activity activity, ImageView adMuteBtn, MediaPlayer mp) {
        adProgress.setVisibility(View.GONE);
        mediaPlayer = mp;
        playing = true;
        videoController.setVisibility(View.VISIBLE);
        adPlayBtn.setImageDrawable(AppCompatResources.getDrawable(activity, AdIcons.pauseIcon));

        if (muted) {
            mediaPlayer.setVolume(0.0f, 0.0f);
            adMuteBtn.setImageDrawable(AppCompatResources.getDrawable(activity, AdIcons.volumeOffIcon));
        } else {
            mediaPlayer.setVolume(1.0f, 1.0f);
            adMuteBtn.setImageDrawable(AppCompatResources.getDrawable(activity, AdIcons.volumeOnIcon));
        }
    }


    /**
     * Hiding the VideoView destroys its surface, so showing it again reopens the video;
     * preparation then runs onVideoPrepared again, which hides the spinner shown here.
     */
    private static void playVideo(ImageView replayBtn, ImageView adPlaceholder, VideoView adNativeVideo, ProgressBar adProgress, View v) {
        replayBtn.setVisibility(View.GONE);
        adPlaceholder.setVisibility(View.GONE);
        adNativeVideo.setVisibility(View.VISIBLE);
        adProgress.setVisibility(View.VISIBLE);
        adNativeVideo.start();
    }


    /**
     * The player argument is unused; only views change, and the shared playing flag is left as it
     * was.
     */
    private static void onVideoCompleted(ImageView adPlaceholder, ImageView replayBtn, VideoView adNativeVideo, LinearLayout videoController, MediaPlayer mp) {
        adPlaceholder.setVisibility(View.VISIBLE);
        replayBtn.setVisibility(View.VISIBLE);
        adNativeVideo.setVisibility(View.GONE);
        videoController.setVisibility(View.GONE);
    }

    /**
     * Flips the shared playing flag; the icon shows the action the next press will take, so a
     * playing video shows pause.
     */
    private static void togglePlayback(VideoView adNativeVideo, ImageView adPlayBtn, Activity activity, View v) {
        if (playing) {
            playing = false;
            adNativeVideo.pause();
            adPlayBtn.setImageDrawable(AppCompatResources.getDrawable(activity, AdIcons.playIcon));
        } else {
            playing = true;
            adNativeVideo.start();
            adPlayBtn.setImageDrawable(AppCompatResources.getDrawable(activity, AdIcons.pauseIcon));
        }
    }

    /**
     * Flips the shared muted flag and applies it to the shared player; if no player has been
     * prepared yet, the exception is caught and only logged.
     */
    private static void toggleMute(ImageView adMuteBtn, Activity activity, View v) {
        try {
            if (muted) {
                muted = false;
                mediaPlayer.setVolume(1.0f, 1.0f);
                adMuteBtn.setImageDrawable(AppCompatResources.getDrawable(activity, AdIcons.volumeOnIcon));
            } else {
                muted = true;
                mediaPlayer.setVolume(0.0f, 0.0f);
                adMuteBtn.setImageDrawable(AppCompatResources.getDrawable(activity, AdIcons.volumeOffIcon));
            }
        } catch (Exception e) {
            AdLogger.log("", "");
        }
    }

    // Open custom tab
    static void openCustomTab(Activity activity, String actionPath) {
        // Failures here are only logged; no callback is involved.
        String reason;
        if (activity == null) {
            reason = "Page not show. Activity is null";
        } else if (actionPath == null || actionPath.isEmpty()) {
            reason = "Page not show URL is empty";
        } else if (!NetworkUtils.isNetworkAvailable(activity)) {
            reason = "Page not show. No internet connection";
        } else {

            try {
                // Set before the launch and left set even when the launch throws.
                AdConfig.adOpened = true;

                new CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(actionPath));
                return;
            } catch (Exception e) {
                reason = "Exception";
            }
        }

        AdLogger.log("CustomAds", reason);
    }

    // Open web view ad
    static void openUrlWithFallback(Activity activity, String url) {

        // Same checks as openCustomTab; a link containing the store host goes to a Custom Tab and
        // any other link opens in the web dialog.
        String reason;
        if (activity == null) {
            reason = "Page not show. Activity is null";
        } else if (url == null || url.isEmpty()) {
            reason = "Page not show URL is empty";
        } else if (!NetworkUtils.isNetworkAvailable(activity)) {
            reason = "Page not show. No internet connection";
        } else {

            try {
                // Store links open in a custom tab
                if (url.contains("play.google.com")) {
                    // Store links skip the in-app WebView and go straight to a Custom Tab.
                    AdConfig.adOpened = true;
                    new CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(url));
                    return;
                }

                // Returns right after showing; the page loads asynchronously inside the dialog.
                showWebDialog(activity, url);
                return;
            } catch (Exception e) {
                reason = "Exception";
            }
        }

        AdLogger.log("CustomAds", reason);
    }

    // Ads checking methods

    static boolean isBannerAdEnabled() {
        return PrefsHelper.getBoolean("show_banner_ad");
    }

    static boolean isInterstitialAdEnabled() {
        return PrefsHelper.getBoolean("show_interstitial_ad");
    }

    static boolean isNativeAdEnabled() {
        return PrefsHelper.getBoolean("show_native_ad");
    }


    // Report failure methods

    private static void reportInterstitialFailure(AppDataUtils.ActionCallback callback, String reason) {

        // Logs the reason and calls onAction, the same callback method the dialog path calls on
        // close, so the caller goes on in either case.
        AdLogger.log("CustomInterstitialAd", reason);

        if (callback != null) {
            callback.onAction();
        }
    }

    /**
     * Logs under the banner tag and calls onAdFailed when a callback is given.
     */
    static void reportBannerFailure(AdCallback callback, String reason) {

        AdLogger.log("CustomBannerAd", reason);

        if (callback != null) {
            callback.onAdFailed();
        }
    }

    /**
     * Same as the banner report but under the native tag.
     */
    static void reportNativeFailure(AdCallback callback, String reason) {

        AdLogger.log("CustomNativeAd", reason);

        if (callback != null) {
            callback.onAdFailed();
        }
    }

    /**
     * Events are sent only when the config enables event logging, with an empty parameter name and
     * value.
     */
    static void trackEvent(Activity activity, String event) {
        if (AdConfig.isEventLoggingEnabled()) {
            Analytics.logEventWithParam(activity, event, "", "");
        }
    }


    //WebView client
    private static class ProgressWebViewClient extends WebViewClient {

        /**
         * True until the first page starts loading; used to show the skip view only during that
         * first load.
         */
        boolean firstPage = true;

        ProgressBar progressBar;

        /**
         * May be null, as it is for the interstitial dialog; every use is null-checked.
         */
        TextView skipView;

        ProgressWebViewClient(ProgressBar progressBar, TextView skipView) {
            this.progressBar = progressBar;
            this.skipView = skipView;
        }

        /**
         * HTTP auth challenges are answered by the shared host-checked handler.
         */
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            answerHttpAuth(handler, host);
        }

        /**
         * Shows the spinner on every page start; the skip view appears only while the first page
         * loads and is hidden for later navigations.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            if (firstPage) {
                firstPage = false;
                if (skipView != null) {
                    skipView.setVisibility(View.VISIBLE);
                }
            } else {
                if (skipView != null) {
                    skipView.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Hides the spinner and skip view once the new page's content is first visible, which can
         * come before the load finishes.
         */
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            progressBar.setVisibility(View.GONE);
            if (skipView != null) {
                skipView.setVisibility(View.GONE);
            }
        }

        /**
         * http and https links return false and load in this WebView; any other scheme returns
         * true, so the WebView does not load it and nothing else opens it here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            return !url.startsWith("http://") && !url.startsWith("https://");
        }
    }


    //WebView client
    private static class ProgressOnlyWebViewClient extends WebViewClient {

        /**
         * Spinner shown while a page loads and hidden once its content is first visible.
         */
        ProgressBar progressBar;

        ProgressOnlyWebViewClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // Uses the same host check as the interstitial client.
            answerHttpAuth(handler, host);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Same scheme rule as the interstitial client: only http and https load in the
            // WebView.
            String url = request.getUrl().toString();
            return !url.startsWith("http://") && !url.startsWith("https://");
        }
    }


    //Banner and native ad listener
    interface AdCallback {
        /**
         * Called by the banner and native report methods on every failure path.
         */
        void onAdFailed();

        /**
         * Called once the ad is chosen, before its views or media have loaded.
         */
        void onAdLoaded();
    }


    // The stored login belongs to the server_url host; any other host is refused.
    private static void answerHttpAuth(HttpAuthHandler handler, String host) {
        // Host names are compared without regard to case; if the base URL has no host, getHost
        // returns null, the comparison is false and the request is cancelled.
        if (host.equalsIgnoreCase(Uri.parse(AdConfig.getBaseUrl()).getHost())) {
            handler.proceed(AdConfig.getHttpUsername(), AdConfig.getHttpPassword());
        } else {
            handler.cancel();
        }
    }

    /**
     * Consumes both the down and up events of the back key and goes back in WebView history only
     * on the up event, so back never closes the dialog; every other key returns false and is left
     * to the default handling.
     */
    private static boolean onBackKeyInDialog(WebView currentWebView, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && currentWebView.canGoBack()) {
                currentWebView.goBack();
            }
            return true;
        }
        return false;
    }
}
