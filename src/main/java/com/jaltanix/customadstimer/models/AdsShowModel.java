/*
 * Holds Gson-mapped settings for one placement: its name, a custom interstitial ad URL and whether
 * to show an ad.
 */
package com.jaltanix.customadstimer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsShowModel {

    @Expose
    @SerializedName("custom_inter_ad_url")
    String customInterAdUrl;

    @Expose
    @SerializedName("placement_name")
    String placementName;

    /**
     * Stays false when show_ad is absent from the JSON.
     */
    @Expose
    @SerializedName("show_ad")
    boolean showAd;

    public String getCustomInterAdUrl() {
        return customInterAdUrl;
    }

    public String getPlacementName() {
        return placementName;
    }

    public boolean isShowAd() {
        return showAd;
    }


}
