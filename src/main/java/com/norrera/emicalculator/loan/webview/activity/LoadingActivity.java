/*
 * Shows a splash progress bar while remote settings and app data are fetched, then shows an
 * app-open ad and routes to the first real screen. loadRemoteConfig starts two fetches: one only
 * stores the web-view flag, while the other leads to fetchAppConfig, whose response is parsed for
 * a URL after a delay. An update check follows, and unless it shows a prompt, progress reaches 100
 * and tryShowAd shows the ad once before openNextScreen picks Intro, Main or Home. The flags
 * updatePromptShown, paused and navigationPending gate that last step and let onResume restart the
 * chain.
 */
package com.norrera.emicalculator.loan.webview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norrera.emicalculator.loan.R;
import com.norrera.emicalculator.loan.nativeCode.activity.HomeActivity;
import com.norrera.emicalculator.loan.webview.network.ConnectivityReceiver;
import com.jaltanix.customadstimer.AppDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ads.AdConstants;
import ads.AdManager;
import app.ui.binding.ProgressRowBinding;
import emi.storage.IntentKeys;
import emi.storage.SharedPrefs;
import utils.AdLogger;

public class LoadingActivity extends BaseActivity {
    private ProgressRowBinding binding;
    /**
     * Set from the update check's result; while true, checkReadyState and tryShowAd stop short of
     * the ad.
     */
    boolean updatePromptShown = false;
    boolean paused = false;
    /**
     * Set by the first chain that reaches the ad, so a restarted chain cannot show it or navigate
     * a second time.
     */
    boolean navigationPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProgressRowBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loadRemoteConfig();
    }

    private void loadRemoteConfig() {
        // This fetch runs apart from the chain below and only stores its value; if nothing has
        // been stored yet, openNextScreen reads SHOW_WEB_VIEW as true.
        AppDataUtils.fetchRemoteConfigWithListener(this, new AppDataUtils.RemoteConfigFetchCallback() {
            @Override
            public void onFetched(FirebaseRemoteConfig remoteConfig) {
                SharedPrefs.putBoolean(IntentKeys.SHOW_WEB_VIEW, remoteConfig.getBoolean(IntentKeys.SHOW_WEB_VIEW));
            }

            @Override
            public void onFailed(String errorMessage) {
            }
        });

        // Failure skips the 25% step but still calls fetchAppConfig, so both outcomes continue the
        // chain.
        AppDataUtils.fetchRemoteConfigData(LoadingActivity.this, "Custom_App_Data", new AppDataUtils.RemoteConfigCallback() {
            @Override
            public void onSuccess(String configValue) {
                updateProgress(25);
                fetchAppConfig();}

            @Override
            public void onFailed(String errorMessage) {
                fetchAppConfig();
            }
        });
    }

    private void showConfigProgress(final String response) {
        updateProgress(50);
        // The title is visible only when there is a network and the splash app-open ad is enabled;
        // parsing then waits 650 ms on the main looper.
        if (ConnectivityReceiver.isNetworkAvailable() && AppDataUtils.isAdEnabled(AdConstants.APP_OPEN_SPLASH)) {
            binding.titleText.setVisibility(View.VISIBLE);
        } else {
            binding.titleText.setVisibility(View.INVISIBLE);
        }

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                parseConfig(response);
            }
        }, 650L);
    }

    private void parseConfig(String response) {
        try {
            // Text that is not valid JSON, or that has no URL key, leaves the stored URL
            // unchanged, and the update check runs either way.
            JSONObject config = new JSONObject(response);

            if (config.has(IntentKeys.URL)) {
                SharedPrefs.putString(IntentKeys.URL, config.getString(IntentKeys.URL));
            }
        } catch (JSONException e) {
            AdLogger.log("", "");
        }

        checkForUpdate();
    }

    public void checkForUpdate() {
        // The callback gets whether an update prompt was shown and passes it to onUpdateChecked.
        AppDataUtils.checkForUpdate(this, 3, R.layout.layout_ad_banner_small, shown -> onUpdateChecked(shown));
    }

    private void onUpdateChecked(boolean updatePromptShown) {
        updateProgress(75);
        // When shown, the progress is hidden and nothing here navigates. Only false goes on to
        // the ad and the next screen.
        this.updatePromptShown = updatePromptShown;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                checkReadyState();
            }
        }, 650L);
    }

    private void checkReadyState() {
        if (updatePromptShown) {
            // With a prompt up, the progress bar and title are hidden and the screen waits; it
            // only moves on through onResume once AppDataUtils.updateDismissed has been set.
            binding.progressContainer.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
        } else {
            scheduleAdCheck();
        }
    }

    private void fetchAppConfig() {
        // The progress container is made visible before the app data request starts.
        binding.progressContainer.setVisibility(View.VISIBLE);
        AppDataUtils.loadAppDataFromUrl(this, response -> showConfigProgress(response));
    }

    private void scheduleAdCheck() {
        updateProgress(100);
        // Handler() without a Looper binds to the calling thread's looper, which here is the main
        // thread, because this runs from a main-looper callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tryShowAd();
            }
        }, 650L);
    }


    private void tryShowAd() {
        // While paused nothing is shown. onResume restarts the whole chain instead, and only the
        // first chain to get here goes on.
        if (!updatePromptShown && !paused && !navigationPending) {
            navigationPending = true;
            showAdThenNavigate();
        }
    }

    private void showAdThenNavigate() {
        AdManager.showAppOpenAd(this, AdConstants.APP_OPEN_SPLASH, () -> openNextScreen());
    }

    private void openNextScreen() {
        Intent intent;

        // The first launch, with the welcome flag unset, goes to the intro. After that,
        // SHOW_WEB_VIEW, read as true when unset, picks Main over Home, and IS_FROM_SPLASH is
        // added for every target.
        if (!SharedPrefs.getBoolean(IntentKeys.FLAG_WELCOME_SCREEN_SHOWN, false)) {
            intent = new Intent(LoadingActivity.this, IntroActivity.class);
        } else if (SharedPrefs.getBoolean(IntentKeys.SHOW_WEB_VIEW, true)) {
            intent = new Intent(LoadingActivity.this, MainActivity.class);
        } else {
            intent = new Intent(LoadingActivity.this, HomeActivity.class);
        }

        intent.putExtra("IS_FROM_SPLASH", true);
        startActivity(intent);
        finish();
    }

    void updateProgress(int progress) {
        // The same percentage drives the animated indicator and the formatted message text.
        binding.progressIndicator.setProgressCompat(progress, true);
        binding.messageText.setText(getString(R.string.loading_assets_progress, progress));
    }

    @Override
    public void onBackPressed() {
        finish();
        // Back ends the activity and then the whole process.
        System.exit(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A tryShowAd that runs while the activity is paused does nothing.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a dismissed update prompt the flag is consumed and only the update check runs
        // again. Otherwise, a pause that came before navigation, with no prompt showing, starts
        // everything again from loadRemoteConfig.
        if (AppDataUtils.updateDismissed) {
            AppDataUtils.updateDismissed = false;
            paused = false;
            checkForUpdate();
        } else if (paused && !navigationPending && !updatePromptShown) {
            paused = false;
            loadRemoteConfig();
        }
    }
}
