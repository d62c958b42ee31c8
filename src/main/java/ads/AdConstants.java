package ads;

/**
 * Placement keys named by the screens: the placement_name values of the config's show_key_of_ads
 * (each placement is switched on or off there).
 */
public abstract class AdConstants {
    // Splash and intro
    public static final String appOpenAdId1 = "App_Open_Splash";
    public static final String appOpenAdId2 = "Intro_Native";
    public static final String streamingInterstitialAdId3 = "Intro_Inter";
    // Home
    public static final String HOME_BOTTOM_BANNER = "Home_Banner";
    public static final String HOME_SETTING_INTERSTITIAL = "Home_Setting_Inter";
    public static final String HOME_LOAN_INTERSTITIAL = "Home_Loan_Inter";
    public static final String HOME_SIP_INTERSTITIAL = "Home_Sip_Inter";
    public static final String HOME_TAX_INTERSTITIAL = "Home_Tax_Inter";
    public static final String HOME_COMPAIR_INTERSTITIAL = "Home_Compare_Inter";
    // Loan calculator, details and history
    public static final String nativeAd = "Loan_Native";
    public static final String historyInterstitial = "Loan_History_Inter";
    public static final String detailsInterstitial = "Loan_Details_Inter";
    public static final String closeInterstitial = "Loan_Back_Inter";
    public static final String bannerAdId1 = "Loan_Details_Banner";
    public static final String LOAN_DETAILS_EXIT = "Loan_Details_Back_Inter";
    public static final String HISTORY_ITEM_OPEN = "Loan_History_Open_Inter";
    public static final String HISTORY_EXIT = "Loan_History_Back_Inter";
    // SIP calculator, details and history
    public static final String NATIVE_CALCULATE_SIP = "Sip_Native";
    public static final String INTERSTITIAL_SIP_DETAILS = "Sip_Details_Inter";
    public static final String INTERSTITIAL_SIP_HISTORY = "Sip_History_Inter";
    public static final String INTERSTITIAL_BACK = "Sip_Back_Inter";
    public static final String SIP_BACK_AD = "Sip_Details_Back_Inter";
    public static final String HISTORY_OPEN_AD = "Sip_History_Open_Inter";
    public static final String HISTORY_BACK_AD = "Sip_History_Back_Inter";
    // GST, tax, compare and currency
    public static final String interstitialAdId2 = "Gst_Banner";
    public static final String exitInterstitialAdId = "Gst_Back_Inter";
    public static final String googleNativeAdId = "Tax_Native";
    public static final String googleAfterCallBannerAdId2 = "Tax_Back_Inter";
    public static final String NATIVE_SCREEN = "Compare_Native";
    public static final String BACK_PRESS = "Compare_Back_Inter";
    public static final String INTERSTITIAL_CURRENCY_BACK = "Currency_Back_Inter";
}
