/*
 * Builds the app's web page screen from an intent carrying a URL and a title, then checks how its
 * WebViewClient routes links and how back behaves. Store and mail links leave the app through
 * intents, other links load in the same web view, and back moves through the web history except on
 * the terms page.
 */
package com.norrera.emicalculator.loan.nativeCode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrera.emicalculator.loan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import emi.storage.IntentKeys;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * The title goes in as an extra, and it decides how the back button behaves.
     */
    private static WebViewActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(IntentKeys.URL, "https://example.com/")
                .putExtra(IntentKeys.WEB_TITLE, title);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void storeAndMailLinksLeaveThroughIntentsOthersStayInside() {
        WebViewActivity page = open("Privacy Policy");
        WebView web = page.findViewById(R.id.content_web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A true result means the client handled the link itself and the web view does not load
        // it.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://play.google.com/store/apps/details?id=x"));
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=x", store.getDataString());

        // mailto links go out as ACTION_SENDTO.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:help@example.com"));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(page).getNextStartedActivity().getAction());

        // Other links are loaded by the client itself, so the call still returns true.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.com/more"));
        assertEquals("https://example.com/more", shadowOf(web).getLastLoadedUrl());

        // no app takes the store link: a toast, and the web view stays on its page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, no app resolves the market link, so the client shows a toast
        // and loads nothing.
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=x"));
        assertEquals("Play Store is not available", ShadowToast.getTextOfLatestToast());
        assertEquals("https://example.com/more", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backWalksTheHistoryExceptOnTheTermsPage() {
        WebViewActivity privacy = open("Privacy Policy");
        WebView web = privacy.findViewById(R.id.content_web_view);
        // Pretends the page has history to go back to.
        shadowOf(web).setCanGoBack(true);
        privacy.getOnBackPressedDispatcher().onBackPressed();
        // On the privacy page, back goes back once in the web view and keeps the screen open.
        assertFalse(privacy.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        WebViewActivity terms = open("Terms & Conditions");
        shadowOf((WebView) terms.findViewById(R.id.content_web_view)).setCanGoBack(true);
        terms.getOnBackPressedDispatcher().onBackPressed();
        // On the terms page, back closes the screen even though the web view has history.
        assertTrue(terms.isFinishing());
    }
}
