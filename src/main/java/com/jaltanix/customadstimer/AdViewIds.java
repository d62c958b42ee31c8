/*
 * Gives the ad code of this package its view ids through one class. Each constant only copies an
 * R.id value, so renaming a view in a layout means changing the matching line here.
 */
package com.jaltanix.customadstimer;

/**
 * R.id wrapper of the ad layouts. TopOn and house native ads share one layout's views.
 */
abstract class AdViewIds {
    /**
     * The same ids are looked up in whichever native layout is passed in, so every such layout
     * must declare them.
     */
    static final int adTitle = R.id.ad_title;
    static final int adDescription = R.id.ad_description;
    static final int adCallToAction = R.id.ad_call_to_action;
    static final int adFrom = R.id.ad_from;
    static final int adIconContainer = R.id.ad_icon_container;
    static final int adMediaContainer = R.id.ad_media_container;
    static final int adChoiceIcon = R.id.ad_choice_icon;

    /**
     * Views of the house interstitial page: the web view, its progress, the header with close and
     * back, the title and the countdown.
     */
    static final int interstitialRoot = R.id.interstitial_root;
    static final int interstitialWebView = R.id.interstitial_web_view;
    static final int interstitialProgress = R.id.interstitial_progress;
    static final int interstitialHeader = R.id.interstitial_header;
    static final int interstitialClose = R.id.interstitial_close;
    static final int interstitialBack = R.id.interstitial_back;
    static final int interstitialBottom = R.id.interstitial_bottom;
    static final int interstitialTitle = R.id.interstitial_title;
    static final int interstitialCountdown = R.id.interstitial_countdown;
    static final int linearTitle = R.id.linear_title;
}
