package com.jaltanix.customadstimer;

/**
 * R.layout wrapper of the house interstitial and web page dialog.
 */
abstract class AdLayouts {
    /**
     * Renaming the layout file breaks the build here, not at run time.
     */
    static final int interstitialLayout = R.layout.layout_custom_interstitial;
}
