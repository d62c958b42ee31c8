/*
 * Holds shared string key constants. The fields are static but not final, so an assignment
 * anywhere changes the key for every reader.
 */
package emi.storage;

public abstract class IntentKeys {
    public static String URL = "url";
    public static String SHOW_WEB_VIEW = "show_web_view";
    public static String FLAG_WELCOME_SCREEN_SHOWN = "flag_welcome_screen_shown";
    public static String URL_LINK = "URL_LINK";
    public static String WEB_TITLE = "WEB_TITLE";
    public static String IS_FROM_INTRO = "isFromInto";
}
