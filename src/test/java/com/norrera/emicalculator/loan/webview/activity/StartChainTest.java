/*
 * Follows the app's start flow: the loading screen, the update prompt, the intro, the currency
 * picker, and then the home or web screen. nextScreen drives the main looper until the screen
 * under test starts another one, and which one it starts depends on the stored flags and the
 * optional remote config file. Values stored through SharedPrefs decide whether the intro is
 * skipped and whether the web screen is used instead of currency and home.
 */
package com.norrera.emicalculator.loan.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrera.emicalculator.loan.R;
import com.norrera.emicalculator.loan.nativeCode.activity.CurrencyActivity;
import com.norrera.emicalculator.loan.nativeCode.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import emi.storage.IntentKeys;
import emi.storage.PreferenceHelper;
import emi.storage.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * The remote config path set by one test must not reach the next one.
     */
    @After
    public void clearRemoteConfig() {
        System.clearProperty("remote.config");
    }

    /** Runs the main looper (and lets the ad layer's threads post back) until a screen is started. */
    static Intent nextScreen(Activity activity) throws InterruptedException {
        // Up to 300 rounds of 100 ms on the looper clock, about 30 seconds, and a 10 ms real sleep
        // each round.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        // Fails when nothing is started within the limit.
        throw new AssertionError("no screen started from " + activity);
    }

    @Test
    public void firstLaunchEndsOnTheIntro() throws Exception {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        Intent next = nextScreen(splash);

        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself when it hands over to the next screen.
        assertTrue(splash.isFinishing());
        assertEquals("Loading… 100%", ((TextView) splash.findViewById(R.id.message_text)).getText().toString());
    }

    @Test
    public void leavingAndComingBackDuringTheChainOpensTheNextScreenOnce() throws Exception {
        // not made visible: visible() would run the whole chain before the user could leave
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).create().start().resume();
        // Pausing and resuming part way through the chain must not start the chain a second time.
        controller.pause().resume();
        LoadingActivity splash = controller.get();

        assertEquals(IntroActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        // A further 5 seconds of looper time gives any duplicate start time to appear.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backFromTheUpdatePromptTheSplashGoesOnWhenNoUpdateIsDue() throws Exception {
        // The stored app data announces an update to version 4, which brings up the update prompt.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("app_data",
                "{\"update_app\": {\"version\": 4, \"update_message\": \"Version 4 is out\", \"redirect_link\": \"com.norrera.emicalculator.loan\"}}").commit();
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
        LoadingActivity splash = controller.get();
        // Waits for the prompt dialog for at most 300 rounds.
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btn_update).performClick();
        // The update button opens the store with an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());

        // the store opens over the splash; back from it, the stored update is no longer newer
        controller.pause();
        // Once version 3 is stored, no update is due any more.
        PreferenceManager.getDefaultSharedPreferences(splash).edit().putString("update_app",
                "{\"version\": 3, \"update_message\": \"Version 3\", \"redirect_link\": \"com.norrera.emicalculator.loan\"}").commit();
        controller.resume();

        // When the splash resumes it has to continue to the intro.
        assertEquals(IntroActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void introWithoutWebViewGoesThroughCurrencyToHomeWithTheCountryStored() throws Exception {
        // With the web flag off, the intro leads to the currency screen.
        SharedPrefs.putBoolean(IntentKeys.SHOW_WEB_VIEW, false);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

        intro.findViewById(R.id.tv_subtitle).performClick();
        Intent next = nextScreen(intro);
        assertEquals(CurrencyActivity.class.getName(), next.getComponent().getClassName());
        // Leaving the intro marks it as shown, which later launches use to skip it.
        assertTrue(SharedPrefs.getBoolean(IntentKeys.FLAG_WELCOME_SCREEN_SHOWN, false));

        CurrencyActivity currency = Robolectric.buildActivity(CurrencyActivity.class, next).setup().get();
        RecyclerView list = currency.findViewById(R.id.List);
        // Measuring and laying out the list creates its view holders, so the first row can be
        // clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        currency.findViewById(R.id.btn_confrim).performClick();

        assertEquals(HomeActivity.class.getName(), nextScreen(currency).getComponent().getClassName());
        // Confirming the first currency stores its country code, "ar".
        assertEquals("ar", new PreferenceHelper(currency, "ThisAppPreference").getString("countrycode", null));
    }

    @Test
    public void introWithWebViewOpensMainShowingTheStoredUrl() throws Exception {
        SharedPrefs.putBoolean(IntentKeys.SHOW_WEB_VIEW, true);
        SharedPrefs.putString(IntentKeys.URL, "https://example.com/start");
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        TextView next = intro.findViewById(R.id.tv_title);

        // The first two taps move through the intro pages, and the button then reads "Get
        // Started".
        next.performClick();
        next.performClick();
        assertEquals("Get Started", next.getText().toString());
        // The third tap leaves the intro.
        next.performClick();

        Intent main = nextScreen(intro);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity web = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The web screen loads the URL stored under IntentKeys.URL.
        assertEquals("https://example.com/start",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void laterLaunchSkipsTheIntroAndFollowsTheRemoteFlag() throws Exception {
        File config = File.createTempFile("remote", ".json");
        config.deleteOnExit();
        Files.write(config.toPath(), "{\"show_web_view\": true}".getBytes());
        // The remote.config property points the app at this file instead of fetched values.
        System.setProperty("remote.config", config.getPath());
        SharedPrefs.putBoolean(IntentKeys.FLAG_WELCOME_SCREEN_SHOWN, true);
        // The local flag is off, so reaching MainActivity shows that the remote value took over.
        SharedPrefs.putBoolean(IntentKeys.SHOW_WEB_VIEW, false);

        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }
}
