/*
 * Holds the Gson-mapped content of one custom ad, whose JSON keys differ from the field names, so
 * "click_link" fills redirectLink and "ad_image" fills mediaURL.
 */
package com.jaltanix.customadstimer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomAdModel {

    @Expose
    @SerializedName("click_link")
    String redirectLink;

    @Expose
    @SerializedName("ad_image")
    String mediaURL;

    @Expose
    @SerializedName("icon")
    String iconURL;

    @Expose
    @SerializedName("title")
    String adTitle;

    @Expose
    @SerializedName("description")
    String adDescription;

    @Expose
    @SerializedName("button_text")
    String buttonText;

    /**
     * Stays 0 when ad_type is missing from the JSON, so a stored 0 cannot be told apart from an
     * absent value.
     */
    @Expose
    @SerializedName("ad_type")
    int adType;


    public String getAdDescription() {
        return adDescription;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public int getAdType() {
        return adType;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getMediaURL() {
        return mediaURL;
    }


    public String getRedirectLink() {
        return redirectLink;
    }
}
