package com.jaltanix.customadstimer;

/**
 * R.drawable wrapper of the house native video controls.
 */
abstract class AdIcons {
    /**
     * These resource ids are resolved when the code is built, so renaming a drawable breaks the
     * build here, not at run time.
     */
    static final int replayIcon = R.drawable.ic_ad_replay;
    static final int playIcon = R.drawable.ic_ad_play;
    static final int pauseIcon = R.drawable.ic_ad_pause;
    static final int volumeOnIcon = R.drawable.ic_ad_volume_on;
    static final int volumeOffIcon = R.drawable.ic_ad_volume_off;
}
