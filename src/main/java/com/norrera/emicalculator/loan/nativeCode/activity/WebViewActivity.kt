/*
 * Shows a web page in a WebView, with the URL and header title taken from the launching intent's
 * extras. Play Store and mailto links are sent to outside apps, and every other link loads in the
 * same WebView. Back from the system or from the on-screen icon goes through one dispatcher
 * callback. That callback steps back through page history, but the terms page, or any page with no
 * history, closes the screen. The loading indicator is hidden once a page finishes.
 */
package com.norrera.emicalculator.loan.nativeCode.activity

import emi.storage.IntentKeys
import utils.WindowInsetsHelper
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.norrera.emicalculator.loan.R
import app.ui.binding.WebPageBinding

class WebViewActivity : AppCompatActivity() {
    private var url: String? = null
    private var titleText: String = ""

    lateinit var binding: WebPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Get Intent Data
        url = intent.getStringExtra(IntentKeys.URL)
        // A missing title extra becomes the text "null" through Kotlin's nullable toString, so
        // titleText is never null.
        titleText = intent.getStringExtra(IntentKeys.WEB_TITLE).toString()
        binding.captionText.text = titleText

        WindowInsetsHelper.applyInsets(binding.root)
        // With no URL extra, nothing is loaded and the WebView settings are left unchanged.
        url?.let { loadedUrl ->
            binding.contentWebView.settings.javaScriptEnabled = true
            binding.contentWebView.settings.allowFileAccess = true
            binding.contentWebView.loadUrl(loadedUrl)
        }

        // Handle Back Button
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The check matches on the shown title, so only a page opened with the
                // terms_conditions string as its title closes at once; any other page goes back
                // while history exists.
                if (titleText == getString(R.string.terms_conditions) || !binding.contentWebView.canGoBack()) {
                    finish()
                } else {
                    binding.contentWebView.goBack()
                }
            }
        })

        // WebViewClient
        binding.contentWebView.webViewClient = object : WebViewClient() {

            private fun handleUrl(view: WebView, url: String): Boolean {
                when {
                    // Check for Play Store links
                    url.startsWith("market://") || url.startsWith("https://play.google.com") -> {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                            return true
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(
                                this@WebViewActivity,
                                getString(R.string.play_store_not_available),
                                Toast.LENGTH_SHORT
                            ).show()
                            return true
                        }
                    }
                    // ACTION_SENDTO with the mailto URI targets email apps only, and a missing
                    // handler gives a toast instead.
                    url.startsWith("mailto:") -> {
                        try {
                            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                            return true
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(
                                this@WebViewActivity,
                                getString(R.string.no_email),
                                Toast.LENGTH_SHORT
                            ).show()
                            return true
                        }
                    }
                }
                // Loads the URL itself and returns true, so WebView does not load it a second time.
                view.loadUrl(url)
                return true
            }

            // Newer API levels call this overload and older ones call the String overload below;
            // both route through handleUrl, so links behave the same on every level.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                return handleUrl(view, url)
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return handleUrl(view, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.loadingProgress.visibility = View.GONE
            }
        }

        // Routes the header icon through the dispatcher, so it follows the same rules as the
        // system back key.
        binding.iconImage.setOnClickListener { onBackButtonClick() }
    }

    private fun onBackButtonClick() {
        onBackPressedDispatcher.onBackPressed()
    }
}
