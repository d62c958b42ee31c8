/*
 * Shows a settings screen whose rows open the privacy policy and terms pages in WebViewActivity,
 * open CurrencyActivity, share a store link to the app, and display the installed version name.
 * Both document rows go through openUrlInWebView, which checks connectivity first and passes the
 * URL and page title to WebViewActivity as intent extras. A false result from it makes the caller
 * show a no-internet toast instead.
 */
package com.norrera.emicalculator.loan.nativeCode.activity

import emi.storage.IntentKeys
import utils.WindowInsetsHelper
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.StatsRowBinding
import com.norrera.emicalculator.loan.R
import com.norrera.emicalculator.loan.webview.network.ConnectivityReceiver
import com.jaltanix.customadstimer.AppDataUtils

class SettingActivity : AppCompatActivity() {

    private lateinit var binding: StatsRowBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StatsRowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WindowInsetsHelper.applyInsets(binding.root)

        binding.valueText.setOnClickListener {
            // The policy address comes from AppDataUtils, and the Uri round trip hands it back as
            // a plain string for openUrlInWebView.
            val link: String = Uri.parse(AppDataUtils.getPrivacyPolicy()).toString()
            val title = getString(R.string.privacy_policy)

            if (!openUrlInWebView(this, link, title)) {
                Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            }
        }

        binding.footerText.setOnClickListener {
            val link: String = Uri.parse(AppDataUtils.getTermsAndConditions()).toString()
            val title = getString(R.string.terms_conditions)

            if (!openUrlInWebView(this, link, title)) {
                Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            }
        }

        binding.titleText.setOnClickListener {
            val intent = Intent(this, CurrencyActivity::class.java)
            startActivity(intent)
        }

        binding.detailText.setOnClickListener {
            shareApp()
        }

        // Reads this app's own package info; flags 0 asks for no extra data, only basic fields
        // such as versionName.
        val pInfo: PackageInfo =
            baseContext.packageManager.getPackageInfo(baseContext.packageName, 0)
        // versionName is nullable, and a null value leaves the caption showing empty text.
        val version: String? = pInfo.versionName
        binding.captionText.text = version
    }

    /**
     * Returns false when there is no network or the launch throws, and true once the network check
     * passes. With an empty URL it still returns true but starts nothing, so the caller shows no
     * toast.
     */
    private fun openUrlInWebView(context: Activity, url: String, title: String): Boolean {
        try {
            if (ConnectivityReceiver.isNetworkAvailable()) {
                if (url != "") {
                    val i = Intent(context, WebViewActivity::class.java)
                    i.putExtra(IntentKeys.URL, url)
                    i.putExtra(IntentKeys.WEB_TITLE, title)
                    context.startActivity(i)
                }
                return true
            } else {
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun shareApp() {
        val share = Intent()
        val link: String =
            Uri.parse("https://play.google.com/store/apps/details?id=$packageName").toString()
        share.action = Intent.ACTION_SEND
        share.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.motivate))
        share.putExtra(Intent.EXTRA_TEXT, link)
        // The wildcard MIME type lets the chooser offer any app that accepts ACTION_SEND, not only
        // text targets.
        share.type = "*/*"
        startActivity(Intent.createChooser(share, getString(R.string.share_text)))
    }
}
