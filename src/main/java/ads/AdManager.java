package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jaltanix.customadstimer.AppDataUtils;

/**
 * The screens' one way to the ad layer: one method per action, each forwarding to AppDataUtils.
 */
public abstract class AdManager {

    /**
     * Shows the full-screen ad of the placement if one is on and ready, then runs next; next runs
     * in every case (no fill, ad off, premium), once.
     */
    public static void showInterstitial(Activity activity, String adKey, Runnable next) {
        // The method reference is bound here, so a null next throws at once rather than when the
        // ad ends.
        AppDataUtils.showInterstitialAd(activity, adKey, next::run);
    }

    /**
     * The app-open ad of the splash screen, then next, which runs in every case.
     */
    public static void showAppOpenAd(Activity activity, String adKey, Runnable next) {
        AppDataUtils.showAppOpenAd(activity, adKey, next::run);
    }

    /**
     * Loads a native ad laid out with adLayout into container; placeholder (may be null) shows
     * until then and is hidden once the slot is filled or given up.
     */
    public static void loadNativeAd(Activity activity, String adKey, int adLayout, ViewGroup container, View placeholder) {
        // No load callback is passed, so the caller sees the slot settle only when the placeholder
        // is hidden.
        AppDataUtils.showNativeAd(activity, container, placeholder, adKey, adLayout, null);
    }

    /**
     * Loads a banner of the given size into container; placeholder as for loadNativeAd.
     */
    public static void loadBanner(Activity activity, String adKey, ViewGroup container, View placeholder, AppDataUtils.AdBannerSize size) {
        AppDataUtils.showBannerAd(activity, container, placeholder, adKey, size, null);
    }
}
