/*
 * Shows a full-screen WebView that loads the URL stored under IntentKeys.URL, with JavaScript on
 * and a loading bar that hides once a page finishes. The back key walks back through the page
 * history before it leaves the screen.
 */
package com.norrera.emicalculator.loan.webview.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.binding.WebViewBinding;
import emi.storage.IntentKeys;
import emi.storage.SharedPrefs;

/**
 * The web screen: shows the page at the "url" LoadingActivity stored, opened when show_web_view
 * is true.
 */
public class MainActivity extends BaseActivity {
    private WebViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is hidden after the first page finishes and is never shown again, so
                // later navigations show no progress.
                binding.loadingBar.setVisibility(View.GONE);
            }
        });
        binding.webView.loadUrl(SharedPrefs.getString(IntentKeys.URL, ""));
    }

    @Override
    public void onBackPressed() {
        // Going back inside the page history comes first; the activity closes only when no earlier
        // page is left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
