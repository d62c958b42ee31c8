/*
 * Exercises the ad and app-config layer under Robolectric. Data comes in through the default
 * preferences file, a remote-config file named by a system property, and a local HTTP server. Each
 * test feeds JSON to AppDataUtils, then checks what the layer shows, stores, posts or answers. The
 * layer replies on the main looper after background work, so the tests pump the looper through
 * waitFor. Static state that a test sets, the system property and updateDismissed, is put back
 * afterwards.
 */
package com.jaltanix.customadstimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrera.emicalculator.loan.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import ads.AdConstants;
import ads.AdManager;

/** The ad and app-config layer as the splash joins it: remote config, app data, then ads. */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    /**
     * A show_key_of_ads fragment that several tests splice into ads_all_data: three placements on
     * and Home_Sip_Inter off.
     */
    private static final String PLACEMENTS = "\"show_key_of_ads\": [{\"placement_name\": \"Home_Loan_Inter\", \"show_ad\": true},"
            + " {\"placement_name\": \"Home_Banner\", \"show_ad\": true}, {\"placement_name\": \"Intro_Native\", \"show_ad\": true},"
            + " {\"placement_name\": \"Home_Sip_Inter\", \"show_ad\": false}]";
    private Activity activity;
    private SharedPreferences prefs;
    private HttpServer server;

    @Before
    public void setUp() {
        // A real, started activity, since the layer shows dialogs and starts activities from it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The default preferences file, where the tests seed app_data and read back what the layer
        // stores.
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @After
    public void tearDown() {
        // Clearing the property keeps a later test from reading an earlier test's remote-config
        // file.
        System.clearProperty("remote.config");
        // Only the house-ad test creates a server; stopping it frees the port it was given.
        if (server != null) server.stop(0);
    }

    @Test
    public void updatePromptOnlyForANewerVersion() {
        // Version 3 against current version 3 is not newer, so the callback gets false and no
        // dialog opens.
        loadAppData("{\"update_app\": {\"version\": 3, \"update_message\": \"Version 3\", \"redirect_link\": \"com.norrera.emicalculator.loan\"}}");
        AtomicReference<Boolean> shown = new AtomicReference<>();
        AppDataUtils.checkForUpdate(activity, 3, R.layout.layout_ad_banner_small, shown::set);
        waitFor(() -> shown.get() != null);
        assertFalse(shown.get());
        assertNull(ShadowDialog.getLatestDialog());

        // Version 4 is newer than 3, so a dialog opens showing the JSON's update_message.
        loadAppData("{\"update_app\": {\"version\": 4, \"update_message\": \"Version 4 is out\", \"redirect_link\": \"com.norrera.emicalculator.loan\"}}");
        shown.set(null);
        AppDataUtils.checkForUpdate(activity, 3, R.layout.layout_ad_banner_small, shown::set);
        waitFor(() -> shown.get() != null);
        assertTrue(shown.get());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version 4 is out", ((TextView) dialog.findViewById(R.id.tv_update_message)).getText().toString());

        // Pressing update closes the dialog and opens the store page for the redirect_link
        // package.
        dialog.findViewById(R.id.btn_update).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=com.norrera.emicalculator.loan",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // updateDismissed is static; setting it back to false keeps a later test in the same
        // process from inheriting it.
        AppDataUtils.updateDismissed = false;
    }

    @Test
    public void customAppDataFromRemoteConfigIsStored() throws Exception {
        // server_data_v1 is a nested object, yet its three fields are stored as flat keys beside
        // the top-level ones, as the asserts below check.
        publishRemoteConfig("{\"show_banner_ad\": true, \"close_time\": 9, \"title\": \"Sponsored\","
                + " \"server_data_v1\": {\"user_name\": \"ads\", \"password\": \"secret\", \"server_url\": \"http://127.0.0.1:9/\"}}");
        fetchCustomAppData();
        assertTrue(prefs.getBoolean("show_banner_ad", false));
        assertEquals(9, prefs.getInt("close_time", 0));
        assertEquals("Sponsored", prefs.getString("title", ""));
        assertEquals("ads", prefs.getString("user_name", ""));
        assertEquals("secret", prefs.getString("password", ""));
        assertEquals("http://127.0.0.1:9/", prefs.getString("server_url", ""));
    }

    @Test
    public void fullScreenAdWithNoFillStillContinues() {
        // One interstitial entry with two ids that get no ad here, and timer 0.
        loadAppData("{\"ads_all_data\": {" + PLACEMENTS + ", \"ad_data_ids\": [{\"placement_type\": \"Interstitial\", \"ad_id_1\": \"b1\", \"ad_id_2\": \"b2\", \"timer\": 0}]}}");
        AtomicInteger continued = new AtomicInteger();
        // The continuation must run exactly once even with no ad to show, so the caller is never
        // left waiting.
        AdManager.showInterstitial(activity, AdConstants.HOME_LOAN_INTER, continued::incrementAndGet);
        // Runs the main-thread work posted so far before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, continued.get());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adEnabledFollowsTheStoredConfig() {
        loadAppData("{\"ads_all_data\": {" + PLACEMENTS + "}}");
        assertTrue(AppDataUtils.isAdEnabled(AdConstants.HOME_LOAN_INTER));
        assertFalse(AppDataUtils.isAdEnabled(AdConstants.HOME_SIP_INTER));
        // HOME_TAX_INTER has no entry at all and counts as off, like an entry with show_ad false.
        assertFalse(AppDataUtils.isAdEnabled(AdConstants.HOME_TAX_INTER));

        // A second load replaces the list instead of merging it: Home_Loan_Inter, now absent,
        // turns off.
        loadAppData("{\"ads_all_data\": {\"show_key_of_ads\": [{\"placement_name\": \"Home_Sip_Inter\", \"show_ad\": true}]}}");
        assertFalse(AppDataUtils.isAdEnabled(AdConstants.HOME_LOAN_INTER));
        assertTrue(AppDataUtils.isAdEnabled(AdConstants.HOME_SIP_INTER));
    }

    @Test
    public void houseAdListIsPostedForAndAHouseBannerShown() throws Exception {
        AtomicReference<String> posted = new AtomicReference<>();
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Two house ads: ad_type 2 is a banner with a click link, and ad_type 1 is a native ad
        // with a title and a media image.
        byte[] houseAds = ("[{\"ad_type\": 2, \"ad_image\": \"" + base + "banner.png\", \"click_link\": \"" + base + "offer\"},"
                + " {\"ad_type\": 1, \"title\": \"A native house ad\", \"ad_image\": \"" + base + "media.png\"}]").getBytes(StandardCharsets.UTF_8);
        // Records the method and form body of the house-ad request, then answers 200 with the list
        // above.
        server.createContext("/api/v3/app-adds", exchange -> {
            posted.set(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, houseAds.length);
            exchange.getResponseBody().write(houseAds);
            exchange.close();
        });
        AtomicInteger mediaRequests = new AtomicInteger();
        // The media image answers 404; only the count matters, as proof that a fetch was made.
        server.createContext("/media.png", exchange -> {
            mediaRequests.incrementAndGet();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();

        // An empty login and a server_url at the local server send the house-ad request here.
        publishRemoteConfig("{\"show_banner_ad\": true, \"show_native_ad\": true, \"server_data_v1\": {\"user_name\": \"\", \"password\": \"\", \"server_url\": \"" + base + "\"}}");
        fetchCustomAppData();
        // Loading app data with store_id 7 leads to the house-ad POST checked below.
        loadAppData("{\"store_id\": 7, \"ads_all_data\": {" + PLACEMENTS + "}}");
        // The body is the assert message, so a failure prints it; if no request arrived, posted is
        // null and the test errors here.
        assertTrue(posted.get(), posted.get().startsWith("POST "));
        assertTrue(posted.get(), posted.get().contains("store_id=7"));
        assertTrue(posted.get(), posted.get().contains("is_cache_enable=0"));

        FrameLayout container = new FrameLayout(activity);
        View placeholder = new View(activity);
        // Once the house banner is in, one view is added to the container and the placeholder is
        // hidden.
        AdManager.loadBanner(activity, AdConstants.HOME_BANNER, container, placeholder, AppDataUtils.AdBannerSize.BANNER);
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, placeholder.getVisibility());

        FrameLayout nativeSlot = new FrameLayout(activity);
        // Attaching the slot to the window is what lets it be measured and laid out.
        activity.setContentView(nativeSlot);
        // The native house ad fills the carousel layout, with its title taken from the JSON's
        // title field.
        AdManager.loadNativeAd(activity, AdConstants.INTRO_NATIVE, R.layout.layout_ad_carousel, nativeSlot, null);
        assertEquals("A native house ad", ((TextView) nativeSlot.findViewById(R.id.ad_title)).getText().toString());
        // the media view gets a real height, so its image is fetched
        waitFor(() -> mediaRequests.get() > 0);
    }

    @Test
    public void adWebViewGivesTheStoredLoginOnlyToTheServerHost() {
        // commit writes synchronously, so nothing is still pending when the test goes on.
        prefs.edit().putString("user_name", "ads").putString("password", "secret").putString("server_url", "http://127.0.0.1:9/").commit();
        // Opens the URL in the layer's web view dialog.
        CustomAdsHelper.openUrlWithFallback(activity, "https://example.com/offer");
        WebView webView = ShadowDialog.getLatestDialog().findViewById(R.id.interstitial_web_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        List<String> answers = new ArrayList<>();
        HttpAuthHandler handler = new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                answers.add(username + ":" + password);
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };

        client.onReceivedHttpAuthRequest(webView, handler, "example.com", "Login");
        client.onReceivedHttpAuthRequest(webView, handler, "127.0.0.1", "Login");
        assertEquals(List.of("cancel", "ads:secret"), answers);
    }

    @Test
    public void oneBackPressInTheAdWebViewGoesBackOnePage() {
        CustomAdsHelper.openUrlWithFallback(activity, "https://example.com/1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView webView = dialog.findViewById(R.id.interstitial_web_view);
        // Three history entries leave the view on page 3, so one step back should land on page 2.
        for (String page : List.of("https://example.com/1", "https://example.com/2", "https://example.com/3")) {
            shadowOf(webView).pushEntryToHistory(page);
        }

        // Down and up are both sent, as a real key press does, yet goBack must run only once.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals("https://example.com/2", webView.getUrl());
    }

    /**
     * commit makes the JSON readable at once, and waiting for the load callback means the asserts
     * see the parsed data.
     */
    private void loadAppData(String appData) {
        prefs.edit().putString("app_data", appData).commit();
        AtomicReference<String> loaded = new AtomicReference<>();
        AppDataUtils.loadAppDataFromUrl(activity, loaded::set);
        waitFor(() -> loaded.get() != null);
    }

    /**
     * Wraps the given JSON under Custom_App_Data in a temp file and points remote.config at it.
     */
    private void publishRemoteConfig(String customAppData) throws Exception {
        File file = File.createTempFile("remote-config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), ("{\"Custom_App_Data\": " + customAppData + "}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("remote.config", file.getPath());
    }

    private void fetchCustomAppData() {
        AtomicReference<String> fetched = new AtomicReference<>();
        // Both callbacks set the reference, so waitFor also ends on failure and the assert below
        // prints the message.
        AppDataUtils.fetchRemoteConfigData(activity, "Custom_App_Data", new AppDataUtils.RemoteConfigCallback() {
            @Override
            public void onSuccess(String value) {
                fetched.set(value);
            }

            @Override
            public void onFailed(String message) {
                fetched.set("failed: " + message);
            }
        });
        waitFor(() -> fetched.get() != null);
        assertFalse(fetched.get(), fetched.get().startsWith("failed"));
    }

    /** Background work of the ad layer answers through the main looper; run it until done. */
    private static void waitFor(BooleanSupplier done) {
        // At most 1000 rounds of looper idle plus a 10 ms sleep, about 10 s in all, letting
        // background threads post their answers between rounds.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails the test if the condition never came true in time.
        assertTrue(done.getAsBoolean());
    }
}
