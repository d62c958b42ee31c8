/*
 * Placement keys for the ad calls. The ad config looks each key up in a HashMap built from the
 * placement_name entries of show_key_of_ads. A key must match its entry exactly, including case. A
 * key absent from the config counts as switched off, and so does any key for a premium user. The
 * class is abstract and only holds constants, so it is never instantiated.
 */
package ads;

/**
 * Placement keys named by the screens: the placement_name values of the config's show_key_of_ads
 * (each placement is switched on or off there).
 */
public abstract class AdConstants {
    // Splash and intro
    public static final String APP_OPEN_SPLASH = "App_Open_Splash";
    public static final String INTRO_NATIVE = "Intro_Native";
    /**
     * Each value is sent as the adKey argument. Changing a string here without changing the config
     * entry turns that placement off.
     */
    public static final String INTRO_INTER = "Intro_Inter";
    // Home
    public static final String HOME_BANNER = "Home_Banner";
    public static final String HOME_SETTING_INTER = "Home_Setting_Inter";
    public static final String HOME_LOAN_INTER = "Home_Loan_Inter";
    public static final String HOME_SIP_INTER = "Home_Sip_Inter";
    public static final String HOME_TAX_INTER = "Home_Tax_Inter";
    public static final String HOME_COMPARE_INTER = "Home_Compare_Inter";
    // Loan calculator, details and history
    public static final String LOAN_NATIVE = "Loan_Native";
    public static final String LOAN_HISTORY_INTER = "Loan_History_Inter";
    public static final String LOAN_DETAILS_INTER = "Loan_Details_Inter";
    public static final String LOAN_BACK_INTER = "Loan_Back_Inter";
    public static final String LOAN_DETAILS_BANNER = "Loan_Details_Banner";
    public static final String LOAN_DETAILS_BACK_INTER = "Loan_Details_Back_Inter";
    public static final String LOAN_HISTORY_OPEN_INTER = "Loan_History_Open_Inter";
    public static final String LOAN_HISTORY_BACK_INTER = "Loan_History_Back_Inter";
    // SIP calculator, details and history
    public static final String SIP_NATIVE = "Sip_Native";
    /**
     * Keys of the SIP screens. Each one is switched on or off on its own, separately from the loan
     * keys.
     */
    public static final String SIP_DETAILS_INTER = "Sip_Details_Inter";
    public static final String SIP_HISTORY_INTER = "Sip_History_Inter";
    public static final String SIP_BACK_INTER = "Sip_Back_Inter";
    public static final String SIP_DETAILS_BACK_INTER = "Sip_Details_Back_Inter";
    public static final String SIP_HISTORY_OPEN_INTER = "Sip_History_Open_Inter";
    public static final String SIP_HISTORY_BACK_INTER = "Sip_History_Back_Inter";
    // GST, tax, compare and currency
    public static final String GST_BANNER = "Gst_Banner";
    public static final String GST_BACK_INTER = "Gst_Back_Inter";
    public static final String TAX_NATIVE = "Tax_Native";
    public static final String TAX_BACK_INTER = "Tax_Back_Inter";
    public static final String COMPARE_NATIVE = "Compare_Native";
    public static final String COMPARE_BACK_INTER = "Compare_Back_Inter";
    /**
     * A screen with no key of its own here has no placement to switch in the config.
     */
    public static final String CURRENCY_BACK_INTER = "Currency_Back_Inter";
}
