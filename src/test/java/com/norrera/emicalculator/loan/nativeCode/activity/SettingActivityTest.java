/*
 * Checks two links on the settings screen, each against the URL the test stores in the default
 * shared preferences. The footer link has to open the in-app web page with the "Terms &
 * Conditions" title and load the stored terms URL. The privacy link, with no network, has to show
 * the "No internet connection" toast and start no screen.
 */
package com.norrera.emicalculator.loan.nativeCode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.norrera.emicalculator.loan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void termsOpenTheWebViewWithTheConfiguredUrlAndTitle() {
        // setup() runs the screen through create, start, resume and visible, so its views exist
        // before they are clicked.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // the app data the splash stores (AppDataUtils keeps it in the default preferences)
        PreferenceManager.getDefaultSharedPreferences(settings).edit()
                .putString("terms_and_conditions", "https://example.com/terms").commit();

        // The footer text is the terms link, and the click only records the started intent.
        settings.findViewById(R.id.footer_text).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // The page is built from the intent the settings screen produced, so the asserts check the
        // extras it actually passed.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals("Terms & Conditions", ((TextView) page.findViewById(R.id.caption_text)).getText().toString());
        assertEquals("https://example.com/terms",
                shadowOf((WebView) page.findViewById(R.id.content_web_view)).getLastLoadedUrl());
    }

    @Test
    public void withoutNetworkThePrivacyLinkOnlyShowsTheToast() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(settings).edit()
                .putString("privacy_policy", "https://example.com/privacy").commit();
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // The privacy policy link sits on stats_value_text.
        settings.findViewById(R.id.stats_value_text).performClick();

        // A null means the click started no screen.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }
}
