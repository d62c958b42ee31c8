/*
 * Loads and shows ads through the AnyThink (TopOn) SDK, plus Google Mobile Ads banners, for
 * native, banner, interstitial, splash and app-open slots. Each loader reads a static Priority to
 * pick one of three placement ids; on an empty id or a failed load it advances the priority and
 * calls itself again, and after THIRD it wraps back to FIRST and gives up. Loaded ads and their
 * state live in static fields, so a load call must come before the matching show call. Show
 * outcomes reach the caller through the stored adEventCallback, and every lifecycle step is
 * reported through the analytics helpers at the end. AppOpenManagerTopOn watches activity and
 * process lifecycles to show an app-open ad when the app returns to the foreground.
 */
package com.jaltanix.customadstimer;

import utils.AdLogger;
import utils.NetworkUtils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method and field here is static, and the nested manager class is static, so nothing needs
 * an instance; all ad state is held in static fields and shared by every caller and activity.
 */
abstract class AdClassTopOn {

    /**
     * Shows a native ad in adContainer once one loads. The callback gets onAdLoaded after the ad
     * view is attached. It gets onClosed when the guard fails, when all three ids are empty, when
     * the SDK returns no ad object, or when the THIRD placement fails. An exception while building
     * or requesting the loader also ends in onClosed.
     */
    static void loadNativeAd(Activity activity, ViewGroup adContainer, String nativeFirst, String nativeSecond, String nativeThird, int nativeLayout, AppDataUtils.InlineAdLoadCallback callback) {
        // Any failed precondition ends the call with onClosed, so the caller can hide or release
        // its container instead of waiting for a load that will never start.
        if (activity == null || AdConfig.isPremiumUser() || !NetworkUtils.isNetworkAvailable(activity) || adContainer == null) {
            String reason = "NativeAd not requested. Either Premium User or no internet connection or activity is null or adContainer is null or showKey is null/empty/notGoogle";
            AdLogger.log("CustomNativeAd", reason);
            notifyInlineClosed(callback);
            return;
        }

        String native_id = "";
        // nativePriority is static, so it outlives this call. If an earlier attempt left it at
        // SECOND, the next call starts with nativeSecond rather than nativeFirst.
        switch (nativePriority) {
            case FIRST:
                native_id = nativeFirst;
                break;
            case SECOND:
                native_id = nativeSecond;
                break;
            case THIRD:
                native_id = nativeThird;
                break;
        }

        // Skips an empty slot without a network request. For example, with nativeFirst empty and
        // nativeSecond set, priority moves FIRST to SECOND and the recursive call requests
        // nativeSecond. With all three empty, it goes FIRST, SECOND, THIRD, back to FIRST, and
        // closes after three nested calls.
        if (native_id == null || native_id.isEmpty()) {
            AdLogger.log("CustomNativeAd", "NativeAd not requested. Placement id is null or Empty. Ad number - " + nativePriority.name());
            switch (nativePriority) {
                case FIRST:
                    nativePriority = Priority.SECOND;
                    loadNativeAd(activity, adContainer, nativeFirst, nativeSecond, nativeThird, nativeLayout, callback);
                    return;
                case SECOND:
                    nativePriority = Priority.THIRD;
                    loadNativeAd(activity, adContainer, nativeFirst, nativeSecond, nativeThird, nativeLayout, callback);
                    return;
                case THIRD:
                    nativePriority = Priority.FIRST;
                    notifyInlineClosed(callback);
                    return;
                default:
                    return;
            }
        }
        // The try only covers building the loader and sending the request. Exceptions thrown later
        // inside the listener callbacks are not caught by this block.
        try {
            final String nativeId = native_id;
            // The listener reads its own loader when loading finishes, not the static nativeAd,
            // which a second load started before then replaces.
            final ATNative[] loader = new ATNative[1];
            // The chained assignment points the static nativeAd and loader[0] at the same new
            // loader. The static field keeps the most recent request reachable from outside this
            // method.
            nativeAd = loader[0] = new ATNative(activity, native_id, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    // getNativeAd can return null even after a load callback, which is handled by
                    // the else branch below.
                    NativeAd loadedNativeAd = loader[0].getNativeAd();
                    if (loadedNativeAd != null) {
                        AdLogger.log("CustomNativeAd", "NativeAd is loaded.  Ad id - " + nativeId + " Ad number - " + nativePriority.name());
                        logEvent(activity, "native_load");

                        // A fresh ATNativeAdView replaces whatever the container held before, such
                        // as an earlier ad or placeholder, and the container is made visible in
                        // case the caller hid it.
                        ATNativeAdView nativeView = new ATNativeAdView(activity);
                        adContainer.removeAllViews();
                        adContainer.setVisibility(View.VISIBLE);
                        adContainer.addView(nativeView);
                        // The caller hears onAdLoaded before the listeners are set and the ad is
                        // rendered and prepared in the steps below.
                        if (callback != null) callback.onAdLoaded();

                        // Impressions reset the native waterfall to FIRST. A later load therefore
                        // starts again from the first placement, even if this ad came from the
                        // second or third.
                        loadedNativeAd.setNativeEventListener(new ATNativeEventListener() {
                            @Override
                            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                                AdLogger.log("CustomNativeAd", "NativeAd is show.  Ad id - " + nativeId + " Ad number - " + nativePriority.name());
                                nativePriority = Priority.FIRST;
                                logImpression(activity, atAdInfo);
                                logEvent(activity, "native_show");
                            }

                            @Override
                            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                                logAdClick(activity);
                                logEvent(activity, "native_click");
                            }

                            @Override
                            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                            }

                            @Override
                            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                            }

                            @Override
                            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                            }
                        });

                        // Pressing the ad's close button only detaches the ad view from its
                        // parent. The container stays visible and the caller's callback is not
                        // told.
                        loadedNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                            @Override
                            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                                if (atNativeAdView.getParent() != null) {
                                    ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                                }
                            }
                        });

                        // Express ads render their own layout, so prepare receives null info.
                        // Self-rendered ads are drawn into the caller's nativeLayout, and
                        // bindNativeViews fills nativePrepareInfo with the views the SDK should
                        // track.
                        ATNativePrepareInfo nativePrepareInfo = null;
                        if (loadedNativeAd.isNativeExpress()) {
                            loadedNativeAd.renderAdContainer(nativeView, null);
                        } else {
                            nativePrepareInfo = new ATNativePrepareInfo();
                            // Inflated with a null parent, so the layout's root layout params are
                            // not applied. bindNativeViews expects the AdViewIds children to exist
                            // in this layout.
                            View customView = LayoutInflater.from(activity).inflate(nativeLayout, null);
                            bindNativeViews(activity, loadedNativeAd.getAdMaterial(), customView, nativePrepareInfo);
                            loadedNativeAd.renderAdContainer(nativeView, customView);
                        }
                        // prepare runs after renderAdContainer, so the views it registers are
                        // already inside nativeView.
                        loadedNativeAd.prepare(nativeView, nativePrepareInfo);
                    } else {
                        AdLogger.log("CustomNativeAd", "NativeAd is null");
                        // A load callback with no ad object resets the waterfall and closes at
                        // once; it does not try the next placement.
                        nativePriority = Priority.FIRST;
                        notifyInlineClosed(callback);
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    // The log reads nativePriority before the switch below advances it, so it
                    // names the placement that failed.
                    AdLogger.log("CustomNativeAd", "NativeAd is failed to load. Error - " + adError.getFullErrorInfo() + " Ad id - " + nativeId + " Ad number - " + nativePriority.name());
                    logEvent(activity, "native_fail");
                    // The retry starts from the SDK's failure callback, not from a loop. Each
                    // fallback request is therefore a new asynchronous load with its own listener
                    // and loader.
                    switch (nativePriority) {
                        case FIRST:
                            nativePriority = Priority.SECOND;
                            loadNativeAd(activity, adContainer, nativeFirst, nativeSecond, nativeThird, nativeLayout, callback);
                            return;
                        case SECOND:
                            nativePriority = Priority.THIRD;
                            loadNativeAd(activity, adContainer, nativeFirst, nativeSecond, nativeThird, nativeLayout, callback);
                            return;
                        // When the last placement fails, priority goes back to FIRST so the next
                        // call starts the waterfall from the top, and the caller is told the slot
                        // closed.
                        case THIRD:
                            nativePriority = Priority.FIRST;
                            notifyInlineClosed(callback);
                    }
                }
            });
            // At this point nativeAd is still the loader built just above, because nothing else
            // runs between the assignment and this call on this thread.
            nativeAd.makeAdRequest();
            AdLogger.log("CustomNativeAd", "NativeAd requested.");
            logEvent(activity, "native_request");
        } catch (Exception e) {
            // An exception from the constructor or the request lands here, and the caller gets
            // onClosed. nativePriority is left as it was.
            AdLogger.log("CustomNativeAd", "NativeAd In catch block");
            notifyInlineClosed(callback);
        }
    }

    /**
     * Builds the revenue event payload from the SDK's ad info. Only logImpression calls this, and
     * only when the network firm id is not 2 and impression events are enabled.
     */
    private static Bundle buildImpressionBundle(ATAdInfo atAdInfo) {
        Bundle bundle = new Bundle();
        // A firm id that getNetworkName does not map, or maps to an empty label, is sent as an
        // empty platform string.
        bundle.putString("ad_platform", getNetworkName(atAdInfo.getNetworkFirmId()));
        bundle.putString("ad_format", atAdInfo.getFormat());
        bundle.putString("ad_unit_name", atAdInfo.getNetworkPlacementId());
        // Publisher revenue goes in as a double under "value", with the currency code beside it.
        bundle.putDouble("value", atAdInfo.getPublisherRevenue());
        bundle.putString("currency", atAdInfo.getCurrency());
        return bundle;
    }

    /**
     * Plays a native ad's video URL in a new VideoView. Uri.parse does not check the string, so a
     * bad URL only fails when the view tries to play it.
     */
    static View createVideoView(Context context, String videoUrl) {
        VideoView videoView = new VideoView(context);
        Uri videoUri = Uri.parse(videoUrl);
        // start() is requested right after the URI is set. The prepared listener adds nothing, so
        // playback uses the VideoView defaults.
        videoView.setVideoURI(videoUri);
        videoView.setOnPreparedListener(AdClassTopOn::onVideoPrepared);
        videoView.start(); // Start playing the video
        return videoView;
    }

    private static void onVideoPrepared(MediaPlayer mp) {
        // Nothing extra is configured once the video is prepared.
    }

    /**
     * Copies a self-rendered ad's material into the views that the inflated layout exposes under
     * AdViewIds, and registers each filled view with nativePrepareInfo and the click list. Title,
     * description, call-to-action and ad-from views are skipped when the layout lacks them. The
     * media container is used without a null check, and the choice icon view is used without one
     * when an AdChoices URL is present.
     */
    static void bindNativeViews(Context context, ATNativeMaterial nativeMaterial, View nativeView, ATNativePrepareInfo nativePrepareInfo) {
        TextView titleTextView = nativeView.findViewById(AdViewIds.adTitle);
        TextView textTextView = nativeView.findViewById(AdViewIds.adDescription);
        TextView cta = nativeView.findViewById(AdViewIds.adCallToAction);
        TextView adFrom = nativeView.findViewById(AdViewIds.adFrom);
        FrameLayout iconContainer = nativeView.findViewById(AdViewIds.adIconContainer);
        FrameLayout mediaContainer = nativeView.findViewById(AdViewIds.adMediaContainer);
        ATNativeImageView choiceIcon = nativeView.findViewById(AdViewIds.adChoiceIcon);

        // Every view added to this list becomes clickable through the SDK once prepare receives
        // nativePrepareInfo.
        List<View> clickViewList = new ArrayList<>();

        String title = nativeMaterial.getTitle();
        String descriptionText = nativeMaterial.getDescriptionText();
        View adIconView = nativeMaterial.getAdIconView();
        String iconImageUrl = nativeMaterial.getIconImageUrl();
        String callToActionText = nativeMaterial.getCallToActionText();
        // The material gets the media container as a parent hint. A view that comes back attached
        // elsewhere is detached below before it is added.
        View mainImageView = nativeMaterial.getAdMediaView(mediaContainer);
        String adChoiceIconUrl = nativeMaterial.getAdChoiceIconUrl();
        String adFromText = nativeMaterial.getAdFrom();
        nativeMaterial.getAdLogoView();

        if (titleTextView != null) {
            titleTextView.setText(title);
            nativePrepareInfo.setTitleView(titleTextView);
            clickViewList.add(titleTextView);
        }
        if (textTextView != null) {
            textTextView.setText(descriptionText);
            nativePrepareInfo.setDescView(textTextView);
            clickViewList.add(textTextView);
        }
        // An empty call-to-action hides the button, but it is still registered as the CTA and
        // click view, so its click region remains known to the SDK.
        if (cta != null) {
            if (!TextUtils.isEmpty(callToActionText)) {
                cta.setText(callToActionText);
            } else {
                cta.setVisibility(View.GONE);
            }
            nativePrepareInfo.setCtaView(cta);
            clickViewList.add(cta);
        }
        // Any exception while filling the icon slot is swallowed, and the rest of the binding goes
        // on. The icon may then be missing from both the layout and the click list.
        try {
            ATNativeImageView atNativeImageView = new ATNativeImageView(context);
            iconContainer.removeAllViews();
            // Prefers the network's own icon view. Only when there is none does it load
            // iconImageUrl into an SDK image view.
            if (null == adIconView) {
                iconContainer.addView(atNativeImageView);
                atNativeImageView.setImage(iconImageUrl);
                nativePrepareInfo.setIconView(atNativeImageView);
                clickViewList.add(atNativeImageView);
            } else {
                iconContainer.addView(adIconView);
                nativePrepareInfo.setIconView(adIconView);
                clickViewList.add(adIconView);
            }
        } catch (Exception exception) {
            AdLogger.log("", "");
        }

        // The media slot is filled by the first available option: the network's media view, then a
        // video built from the video URL, then an image view loaded from the main image URL.
        if (mainImageView != null) {
            // An Android view may have only one parent, and addView throws IllegalStateException
            // for a view that is still attached, so the view is detached first.
            if (mainImageView.getParent() != null) {
                ((ViewGroup) mainImageView.getParent()).removeView(mainImageView);
            }

            // Set layout parameters to center the view
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER; // Center the main image in the parent view
            mainImageView.setLayoutParams(layoutParams);

            mediaContainer.addView(mainImageView, layoutParams);
            clickViewList.add(mainImageView);
        } else if (!TextUtils.isEmpty(nativeMaterial.getVideoUrl())) {
            View videoViewCreate = createVideoView(context, nativeMaterial.getVideoUrl());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER; // Center the video in the parent view
            videoViewCreate.setLayoutParams(layoutParams);
            mediaContainer.addView(videoViewCreate, layoutParams);
            clickViewList.add(videoViewCreate);
        } else {
            // The last fallback loads getMainImageUrl into an SDK image view and registers it as
            // the main image. An empty URL still adds the view.
            ATNativeImageView atNativeImageView = new ATNativeImageView(context);
            atNativeImageView.setImage(nativeMaterial.getMainImageUrl());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            atNativeImageView.setLayoutParams(layoutParams);
            mediaContainer.addView(atNativeImageView, layoutParams);
            nativePrepareInfo.setMainImageView(atNativeImageView);
            clickViewList.add(atNativeImageView);
        }

        // The ad-from label is registered with nativePrepareInfo but left out of the click list,
        // so tapping it does not count as an ad click.
        if (adFrom != null) {
            if (!TextUtils.isEmpty(adFromText)) {
                adFrom.setText(adFromText);
            } else {
                adFrom.setVisibility(View.GONE);
            }
            nativePrepareInfo.setAdFromView(adFrom);
        }

        // The AdChoices icon is only set when the material supplies a URL.
        if (!TextUtils.isEmpty(adChoiceIconUrl)) {
            choiceIcon.setImage(adChoiceIconUrl);
            nativePrepareInfo.setAdLogoView(choiceIcon);
        }

        // The AdChoices badge is placed at 40 by 10 dp in the bottom end corner. On a density of
        // 2.0 that is 80 by 20 pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPx(context, 40), dpToPx(context, 10));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        nativePrepareInfo.setChoiceViewLayoutParams(layoutParams);
        nativePrepareInfo.setClickViewList(clickViewList);

        // loadNativeAd passes a plain ATNativePrepareInfo, so this branch only runs for a caller
        // that passes the extended info type.
        if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
            List<View> creativeClickViewList = new ArrayList<>();
            creativeClickViewList.add(cta);
            ((ATNativePrepareExInfo) nativePrepareInfo).setCreativeClickViewList(creativeClickViewList);
        }
    }

    /**
     * Converts density-independent pixels to pixels, rounding to the nearest whole pixel for
     * positive values.
     */
    static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 40 dp at density 2.625 gives 105.0 + 0.5 = 105.5, truncated to 105, and 10
        // dp gives 26.25 + 0.5 = 26.75, truncated to 26.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Turns the SDK's numeric network firm id into the label sent as ad_platform in the impression
     * bundle. Ids with an empty label, and any id outside 1 to 66 (such as 0 or 67), give an empty
     * string.
     */
    static String getNetworkName(int networkFirmId) {
        if (networkFirmId == 1) {
            return "Facebook(Meta)";
        } else if (networkFirmId == 2) {
            return "Admob";
        } else if (networkFirmId == 3) {
            return "Inmobi";
        } else if (networkFirmId == 4) {
            return "Flurry";
        } else if (networkFirmId == 5) {
            return "Applovin";
        } else if (networkFirmId == 6) {
            return "Mintegral";
        } else if (networkFirmId == 7) {
            return "Mopub";
        } else if (networkFirmId == 8) {
            return "Tencent Ads（GDT";
        } else if (networkFirmId == 9) {
            return "Chartboost";
        } else if (networkFirmId == 10) {
            return "Tapjoy";
        } else if (networkFirmId == 11) {
            return "Ironsource";
        } else if (networkFirmId == 12) {
            return "UnityAds";
        } else if (networkFirmId == 13) {
            return "Vungle";
        } else if (networkFirmId == 14) {
            return "Adcolony";
        } else if (networkFirmId == 15) {
            return "Pangle（CSJ";
        } else if (networkFirmId == 16) {
            return "聚量传媒";
        } else if (networkFirmId == 17) {
            return "Oneway";
        } else if (networkFirmId == 18) {
            return "";
        } else if (networkFirmId == 19) {
            return "金山云";
        } else if (networkFirmId == 20) {
            return "";
        } else if (networkFirmId == 21) {
            return "Appnext";
        } else if (networkFirmId == 22) {
            return "Baidu";
        } else if (networkFirmId == 23) {
            return "Nend";
        } else if (networkFirmId == 24) {
            return "Maio";
        } else if (networkFirmId == 25) {
            return "Start.io";
        } else if (networkFirmId == 26) {
            return "SuperAwesome";
        } else if (networkFirmId == 27) {
            return "";
        } else if (networkFirmId == 28) {
            return "Kuaishou Ads";
        } else if (networkFirmId == 29) {
            return "Sigmob";
        } else if (networkFirmId == 30) {
            return "";
        } else if (networkFirmId == 31) {
            return "";
        } else if (networkFirmId == 32) {
            return "myTarget";
        } else if (networkFirmId == 33) {
            return "Google Ad Manager";
        } else if (networkFirmId == 34) {
            return "Yandex";
        } else if (networkFirmId == 35) {
            return "交叉推广(MyOffer)";
        } else if (networkFirmId == 36) {
            return "Ogury";
        } else if (networkFirmId == 37) {
            return "Fyber";
        } else if (networkFirmId == 38) {
            return "";
        } else if (networkFirmId == 39) {
            return "Huawei";
        } else if (networkFirmId == 40) {
            return "Helium";
        } else if (networkFirmId == 41) {
            return "";
        } else if (networkFirmId == 42) {
            return "";
        } else if (networkFirmId == 43) {
            return "";
        } else if (networkFirmId == 44) {
            return "";
        } else if (networkFirmId == 45) {
            return "Kidoz";
        } else if (networkFirmId == 46) {
            return "";
        } else if (networkFirmId == 47) {
            return "";
        } else if (networkFirmId == 48) {
            return "";
        } else if (networkFirmId == 49) {
            return "米盟";
        } else if (networkFirmId == 50) {
            return "Pangle";
        } else if (networkFirmId == 51) {
            return "游可赢(Klevin)";
        } else if (networkFirmId == 52) {
            return "";
        } else if (networkFirmId == 53) {
            return "";
        } else if (networkFirmId == 54) {
            return "";
        } else if (networkFirmId == 55) {
            return "";
        } else if (networkFirmId == 56) {
            return "";
        } else if (networkFirmId == 57) {
            return "";
        } else if (networkFirmId == 58) {
            return "PubNative";
        } else if (networkFirmId == 59) {
            return "Bigo";
        } else if (networkFirmId == 60) {
            return "";
        } else if (networkFirmId == 61) {
            return "";
        } else if (networkFirmId == 62) {
            return "";
        } else if (networkFirmId == 63) {
            return "";
        } else if (networkFirmId == 64) {
            return "";
        } else if (networkFirmId == 65) {
            return "";
        } else if (networkFirmId == 66) {
            return "TopOn Adx";
        }
        // Reached by any id that none of the branches above match.
        return "";
    }

    /**
     * Shows the interstitial preloaded into the static interstitialAd, provided it is ready and
     * the cooldown allows it. Each refusal or exception calls onDismiss and then onShow straight
     * away. A successful show installs a listener that makes the same two calls when the ad
     * closes. With splashLayout true, a loader dialog appears first and the ad opens after delay
     * milliseconds.
     */
    static void showInterstitial(Activity activity, boolean splashLayout, int layoutID, int delay, AppDataUtils.AdEventCallback callback) {
        // Stored before any check, so that refusals, and close events from listeners installed at
        // load time, reach this caller's callback.
        adEventCallback = callback;

        // A missing or unready ad refuses the show without loading a new one. The caller must have
        // run one of the interstitial loaders earlier.
        if (activity == null || interstitialAd == null || !interstitialAd.isAdReady()) {
            AdLogger.log("CustomInterstitialAd", "InterstitialAd not show. " + (activity == null ? "Activity is null" : "Ad is not ready for show"));
            notifyDismiss();
            notifyShow();
            return;
        }

        // interstitialTimerFinished is false while a cooldown countdown runs and after an ad
        // closes. skipInterstitialTimer, set by a load with a timer of zero or less, bypasses that
        // check for this one call.
        if (!skipInterstitialTimer && !interstitialTimerFinished) {
            AdLogger.log("CustomInterstitialAd", "InterstitialAd not show. Timer is running");
            notifyDismiss();
            notifyShow();
            return;
        }

        // Marking the timer finished when skipping lets a later show go ahead, even if no
        // countdown was started because the timer was skipped.
        if (skipInterstitialTimer) {
            interstitialTimerFinished = true;
        }
        try {
            // The splash path shows a full-screen, non-cancelable dialog and returns before the
            // listener below is installed. The ad then opens with whichever listener was set last,
            // normally the one from its load call.
            if (splashLayout) {
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
                dialog.setContentView(layoutID);
                dialog.setCancelable(false);
                dialog.show();
                // The no-argument Handler binds to the calling thread's looper, so this must run
                // on a looper thread such as the main thread. Otherwise the constructor throws and
                // the catch block reports dismiss and show.
                new Handler().postDelayed(() -> showInterstitialThenDismiss(activity, dialog), delay);
                // The skip flag lasts for a single show, so it is cleared on this path as well.
                skipInterstitialTimer = false;
                return;
            }
            if (interstitialAd == null || !interstitialAd.isAdReady()) {
                notifyDismiss();
                notifyShow();
                skipInterstitialTimer = false;
                return;
            }
            // Replaces the listener set at load time. From now on, only this listener's callbacks
            // run for this ad, including close handling.
            interstitialAd.setAdListener(new ATInterstitialExListener() {
                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {
                    logAdClick(activity);
                    logEvent(activity, "interstitial_click");
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                    AdLogger.log("CustomInterstitialAd", "InterstitialAd is show. Ad number - " + interstitialPriority.name());
                    logEvent(activity, "interstitial_show");
                    // interstitialIdle is set to true so the next loader call may request a new
                    // ad. Priority goes back to FIRST for that next waterfall.
                    interstitialShowing = true;
                    interstitialIdle = true;
                    interstitialPriority = Priority.FIRST;
                    logImpression(activity, entity);
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    AdLogger.log("CustomInterstitialAd", "InterstitialAd is close and timer will start when next ad is loaded.");
                    // After a close, shows are refused until a countdown from
                    // startInterstitialTimer finishes. This listener does not start one itself.
                    interstitialTimerFinished = false;
                    logEvent(activity, "interstitial_close");
                    interstitialShowing = false;

                    // The caller always receives onDismiss before onShow, on this close path and
                    // on each refusal path above.
                    notifyDismiss();
                    notifyShow();
                }

                @Override
                public void onInterstitialAdLoaded() {
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                }

                @Override
                public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
                }

                @Override
                public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                }
            });
            // show needs the activity to be alive. Any exception it throws goes to the catch block
            // below.
            interstitialAd.show(activity);
        } catch (Exception exception) {
            // A failure while building the dialog, the listener or the show call is reported like
            // a refusal, so the caller's flow continues.
            notifyDismiss();
            notifyShow();
        }
        // Reached after a normal show or a caught exception. The early refusals at the top return
        // before this line, and any skip flag they saw stays set.
        skipInterstitialTimer = false;
    }

    /**
     * Runs after the splash dialog's delay. If the ad is ready, the caller gets onDismiss before
     * the ad opens, and the dialog is dismissed 500 ms later, so it still covers the screen while
     * the ad appears. The matching onShow comes from the ad's load-time close listener.
     */
    private static void showInterstitialThenDismiss(Activity activity, Dialog dialog) {
        // Readiness is checked again because the ad can stop being ready during the delay.
        if (interstitialAd != null && interstitialAd.isAdReady()) {
            notifyDismiss();
            interstitialAd.show(activity);
            new Handler().postDelayed(() -> dismissDialogDelayed(activity, dialog), 500);
        } else {
            // Dismissing the dialog of a finishing or destroyed activity is skipped, and anything
            // the dismiss throws is ignored, before the caller gets both callbacks.
            if (!activity.isFinishing() && !activity.isDestroyed() && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception exception) {
                    AdLogger.log("", "");
                }
            }
            notifyDismiss();
            notifyShow();
        }
    }

    /**
     * Shared delayed cleanup for both splash-dialog paths. It does nothing if the activity is gone
     * or the dialog is already closed.
     */
    private static void dismissDialogDelayed(Activity activity, Dialog dialog) {
        if (!activity.isFinishing() && !activity.isDestroyed() && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception exception) {
                AdLogger.log("", "");
            }
        }
    }

    /**
     * With loadCheck false this is just showInterstitial. With loadCheck true, it starts a new
     * cooldown as soon as the timer allows a show, whether or not the ad then opens. An ad that is
     * not ready then produces onError instead of onDismiss and onShow.
     */
    static void showInterstitialIfEnabled(Activity activity, boolean splashLayout, int layoutID, int delay, boolean loadCheck, AppDataUtils.AdEventCallback callback) {
        // Only this branch stores the callback here. The false branch has showInterstitial store
        // it instead.
        if (loadCheck) {
            adEventCallback = callback;
            if (activity == null) {
                AdLogger.log("CustomInterstitialAd", "InterstitialAd is not show. Activity is null");
                notifyDismiss();
                notifyShow();
            } else {
                // With interstitialTimeoutMs at 30000, a second call within 30 seconds of a
                // permitted one takes the else branch and is refused.
                if (interstitialTimerFinished) {
                    // The cooldown starts before the dialog or the ad, so a failed show still uses
                    // up the window.
                    startInterstitialTimer();
                    try {
                        if (splashLayout) {
                            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
                            dialog.setContentView(layoutID);
                            dialog.setCancelable(false);
                            dialog.show();
                            new Handler().postDelayed(() -> showInterstitialAfterDialog(activity, dialog), delay);
                        } else {
                            // Returning here skips onDismiss and onShow. The caller only receives
                            // onError.
                            if (interstitialAd == null || !interstitialAd.isAdReady()) {
                                notifyError();
                                return;
                            }
                            interstitialAd.setAdListener(new ATInterstitialExListener() {
                                @Override
                                public void onInterstitialAdClicked(ATAdInfo entity) {
                                    logAdClick(activity);
                                    logEvent(activity, "interstitial_click");
                                }

                                @Override
                                public void onInterstitialAdShow(ATAdInfo entity) {
                                    AdLogger.log("CustomInterstitialAd", "InterstitialAd is show. Ad number - " + interstitialPriority.name());
                                    logEvent(activity, "interstitial_show");
                                    logImpression(activity, entity);
                                    interstitialIdle = true;
                                    interstitialPriority = Priority.FIRST;
                                    interstitialShowing = true;
                                }

                                // This close handler does not clear interstitialTimerFinished,
                                // because the countdown started above is already running.
                                @Override
                                public void onInterstitialAdClose(ATAdInfo entity) {
                                    AdLogger.log("CustomInterstitialAd", "InterstitialAd is close.");
                                    logEvent(activity, "interstitial_close");
                                    interstitialShowing = false;
                                    notifyDismiss();
                                    notifyShow();
                                }

                                @Override
                                public void onInterstitialAdLoaded() {
                                }

                                @Override
                                public void onInterstitialAdLoadFail(AdError adError) {
                                }

                                @Override
                                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                                }

                                @Override
                                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                                }

                                @Override
                                public void onInterstitialAdVideoError(AdError adError) {
                                }

                                @Override
                                public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
                                }

                                @Override
                                public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                                }
                            });
                            interstitialAd.show(activity);
                        }
                    } catch (Exception exception) {
                        notifyDismiss();
                        notifyShow();
                    }
                } else {
                    // A refusal during the cooldown finishes the caller's flow with dismiss and
                    // show, not with error.
                    AdLogger.log("CustomInterstitialAd", "InterstitialAd is not show. Timer is running");
                    notifyDismiss();
                    notifyShow();
                }
            }
        } else {
            // Without loadCheck, showInterstitial decides using the load-time timer rules rather
            // than starting a cooldown here.
            showInterstitial(activity, splashLayout, layoutID, delay, callback);
        }
    }

    /**
     * The splash-dialog continuation for showInterstitialIfEnabled. A ready ad opens just as in
     * showInterstitialThenDismiss. An unready ad reports onError and leaves the dialog up for one
     * more second before dismissing it.
     */
    private static void showInterstitialAfterDialog(Activity activity, Dialog dialog) {
        if (interstitialAd != null && interstitialAd.isAdReady()) {
            notifyDismiss();
            interstitialAd.show(activity);
            new Handler().postDelayed(() -> dismissDialogDelayed(activity, dialog), 500);
        } else {
            // The error goes to the caller before the dialog closes, 1000 ms later.
            notifyError();
            new Handler().postDelayed(() -> dismissDialogDelayed(activity, dialog), 1000);
        }
    }

    /**
     * Loads a TopOn banner into adContainer, following the bannerPriority waterfall. The banner is
     * sized from the screen width according to size. The callback gets onAdLoaded when the banner
     * is attached, and onClosed when the guard fails or all three placements are used up.
     */
    static void loadBannerAd(Activity activity, ViewGroup adContainer, View placeholderView, String bannerFirst, String bannerSecond, String bannerThird, AppDataUtils.AdBannerSize size, AppDataUtils.AdLoadCallback callback) {
        if (activity == null || AdConfig.isPremiumUser() || !NetworkUtils.isNetworkAvailable(activity) || adContainer == null) {
            AdLogger.log("CustomBannerAd", "BannerAd not requested. Either Premium User or no internet connection or activity is null or adContainer is null or showAd flag is false");
            notifyBannerClosed(callback);
            return;
        }

        String banner_id = "";
        // bannerPriority is static and separate from the Google banner's priority, so the two
        // banner loaders move through their waterfalls independently.
        switch (bannerPriority) {
            case FIRST:
                banner_id = bannerFirst;
                break;
            case SECOND:
                banner_id = bannerSecond;
                break;
            case THIRD:
                banner_id = bannerThird;
                break;
        }

        // Empty ids are skipped just as in the native loader. If all three are empty, the priority
        // wraps to FIRST and onClosed is reported with no request made.
        if (banner_id == null || banner_id.isEmpty()) {
            AdLogger.log("CustomBannerAd", "BannerAd not requested, Placement id is null or Empty. Ad number - " + bannerPriority.name());
            switch (bannerPriority) {
                case FIRST:
                    bannerPriority = Priority.SECOND;
                    loadBannerAd(activity, adContainer, placeholderView, bannerFirst, bannerSecond, bannerThird, size, callback);
                    return;
                case SECOND:
                    bannerPriority = Priority.THIRD;
                    loadBannerAd(activity, adContainer, placeholderView, bannerFirst, bannerSecond, bannerThird, size, callback);
                    return;
                case THIRD:
                    bannerPriority = Priority.FIRST;
                    notifyBannerClosed(callback);
                    return;
                default:
                    return;
            }
        }

        final String bannerId = banner_id;
        // A new banner view is built for each attempt. A view whose load fails is never attached,
        // and the retry builds its own.
        ATBannerView bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(bannerId);

        bannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerLoaded() {
                AdLogger.log("CustomBannerAd", "BannerAd is loaded. Ad id - " + bannerId + " Ad number - " + bannerPriority.name());
                logEvent(activity, "banner_load");

                // The container is only cleared once a banner has loaded, so any earlier content
                // stays visible while the request is pending.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(bannerView);
                if (callback != null) {
                    callback.onAdLoaded();
                }
                // A successful load sets the waterfall back to FIRST, so the next banner request
                // starts again from the first placement.
                bannerPriority = Priority.FIRST;
            }

            @Override
            public void onBannerFailed(AdError adError) {
                AdLogger.log("CustomBannerAd", "BannerAd is failed to load. Error - " + adError + " Ad id - " + bannerId + " Ad number - " + bannerPriority.name());
                logEvent(activity, "banner_fail");
                switch (bannerPriority) {
                    case FIRST:
                        bannerPriority = Priority.SECOND;
                        loadBannerAd(activity, adContainer, placeholderView, bannerFirst, bannerSecond, bannerThird, size, callback);
                        return;
                    case SECOND:
                        bannerPriority = Priority.THIRD;
                        loadBannerAd(activity, adContainer, placeholderView, bannerFirst, bannerSecond, bannerThird, size, callback);
                        return;
                    case THIRD:
                        bannerPriority = Priority.FIRST;
                        notifyBannerClosed(callback);
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                logAdClick(activity);
                logEvent(activity, "banner_click");
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                AdLogger.log("CustomBannerAd", "BannerAd is show. Ad id - " + bannerId);
                logImpression(activity, atAdInfo);
                logEvent(activity, "banner_show");
                // The placeholder is only hidden when the banner is shown, not when it loads, so
                // it stays until the banner is actually displayed.
                if (placeholderView != null) {
                    placeholderView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                logEvent(activity, "banner_auto_refresh_from_ad_side");
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                logEvent(activity, "banner_auto_refresh_fail_from_ad_side");
            }

            @Override
            public void onDeeplinkCallback(boolean b, ATAdInfo atAdInfo, boolean b1) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }
        });

        // These local extras tell the SDK what size to request. The same size is also set on the
        // view as layout params, except in the INLINE case.
        Map<String, Object> localExtras = new HashMap<>();

        // Sizes are computed in raw pixels from the full display width, not from the container's
        // width.
        int screenWidthPx = activity.getResources().getDisplayMetrics().widthPixels;

        FrameLayout.LayoutParams layoutParams;

        switch (size) {
            case LARGE_BANNER:
                // Keeps the 3.2 width-to-height ratio of a 320 by 100 banner. A screen 1080 pixels
                // wide gives 1080 / 3.2 = 337.5, truncated to 337.
                int largeBannerHeight = (int) (screenWidthPx / 3.2f);
                localExtras.put("key_width", screenWidthPx);
                localExtras.put("key_height", largeBannerHeight);
                localExtras.put("adaptive_type", 0);
                layoutParams = new FrameLayout.LayoutParams(screenWidthPx, largeBannerHeight);
                bannerView.setLayoutParams(layoutParams);
                break;

            case MEDIUM_RECTANGLE:
                // Keeps the 1.2 ratio of a 300 by 250 rectangle. A 1080-pixel width gives a height
                // of 900.
                int mediumRectHeight = (int) (screenWidthPx / 1.2f);
                localExtras.put("key_width", screenWidthPx);
                localExtras.put("key_height", mediumRectHeight);
                localExtras.put("adaptive_type", 0);
                layoutParams = new FrameLayout.LayoutParams(screenWidthPx, mediumRectHeight);
                bannerView.setLayoutParams(layoutParams);
                break;

            case INLINE:
                // The inline case asks only for adaptive type 1. It gives no width or height keys
                // and leaves the view's layout params unset.
                localExtras.put("adaptive_type", 1);
                break;

            default:
                // Any other size keeps the 6.4 ratio of a 320 by 50 banner. A 1080-pixel width
                // gives 168.75, truncated to 168.
                int bannerHeight = (int) (screenWidthPx / 6.4f);
                localExtras.put("key_width", screenWidthPx);
                localExtras.put("key_height", bannerHeight);
                localExtras.put("adaptive_type", 0);
                layoutParams = new FrameLayout.LayoutParams(screenWidthPx, bannerHeight);
                bannerView.setLayoutParams(layoutParams);
                break;
        }

        // The orientation and adaptive width are added for every size, after the switch.
        localExtras.put("adaptive_orientation", 0);
        localExtras.put("adaptive_width", screenWidthPx);
        bannerView.setLocalExtra(localExtras);

        // The request is asynchronous. The outcome arrives in the listener above, which may start
        // the next placement.
        bannerView.loadAd();
        AdLogger.log("CustomBannerAd", "BannerAd requested.");
        logEvent(activity, "banner_request");
    }

    /**
     * Loads a Google Mobile Ads banner into adContainer, using the separate googleBannerPriority
     * waterfall and placement ids passed in as ad unit ids. The callback rules match loadBannerAd:
     * onAdLoaded on attach, onClosed when the guard fails or the waterfall is used up.
     */
    static void loadGoogleBannerAd(Activity activity, ViewGroup adContainer, View adCloseButton, String bannerFirst, String bannerSecond, String bannerThird, AppDataUtils.AdBannerSize bannerSize, AppDataUtils.AdLoadCallback callback) {
        if (activity == null || AdConfig.isPremiumUser() || !NetworkUtils.isNetworkAvailable(activity) || adContainer == null) {
            String reason = "BannerAd(Google) not requested. Either Premium User or no internet connection or activity is null or adContainer is null or showAd flag is false";
            AdLogger.log("CustomBannerAd", reason);
            notifyBannerClosed(callback);
            return;
        }

        String banner_id = "";
        // The waterfall position is kept in its own static field, so TopOn banner failures do not
        // move it.
        switch (googleBannerPriority) {
            case FIRST:
                banner_id = bannerFirst;
                break;
            case SECOND:
                banner_id = bannerSecond;
                break;
            case THIRD:
                banner_id = bannerThird;
                break;
        }

        if (banner_id == null || banner_id.isEmpty()) {
            AdLogger.log("CustomBannerAd", "BannerAd(Google) not requested, Placement id is null or Empty. Ad number - " + googleBannerPriority.name());
            switch (googleBannerPriority) {
                case FIRST:
                    googleBannerPriority = Priority.SECOND;
                    loadGoogleBannerAd(activity, adContainer, adCloseButton, bannerFirst, bannerSecond, bannerThird, bannerSize, callback);
                    return;
                case SECOND:
                    googleBannerPriority = Priority.THIRD;
                    loadGoogleBannerAd(activity, adContainer, adCloseButton, bannerFirst, bannerSecond, bannerThird, bannerSize, callback);
                    return;
                case THIRD:
                    googleBannerPriority = Priority.FIRST;
                    notifyBannerClosed(callback);
                    return;
                default:
                    return;
            }
        }

        AdRequest adRequest;
        AdSize adSize;

        // The size comes from the requested kind. Adaptive sizes use the screen width in dp from
        // AppDataUtils. Only the collapsible kind adds network extras to the request.
        switch (bannerSize) {
            case COLLAPSIBLE:
                // An anchored adaptive size, sized from the screen width and the current
                // orientation, is the base for the collapsible request.
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, AppDataUtils.getScreenWidthDp(activity));
                // Bottom-collapsible setup
                Bundle extras = new Bundle();
                extras.putString("collapsible", "bottom");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                break;

            case MEDIUM_RECTANGLE:
                adSize = AdSize.MEDIUM_RECTANGLE;
                adRequest = new AdRequest.Builder().build();
                break;

            case LARGE_BANNER:
                adSize = AdSize.LARGE_BANNER;
                adRequest = new AdRequest.Builder().build();
                break;

            case INLINE:
                // An inline adaptive size, with the height chosen by the ad for that width.
                adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(activity, AppDataUtils.getScreenWidthDp(activity));
                adRequest = new AdRequest.Builder().build();
                break;

            default:
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, AppDataUtils.getScreenWidthDp(activity));
                adRequest = new AdRequest.Builder().build();
                break;
        }

        // A new AdView is built for each attempt. A view whose load fails is never added to the
        // container.
        AdView googleAdView = new AdView(activity);
        googleAdView.setAdSize(adSize);
        googleAdView.setAdUnitId(banner_id);
        googleAdView.loadAd(adRequest);

        final String bannerId = banner_id;
        // Callback order matters for the waterfall: a failed load retries with the next unit, and
        // a successful load swaps the view into the container.
        googleAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                logAdClick(activity);
                logEvent(activity, "banner_click");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdLogger.log("CustomBannerAd", "BannerAd(Google) is failed to load. Error - " + loadAdError + " Ad id - " + bannerId + " Ad number - " + googleBannerPriority.name());
                logEvent(activity, "banner_fail");
                switch (googleBannerPriority) {
                    case FIRST:
                        googleBannerPriority = Priority.SECOND;
                        loadGoogleBannerAd(activity, adContainer, adCloseButton, bannerFirst, bannerSecond, bannerThird, bannerSize, callback);
                        return;
                    case SECOND:
                        googleBannerPriority = Priority.THIRD;
                        loadGoogleBannerAd(activity, adContainer, adCloseButton, bannerFirst, bannerSecond, bannerThird, bannerSize, callback);
                        return;
                    case THIRD:
                        googleBannerPriority = Priority.FIRST;
                        notifyBannerClosed(callback);
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AdLogger.log("CustomBannerAd", "BannerAd(Google) is show. Ad id - " + bannerId);
                // With null ad info, logImpression skips the revenue bundle and logs an empty
                // format string.
                logImpression(activity, null);
                logEvent(activity, "banner_show");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdLogger.log("CustomBannerAd", "BannerAd(Google) is loaded. Ad id - " + bannerId + " Ad number - " + googleBannerPriority.name());
                logEvent(activity, "banner_load");
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(googleAdView);
                if (callback != null) {
                    callback.onAdLoaded();
                }
                // Resetting to FIRST after a load means the next Google banner starts from the
                // first ad unit again.
                googleBannerPriority = Priority.FIRST;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdSwipeGestureClicked() {
                super.onAdSwipeGestureClicked();
            }
        });
        AdLogger.log("CustomBannerAd", "BannerAd(Google) Requested.");
        logEvent(activity, "banner_request");
    }

    /**
     * Null-safe onClosed for the banner loaders. Every path that ends without a banner goes
     * through here.
     */
    static void notifyBannerClosed(AppDataUtils.AdLoadCallback callback) {
        if (callback != null) {
            callback.onClosed();
        }
    }

    /**
     * Loads an interstitial into the static interstitialAd, following the interstitialPriority
     * waterfall. With fallback true, a load starts no cooldown and a close only calls onShow. With
     * fallback false, the work is handed to loadInterstitialAdWithoutFallback. There is no load
     * callback; the result is only seen through interstitialAd.isAdReady and the show methods.
     */
    static void loadInterstitialAd(Activity activity, String interstitialFirst, String interstitialSecond, String interstitialThird, int timer, boolean fallback) {
        if (fallback) {
            if (activity == null || AdConfig.isPremiumUser() || !NetworkUtils.isNetworkAvailable(activity)) {
                AdLogger.log("CustomInterstitialAd", "InterstitialAd not requested. Either Premium User or no internet connection or activity is null");
                return;
            }

            // The timer is given in seconds and turned into milliseconds for
            // startInterstitialTimer. For example, 30 becomes 30000, and 0 or less becomes a
            // zero-length cooldown.
            interstitialTimeoutMs = timer > 0 ? timer * 1000L : 0;
            // interstitialIdle is false while a request is in flight or a loaded ad is still
            // waiting to be shown. It turns true again on a show or a failure, and only then may a
            // new load start.
            if (!interstitialIdle) {
                AdLogger.log("CustomInterstitialAd", "InterstitialAd is not load again. It load after loaded ad is show.");
                return;
            }

            AdLogger.log("CustomInterstitialAd", "InterstitialAd With Fail Callback");
            // Cleared before the request, so a second call made while this one is in flight is
            // refused.
            interstitialIdle = false;

            String unitId;
            switch (interstitialPriority) {
                case FIRST:
                    unitId = interstitialFirst;
                    break;
                case SECOND:
                    unitId = interstitialSecond;
                    break;
                case THIRD:
                    unitId = interstitialThird;
                    break;
                default:
                    unitId = "";
                    break;
            }

            // An empty placement id counts as a failure and moves to the next slot without a
            // network request.
            if (unitId == null || unitId.isEmpty()) {
                AdLogger.log("CustomInterstitialAd", "InterstitialAd not requested, Placement id is null or Empty. Ad number - " + interstitialPriority.name());
                // Restores the idle flag so that the recursive call gets past the check above.
                interstitialIdle = true;
                switch (interstitialPriority) {
                    case FIRST:
                        interstitialPriority = Priority.SECOND;
                        loadInterstitialAd(activity, interstitialFirst, interstitialSecond, interstitialThird, timer, true);
                        return;
                    case SECOND:
                        interstitialPriority = Priority.THIRD;
                        loadInterstitialAd(activity, interstitialFirst, interstitialSecond, interstitialThird, timer, true);
                        return;
                    case THIRD:
                        // Once the third slot is used up, the waterfall starts again at FIRST, but
                        // nothing is requested and no one is told.
                        interstitialPriority = Priority.FIRST;
                }
            } else {

                // Replaces the shared ad object. Any earlier interstitial held there can no longer
                // be shown.
                interstitialAd = new ATInterstitial(activity, unitId);
                interstitialAd.setAdListener(new ATInterstitialExListener() {
                    @Override
                    public void onInterstitialAdLoaded() {
                        AdLogger.log("CustomInterstitialAd", "InterstitialAd is loaded. Ad id - " + unitId + " Ad number - " + interstitialPriority.name());
                        logEvent(activity, "interstitial_load");
                        // The loaded ad keeps the idle flag false, so further load calls are
                        // refused until it has been shown.
                        interstitialIdle = false;
                    }

                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {
                        AdLogger.log("CustomInterstitialAd", "InterstitialAd is failed to load. Error - " + adError + " Ad id - " + unitId + " Ad number - " + interstitialPriority.name());
                        logEvent(activity, "interstitial_fail");
                        // A failure sets the idle flag back to true before the next slot is tried,
                        // so the recursive call is not blocked.
                        interstitialIdle = true;
                        switch (interstitialPriority) {
                            case FIRST:
                                interstitialPriority = Priority.SECOND;
                                loadInterstitialAd(activity, interstitialFirst, interstitialSecond, interstitialThird, timer, true);
                                return;
                            case SECOND:
                                interstitialPriority = Priority.THIRD;
                                loadInterstitialAd(activity, interstitialFirst, interstitialSecond, interstitialThird, timer, true);
                                return;
                            case THIRD:
                                interstitialPriority = Priority.FIRST;
                        }
                    }

                    @Override
                    public void onInterstitialAdClicked(ATAdInfo entity) {
                        logAdClick(activity);
                        logEvent(activity, "interstitial_click");
                    }

                    @Override
                    public void onInterstitialAdShow(ATAdInfo entity) {
                        AdLogger.log("CustomInterstitialAd", "InterstitialAd is show. Ad id - " + unitId + " Ad number - " + interstitialPriority.name());
                        logEvent(activity, "interstitial_show");
                        logImpression(activity, entity);
                        // Setting idle to true on show allows the next load call to fetch a
                        // replacement.
                        interstitialIdle = true;
                        interstitialPriority = Priority.FIRST;
                        interstitialShowing = true;
                    }

                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdVideoError(AdError adError) {
                    }

                    @Override
                    public void onInterstitialAdClose(ATAdInfo entity) {
                        logEvent(activity, "interstitial_close");
                        AdLogger.log("CustomInterstitialAd", "InterstitialAd is Close.");
                        interstitialShowing = false;
                        // Only onShow fires here. In the splash path of showInterstitial,
                        // onDismiss has already fired just before the ad opened, so the caller
                        // still gets both, in the usual order.
                        notifyShow();
                    }

                    @Override
                    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
                    }

                    @Override
                    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                    }
                });
                interstitialAd.load();
                AdLogger.log("CustomInterstitialAd", "InterstitialAd requested.");
                logEvent(activity, "interstitial_request");
            }
        } else {
            // The without-fallback variant also controls the cooldown timer on load and close.
            loadInterstitialAdWithoutFallback(activity, interstitialFirst, interstitialSecond, interstitialThird, timer);
        }
    }

    /**
     * Same waterfall and idle rules as the fallback loader, with the cooldown wired in. A timer
     * above zero starts a countdown when the ad loads, and a timer of zero or less sets the skip
     * flag so the next show ignores the cooldown. A close clears interstitialTimerFinished, so
     * shows are refused again until the next ad has loaded and its countdown has run.
     */
    static void loadInterstitialAdWithoutFallback(Activity activity, String interstitialFirst, String interstitialSecond, String interstitialThird, int timer) {
        if (activity == null || AdConfig.isPremiumUser() || !NetworkUtils.isNetworkAvailable(activity)) {
            AdLogger.log("CustomInterstitialAd", "InterstitialAd not requested. Either Premium User or no internet connection or activity is null");
            return;
        }

        // For example, a timer of 20 sets a 20000 ms cooldown. A timer of 0 keeps the previous
        // timeout and sets the skip flag instead.
        if (timer > 0) {
            interstitialTimeoutMs = timer * 1000L;
        } else {
            skipInterstitialTimer = true;
        }
        // The skip flag and timeout are updated before the idle check, so a refused call still
        // changes the rules for the next show.
        if (!interstitialIdle) {
            AdLogger.log("CustomInterstitialAd", "InterstitialAd is not load again. It load after loaded ad is show.");
            return;
        }

        AdLogger.log("CustomInterstitialAd", "InterstitialAd Without Fail Callback");
        interstitialIdle = false;

        String unitId;
        switch (interstitialPriority) {
            case FIRST:
                unitId = interstitialFirst;
                break;
            case SECOND:
                unitId = interstitialSecond;
                break;
            case THIRD:
                unitId = interstitialThird;
                break;
            default:
                unitId = "";
                break;
        }

        if (unitId == null || unitId.isEmpty()) {
            AdLogger.log("CustomInterstitialAd", "InterstitialAd not requested, Placement id is null or Empty. Ad number - " + interstitialPriority.name());
            interstitialIdle = true;
            switch (interstitialPriority) {
                case FIRST:
                    interstitialPriority = Priority.SECOND;
                    loadInterstitialAdWithoutFallback(activity, interstitialFirst, interstitialSecond, interstitialThird, timer);
                    return;
                case SECOND:
                    interstitialPriority = Priority.THIRD;
                    loadInterstitialAdWithoutFallback(activity, interstitialFirst, interstitialSecond, interstitialThird, timer);
                    return;
                case THIRD:
                    interstitialPriority = Priority.FIRST;
            }
        } else {

            interstitialAd = new ATInterstitial(activity, unitId);
            interstitialAd.setAdListener(new ATInterstitialExListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    AdLogger.log("CustomInterstitialAd", "InterstitialAd is loaded. Ad id - " + unitId + " Ad number - " + interstitialPriority.name());
                    logEvent(activity, "interstitial_load");
                    interstitialIdle = false;

                    // Starting the countdown when the ad loads means the ad can only be shown
                    // after interstitialTimeoutMs has passed since it loaded.
                    if (!skipInterstitialTimer) {
                        startInterstitialTimer();
                    }
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    AdLogger.log("CustomInterstitialAd", "InterstitialAd is failed to load. Error - " + adError + " Ad id - " + unitId + " Ad number - " + interstitialPriority.name());
                    logEvent(activity, "interstitial_fail");
                    interstitialIdle = true;
                    switch (interstitialPriority) {
                        case FIRST:
                            interstitialPriority = Priority.SECOND;
                            loadInterstitialAdWithoutFallback(activity, interstitialFirst, interstitialSecond, interstitialThird, timer);
                            return;
                        case SECOND:
                            interstitialPriority = Priority.THIRD;
                            loadInterstitialAdWithoutFallback(activity, interstitialFirst, interstitialSecond, interstitialThird, timer);
                            return;
                        case THIRD:
                            interstitialPriority = Priority.FIRST;
                    }
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {
                    logAdClick(activity);
                    logEvent(activity, "interstitial_click");
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                    AdLogger.log("CustomInterstitialAd", "InterstitialAd is show. Ad id - " + unitId + " Ad number - " + interstitialPriority.name());
                    logEvent(activity, "interstitial_show");
                    logImpression(activity, entity);
                    interstitialIdle = true;
                    interstitialPriority = Priority.FIRST;
                    interstitialShowing = true;
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    logEvent(activity, "interstitial_close");
                    // Clearing the finished flag blocks shows until the next load's countdown has
                    // finished.
                    interstitialTimerFinished = false;
                    AdLogger.log("CustomInterstitialAd", "InterstitialAd is close and timer will start when next ad is loaded");
                    interstitialShowing = false;
                    // Like the fallback listener, only onShow fires on close. The splash path has
                    // already sent onDismiss.
                    notifyShow();
                }

                @Override
                public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
                }

                @Override
                public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                }
            });
            interstitialAd.load();
            AdLogger.log("CustomInterstitialAd", "InterstitialAd requested.");
            logEvent(activity, "interstitial_request");
        }
    }

    /**
     * Called from the click callback of each ad format. It sends a fixed tracking token and then a
     * generic AdClick analytics event.
     */
    static void logAdClick(Activity activity) {
        // The token is passed through as it stands and identifies nothing in this class.
        Analytics.trackEvent("hhzqy6");
        Analytics.logEvent(activity, "AdClick", null);
    }

    /**
     * Opens a cooldown window of interstitialTimeoutMs, during which the timer gates in the show
     * methods refuse. The flag is cleared at once and set again when the countdown finishes. Each
     * call starts a new countdown object.
     */
    static void startInterstitialTimer() {
        interstitialTimerFinished = false;
        AdLogger.log("CustomInterstitialAd", "InterstitialAd timer start");

        // CountDownTimer posts its callbacks to the looper of the thread that created it, so this
        // must run on a looper thread. With a timeout of 0 it finishes straight away.
        new CountDownTimer(interstitialTimeoutMs, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                AdLogger.log("CustomInterstitialAd", "InterstitialAd timer done");
                interstitialTimerFinished = true;
            }
        }.start();
    }

    /**
     * Preloads a splash ad into the static splashAd, following the splashPriority waterfall, so it
     * can be shown elsewhere. Its dismiss sends onDismiss to whichever adEventCallback was stored
     * last. The splashIdle flag lets only one request run at a time, and only while no loaded ad
     * is waiting.
     */
    static void loadSplashAd(Activity activity, String splashFirst, String splashSecond, String splashThird) {
        if (activity == null || AdConfig.isPremiumUser() || !NetworkUtils.isNetworkAvailable(activity)) {
            AdLogger.log("CustomAppOpenAd(Splash)", "AppOpenAd(Splash) not requested. Either Premium User or no internet connection or activity is null");
            return;
        }

        // A request in flight or a loaded but unshown splash ad makes this call return without
        // logging.
        if (!splashIdle) {
            return;
        }
        // Cleared before the id is chosen. The empty-id and failure paths set it back to true
        // before they retry.
        splashIdle = false;

        String splash_id = "";
        switch (splashPriority) {
            case FIRST:
                splash_id = splashFirst;
                break;
            case SECOND:
                splash_id = splashSecond;
                break;
            case THIRD:
                splash_id = splashThird;
                break;
        }

        if (splash_id == null || splash_id.isEmpty()) {
            AdLogger.log("CustomAppOpenAd(Splash)", "AppOpenAd(Splash) is failed to load. Placement id is null or Empty. Ad number - " + splashPriority.name());
            // Idle is restored so the recursive call for the next slot passes the gate.
            splashIdle = true;
            switch (splashPriority) {
                case FIRST:
                    splashPriority = Priority.SECOND;
                    loadSplashAd(activity, splashFirst, splashSecond, splashThird);
                    return;
                case SECOND:
                    splashPriority = Priority.THIRD;
                    loadSplashAd(activity, splashFirst, splashSecond, splashThird);
                    return;
                case THIRD:
                    splashPriority = Priority.FIRST;
            }
        } else {

            final String splashId = splash_id;
            ATSplashExListener splashListener = new ATSplashExListener() {
                @Override
                public void onAdLoaded(boolean isLoadCache) {
                    AdLogger.log("CustomAppOpenAd(Splash)", "AppOpenAd(Splash) is loaded.  Ad id - " + splashId + " Ad Number - " + splashPriority.name());
                    logEvent(activity, "app_open_splash_load");
                    // The loaded splash ad keeps the gate closed until it is shown.
                    splashIdle = false;
                }

                @Override
                public void onAdShow(ATAdInfo entity) {
                    AdLogger.log("CustomAppOpenAd(Splash)", "AppOpenAd(Splash) is show. Ad id - " + splashId + " Ad number - " + splashPriority.name());
                    logEvent(activity, "app_open_splash_show");
                    logImpression(activity, entity);
                    // A shown splash opens the gate for the next preload and restarts its
                    // waterfall at FIRST.
                    splashIdle = true;
                    splashPriority = Priority.FIRST;
                    // The splash reuses interstitialShowing, so the app-open manager treats a
                    // visible splash like an interstitial and does not stack an app-open ad on it.
                    interstitialShowing = true;
                }

                @Override
                public void onAdClick(ATAdInfo entity) {
                    logAdClick(activity);
                    logEvent(activity, "app_open_splash_click");
                }

                @Override
                public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo callbackInfo) {
                    // Clearing the flag on dismiss lets app-open ads show again.
                    interstitialShowing = false;
                    logEvent(activity, "app_open_splash_close");
                    // AdConfig.showAppOpenAd continues the caller's flow here.
                    notifyDismiss();
                }

                @Override
                public void onNoAdError(AdError adError) {
                    AdLogger.log("CustomAppOpenAd(Splash)", "AppOpenAd(Splash) is failed to load. Error - " + adError + " Ad id - " + splashId + " Ad number - " + splashPriority.name());
                    logEvent(activity, "app_open_splash_fail");
                    splashIdle = true;
                    switch (splashPriority) {
                        case FIRST:
                            splashPriority = Priority.SECOND;
                            loadSplashAd(activity, splashFirst, splashSecond, splashThird);
                            return;
                        case SECOND:
                            splashPriority = Priority.THIRD;
                            loadSplashAd(activity, splashFirst, splashSecond, splashThird);
                            return;
                        case THIRD:
                            splashPriority = Priority.FIRST;
                    }
                }

                @Override
                public void onAdLoadTimeout() {
                }

                @Override
                public void onDeeplinkCallback(ATAdInfo adInfo, boolean isRefresh) {
                }

                @Override
                public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
                }
            };
            // The last argument is the SDK's fetch timeout, 5000 ms. The new object replaces any
            // splash ad stored before.
            splashAd = new ATSplashAd(activity, splash_id, splashListener, 5000);
            splashAd.loadAd();
            AdLogger.log("CustomAppOpenAd(Splash)", "AppOpenAd(Splash) requested.");
            logEvent(activity, "app_open_splash_request");
        }
    }

    
    /**
     * Read by the app-open manager; while true, app-open ads are held back.
     */
    static boolean rewardedShowing;
    
    static boolean appOpenLoading = false;
    
    /**
     * Also read by the app-open manager. A rewarded request that is in progress blocks app-open
     * ads, just as a rewarded ad on screen does.
     */
    static boolean rewardedRequested = false;

    /**
     * True when a new splash request may start. It is false from the start of a request until the
     * ad shows or every placement has failed.
     */
    static boolean splashIdle = true;
    /**
     * The most recently requested splash ad. It is replaced by each new request.
     */
    static ATSplashAd splashAd;
    static Priority splashPriority = Priority.FIRST;

    /**
     * True while a full-screen interstitial or splash ad is on screen. The app-open manager checks
     * it first.
     */
    static boolean interstitialShowing;
    /**
     * The caller's callback from the last show call. Refusals, closes and splash dismissals are
     * all reported to it, so a later show call redirects events from an ad already open.
     */
    static AppDataUtils.AdEventCallback adEventCallback;
    /**
     * The cooldown length in milliseconds. It is 30 seconds until a load call with a positive
     * timer sets it.
     */
    static long interstitialTimeoutMs = 30000L;
    /**
     * The load gate for interstitials, with the same meaning as splashIdle.
     */
    static boolean interstitialIdle = true;
    static Priority interstitialPriority = Priority.FIRST;
    /**
     * The interstitial that the show methods act on. It is replaced by each load request.
     */
    static ATInterstitial interstitialAd = null;
    /**
     * A one-shot bypass of the cooldown check, set by loads with a timer of zero or less and
     * cleared by the next completed show attempt.
     */
    static boolean skipInterstitialTimer = false;
    /**
     * Starts as true, so the first interstitial may be shown as soon as it has loaded.
     */
    static boolean interstitialTimerFinished = true;

    /**
     * The waterfall position for native ads. It is shared by every container that uses
     * loadNativeAd.
     */
    static Priority nativePriority = Priority.FIRST;
    /**
     * The most recent native loader. Each new request replaces it.
     */
    static ATNative nativeAd = null;

    static boolean streamingAdEnabled = true;

    static Priority streamingBannerPriority = Priority.FIRST;
    static ATInterstitial streamingInterstitialAd = null;
    static Priority streamingInterstitialPriority = Priority.FIRST;

    static boolean rewardedInterstitialShowing;

    /**
     * The waterfall steps, in the order the loaders move through them. After THIRD they always go
     * back to FIRST.
     */
    enum Priority {
        FIRST, SECOND, THIRD
    }

    /**
     * Shows app-open ads when the whole app process comes to the foreground. The constructor
     * registers the manager for activity callbacks, which keep currentActivity up to date, and for
     * process lifecycle events. On ON_START it applies the premium, show-flag and
     * excluded-activity checks, then logNotShowReason either shows the ad in a full-screen dialog
     * or logs why it did not. Loading follows the same three-step waterfall, using the AdConfig
     * app-open ids.
     */
    static class AppOpenManagerTopOn implements Application.ActivityLifecycleCallbacks, LifecycleEventObserver {
        private final Application application;
        Dialog appOpenDialog;
        ArrayList<String> keepActivities;
        /**
         * Static, so the showing state is shared even when more than one manager exists.
         */
        private static boolean appOpenShowing;
        /**
         * Set on start and resume and cleared on any destroy. It is the activity that hosts the
         * dialog and the ad.
         */
        private Activity currentActivity;
        int layoutId;
        /**
         * The key passed to AdConfig.isShowAdEnabled on each foreground event.
         */
        String showAdKey;

        ATSplashAd appOpenSplashAd;
        /**
         * The waterfall position for app-open loads, reset to FIRST when an ad is shown.
         */
        AppOpenStep appOpenStep = AppOpenStep.FIRST;
        /**
         * True when a new app-open request may start. It is false from the request until the ad is
         * shown.
         */
        boolean appOpenIdle = true;

        public enum AppOpenStep {
            FIRST, SECOND, THIRD
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event.equals(Lifecycle.Event.ON_START)) {
                if (AdConfig.isPremiumUser()) {
                    AdLogger.log("CustomAppOpenAd(App)", "AppOpenAd(App) not show. Premium User");
                    return;
                }
                if (!AdConfig.isShowAdEnabled(showAdKey)) {
                    AdLogger.log("CustomAppOpenAd(App)", "AppOpenAd(App) not show. ShowAd flag is false");
                    return;
                }
                // A null list excludes no activity and goes straight to the show decision, without
                // the currentActivity check below.
                if (keepActivities == null) {
                    logNotShowReason();
                    return;
                }
                if (currentActivity == null) {
                    AdLogger.log("CustomAppOpenAd(App)", "AppOpenAd(App) not show. Current activity is null");
                    return;
                }
                // The comparison uses the simple class name, so the list must hold names without
                // the package.
                String currentActivityName = currentActivity.getClass().getSimpleName();
                // An activity named in keepActivities is never shown an app-open ad. Any other
                // activity goes on to the show decision.
                if (keepActivities != null && !keepActivities.contains(currentActivityName)) {
                    logNotShowReason();
                } else {
                    AdLogger.log("CustomAppOpenAd(App)", "AppOpenAd(App) not show. from keepActivities");
                }
            } else if (event.equals(Lifecycle.Event.ON_CREATE) && !AdConfig.isPremiumUser()) {
                AdConfig.resetState();
            }
        }

        /**
         * Checks the blockers in a fixed order and logs the first one that applies. It shows the
         * ad only when none applies.
         */
        void logNotShowReason() {
            String reason;
            if (interstitialShowing)
                reason = "AppOpenAd(App) not show. Interstitial is showing";
            else if (rewardedRequested)
                reason = "AppOpenAd(App) not show. RewardedAd is requested";
            else if (rewardedShowing)
                reason = "AppOpenAd(App) not show. RewardedAd is showing";
            else if (rewardedInterstitialShowing)
                reason = "AppOpenAd(App) not show. RewardedInterstitialAd is showing";
            else if (appOpenShowing)
                reason = "AppOpenAd(App) not show. AppOpenAd is already showing";
            else if (AdConfig.removeAppOpenAd)
                reason = "AppOpenAd(App) not show. Remove AppOpenAd";
            else if (AdConfig.disableAppOpenAd) {
                // The disable flag is used up here. It blocks only the next foreground event, and
                // the one after that may show an ad.
                AdConfig.disableAppOpenAd = false;
                reason = "AppOpenAd(App) not show. Disable AppOpenAd";
            } else {
                // showAppOpenAd starts a load instead of showing when no ad is ready, so the first
                // foreground event usually starts the load.
                showAppOpenAd();
                return;
            }

            AdLogger.log("CustomAppOpenAd(App)", reason);
        }


        /**
         * Requests an app-open ad unless one is already ready or a request is already running. It
         * uses the application context, so no activity is needed for the request itself.
         */
        public void loadAppOpenAd() {
            if (!NetworkUtils.isNetworkAvailable(application)) {
                AdLogger.log("CustomAppOpenAd(App)", "AppOpenAd(App) not requested. No internet connection");
                return;
            }

            // A ready ad is kept, and no second request replaces it.
            if (isAdReady()) {
                return;
            }

            // appOpenIdle stays false from the request until the ad is shown, so repeated calls in
            // that time only log.
            if (appOpenIdle) {
                String app_id = "";
                switch (appOpenStep) {
                    case FIRST:
                        app_id = AdConfig.appOpenIdFirst;
                        break;
                    case SECOND:
                        app_id = AdConfig.appOpenIdSecond;
                        break;
                    case THIRD:
                        app_id = AdConfig.appOpenIdThird;
                        break;
                }

                if (app_id == null || app_id.isEmpty()) {
                    AdLogger.log("CustomAppOpenAd(App)", "AppOpenAd(App) not requested, Placement id is null or Empty. Ad number - " + appOpenStep.name());
                    // Keeps the idle flag true so the recursive call for the next id passes the
                    // gate.
                    appOpenIdle = true;
                    switch (appOpenStep) {
                        case FIRST:
                            appOpenStep = AppOpenStep.SECOND;
                            loadAppOpenAd();
                            return;
                        case SECOND:
                            appOpenStep = AppOpenStep.THIRD;
                            loadAppOpenAd();
                            return;
                        case THIRD:
                            appOpenStep = AppOpenStep.FIRST;
                    }
                } else {

                    final String appOpenId = app_id;
                    ATSplashExListener splashListener = new ATSplashExListener() {

                        @Override
                        public void onAdLoaded(boolean isLoadCache) {
                            AdLogger.log("CustomAppOpenAd(App)", "AppOpenAd(App) is loaded. Ad id - " + appOpenId + " Ad number - " + appOpenStep.name());
                            logEvent(currentActivity, "app_open_load");
                            // The loaded ad keeps the gate closed until it is shown.
                            appOpenIdle = false;
                        }

                        @Override
                        public void onAdShow(ATAdInfo entity) {
                            AdLogger.log("CustomAppOpenAd(App)", "AppOpenAd(App) is show. Ad id - " + appOpenId + " Ad number - " + appOpenStep.name());
                            appOpenShowing = true;
                            logEvent(currentActivity, "app_open_show");
                            logImpression(currentActivity, entity);
                            // Showing the ad restarts the waterfall and opens the gate, ready for
                            // the reload that comes after dismiss.
                            appOpenStep = AppOpenStep.FIRST;
                            appOpenIdle = true;
                        }

                        @Override
                        public void onAdClick(ATAdInfo entity) {
                            logAdClick(currentActivity);
                            logEvent(currentActivity, "app_open_click");
                        }

                        @Override
                        public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo callbackInfo) {
                            AdLogger.log("CustomAppOpenAd(App)", "AppOpenAd(App) Close.");
                            logEvent(currentActivity, "app_open_close");
                            // The loader dialog is closed after the ad. Any error from dismissing
                            // it is ignored.
                            appOpenShowing = false;
                            try {
                                if (appOpenDialog != null && appOpenDialog.isShowing())
                                    appOpenDialog.dismiss();
                            } catch (Exception exception) {
                                AdLogger.log("", "");
                            }
                            // A replacement is requested right away, so an ad may be ready for the
                            // next foreground event.
                            loadAppOpenAd();
                        }

                        @Override
                        public void onNoAdError(AdError adError) {
                            AdLogger.log("CustomAppOpenAd(App)", "AppOpenAd(App) is failed to load. Error - " + adError + " Ad id - " + appOpenId + " Ad number - " + appOpenStep.name());
                            logEvent(currentActivity, "app_open_fail");
                            appOpenIdle = true;
                            switch (appOpenStep) {
                                case FIRST:
                                    appOpenStep = AppOpenStep.SECOND;
                                    loadAppOpenAd();
                                    return;
                                case SECOND:
                                    appOpenStep = AppOpenStep.THIRD;
                                    loadAppOpenAd();
                                    return;
                                case THIRD:
                                    appOpenStep = AppOpenStep.FIRST;
                            }
                        }

                        @Override
                        public void onAdLoadTimeout() {
                        }

                        @Override
                        public void onDeeplinkCallback(ATAdInfo adInfo, boolean isRefresh) {
                        }

                        @Override
                        public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
                        }
                    };

                    // Closed before the request starts, so a call that arrives while the request
                    // is in flight is refused.
                    appOpenIdle = false;

                    // Built with the application context, so the ad object does not hold on to the
                    // activity that was current when it was requested.
                    appOpenSplashAd = new ATSplashAd(application, app_id, splashListener);
                    appOpenSplashAd.loadAd();
                    AdLogger.log("CustomAppOpenAd(App)", "AppOpenAd(App) requested.");
                    logEvent(currentActivity, "app_open_request");
                }
            } else {
                AdLogger.log("CustomAppOpenAd(App)", "AppOpenAd(App) is not load again. It load after loaded ad is show.");
            }
        }

        /**
         * False until a load has finished, and again after the SDK marks the ad as used.
         */
        public boolean isAdReady() {
            return appOpenSplashAd != null && appOpenSplashAd.isAdReady();
        }

        /**
         * Opens a full-screen, non-cancelable dialog using layoutId over the current activity and
         * shows the ad inside it. With no current activity, or one that is finishing, nothing
         * happens and no load is started.
         */
        public void showAppOpenAd() {
            if (!appOpenShowing && isAdReady()) {
                try {
                    if (currentActivity != null && !currentActivity.isFinishing()) {
                        // The dialog is stored in a field so the ad's dismiss callback can close
                        // it later.
                        appOpenDialog = new Dialog(currentActivity, android.R.style.Theme_Black_NoTitleBar);
                        appOpenDialog.setContentView(layoutId);
                        appOpenDialog.setCancelable(false);
                        appOpenDialog.show();
                        // The ad renders into the dialog's content, over the loader.
                        appOpenSplashAd.show(currentActivity, appOpenDialog.findViewById(android.R.id.content));
                    }
                } catch (Exception exception) {
                    AdLogger.log("", "");
                }
            } else {
                // An ad already on screen or no ready ad leads to a load attempt instead. That
                // attempt returns early if an ad is ready.
                loadAppOpenAd();
            }
        }

        /**
         * Registers for callbacks at once, but does not load. The first load comes from a
         * foreground event or from a direct loadAppOpenAd call.
         */
        public AppOpenManagerTopOn(Application application, String showKey, int layoutID, ArrayList<String> keepActivities) {
            this.application = application;
            this.keepActivities = keepActivities;
            this.layoutId = layoutID;
            this.showAdKey = showKey;
            application.registerActivityLifecycleCallbacks(this);
            // The Lifecycle library requires addObserver to run on the main thread, so the manager
            // must be built there.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared on any activity's destroy, even one in the background. It stays null until
            // the next activity starts or resumes.
            currentActivity = null;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Start and resume both update the field, so it always points at the most recently
            // started or resumed activity.
            currentActivity = activity;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    }

    
    static Priority rewardedPriority = Priority.FIRST;
    static ATNative streamingNativeAd = null;
    static Priority streamingNativePriority = Priority.FIRST;
    static ATNative rewardedNativeAd = null;

    /**
     * The Google and TopOn banner loaders each keep their own waterfall position.
     */
    static Priority googleBannerPriority = Priority.FIRST;
    static Priority bannerPriority = Priority.FIRST;
    static Priority rewardedBannerPriority = Priority.FIRST;

    static Priority rewardedInterstitialPriority = Priority.FIRST;

    /**
     * Null-safe onClosed for native callbacks.
     */
    static void notifyInlineClosed(AppDataUtils.InlineAdLoadCallback callback) {
        if (callback != null) {
            callback.onClosed();
        }
    }

    /**
     * Sends to the last stored callback, not to one passed in. Events from an ad that is still
     * open therefore reach the most recent caller.
     */
    private static void notifyShow() {
        if (adEventCallback != null) {
            adEventCallback.onShow();
        }
    }

    private static void notifyDismiss() {
        if (adEventCallback != null) {
            adEventCallback.onDismiss();
        }
    }

    /**
     * Only used by showInterstitialIfEnabled when the ad is not ready. Other failures report
     * dismiss and show instead.
     */
    private static void notifyError() {
        if (adEventCallback != null) {
            adEventCallback.onError();
        }
    }

    /**
     * Logs every impression as a fixed tracking token, a generic AdImpression event and a format
     * event. A revenue event with buildImpressionBundle is added only when impression events are
     * enabled and the ad info is present.
     */
    static void logImpression(Activity activity, ATAdInfo entity) {
        Analytics.trackEvent("lx1hhn");
        Analytics.logEvent(activity, "AdImpression", null);
        // Network firm id 2 (AdMob) is left out of the revenue event
        if (AdConfig.isImpressionEventEnabled() && entity != null && entity.getNetworkFirmId() != 2) {
            Bundle bundle = buildImpressionBundle(entity);
            Analytics.logEvent(activity, "ad_impression", bundle);
        }
        // A null ad info, as sent by the Google banner, is logged with an empty format string.
        Analytics.logAdFormat(activity, "network_ad_impression", entity != null ? entity.getFormat() : "");
    }

    /**
     * Sends the named event with an empty parameter name and value, and only when AdConfig allows
     * event logging.
     */
    static void logEvent(Activity activity, String event) {
        if (AdConfig.isEventLoggingEnabled()) {
            Analytics.logEventWithParam(activity, event, "", "");
        }
    }


}
