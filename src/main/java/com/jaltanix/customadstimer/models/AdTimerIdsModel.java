/*
 * Holds Gson-mapped ad timer settings, three ad IDs, a placement type and a timer value, read only
 * through getters.
 */
package com.jaltanix.customadstimer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdTimerIdsModel {

    @Expose
    @SerializedName("ad_id_1")
    String adId1;

    @Expose
    @SerializedName("ad_id_2")
    String adId2;

    @Expose
    @SerializedName("ad_id_3")
    String adId3;

    @Expose
    @SerializedName("placement_type")
    String placementType;

    /**
     * When the key is absent from the JSON, timer stays 0, as each absent string stays null.
     */
    @Expose
    @SerializedName("timer")
    int timer;

    public String getAdId1() {
        return adId1;
    }

    public String getAdId2() {
        return adId2;
    }

    public String getAdId3() {
        return adId3;
    }

    public String getPlacementType() {
        return placementType;
    }

    public int getTimer() {
        return timer;
    }
}
