/*
 * Home screen that routes to the loan, tax, SIP and compare calculators, each behind an
 * interstitial ad, and also hosts the exit and rate-us dialogs. A click listener stores the ad
 * placement and a numeric option in shared fields, and navigateWithAd reads both when the ad
 * callback runs, so the fields must be set before calling it. The "countrycode" preference,
 * defaulting to "in", picks GST or tax wording and screen. onResume re-applies the title so a
 * change made elsewhere shows on return. onCreate also counts launches to schedule the rate dialog
 * until the user rates.
 */
package com.norrera.emicalculator.loan.nativeCode.activity

import ads.AdConstants
import ads.AdManager
import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.jaltanix.customadstimer.AppDataUtils
import com.norrera.emicalculator.loan.R
import app.ui.binding.HeaderRowBinding
import emi.storage.DatabaseHelper
import emi.storage.PreferenceHelper
import utils.WindowInsetsHelper

class HomeActivity : AppCompatActivity() {
    lateinit var binding: HeaderRowBinding
    private var loanLayout: LinearLayout? = null
    private var compareLayout: LinearLayout? = null
    private var taxLayout: LinearLayout? = null
    private var sipLayout: LinearLayout? = null
    private lateinit var historyStore: DatabaseHelper
    private var exitDialog: Dialog? = null
    /**
     * Which calculator navigateWithAd opens: 0 loan, 1 tax or GST, 2 SIP, 3 compare; any other
     * value, such as the 10 set on exit, opens nothing.
     */
    private var selectedOption = 0
    private var preferences: PreferenceHelper? = null

    var tv_new_tag_currency: View? = null
    var tv_new_tag_bank: View? = null
    var tv_new_tag_atm: View? = null

    private var calculatorTitle: TextView? = null
    private var settingsIcon: ImageView? = null

    private val tag = "HomeActivity"

    private val context: Context = this

    /**
     * Placement passed to the interstitial; each click listener sets it right before calling
     * navigateWithAd.
     */
    private var adPlacement = ""

    private var isFirstLaunch = true

    /**
     * The option is read inside the ad callback, not when the ad is requested, so its value at
     * callback time decides the destination.
     */
    private fun navigateWithAd() {
        AdManager.showInterstitial(this, adPlacement,  object:Runnable{
            override fun run() {
                var intent: Intent
                when (selectedOption) {
                    0 -> intent = Intent(
                        this@HomeActivity,
                        CalculateLoanActivity::class.java
                    )
                    // A missing country code counts as "in", so GST is the default screen.
                    1 -> {
                        if (preferences!!.getString(
                                "countrycode",
                                "in"
                            ).equals("in", ignoreCase = true)
                        ) {
                            intent = Intent(this@HomeActivity, CalculateGSTActivity::class.java)
                        } else {
                            intent = Intent(this@HomeActivity, CalculateTaxActivity::class.java)
                        }
                    }

                    2 -> intent = Intent(
                        this@HomeActivity,
                        CalculateSipActivity::class.java
                    )
                    3 -> intent = Intent(
                        this@HomeActivity,
                        CompareLoanActivity::class.java
                    )
                    else -> return
                }


                startActivity(intent)
            }
        })
    }

    /**
     * Opens this app's own market listing; if no app can handle market links, the
     * ActivityNotFoundException is caught and a toast is shown instead.
     */
    private fun openPlayStore() {
        val marketIntent = Intent(Intent.ACTION_VIEW)
        marketIntent.setData(Uri.parse("market://details?id=${this.packageName}"))
        try {
            startActivity(marketIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.play_store_not_available), Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * The dialog cannot be dismissed by back or outside taps, so the user must choose a button;
     * only Rate sets "israted", which stops onCreate from scheduling it again.
     */
    fun showRateDialog() {
        val dialog = Dialog(context, R.style.CustomDialogTheme)
        dialog.setContentView(R.layout.dialog_rate_us)

        val laterBtn = dialog.findViewById<Button>(R.id.id_btn_later)

        val rateBtn = dialog.findViewById<Button>(R.id.id_btn_rate)
        rateBtn.setOnClickListener {
            openPlayStore()
            preferences?.putBoolean("israted", true)
            dialog.dismiss()
        }

        laterBtn.setOnClickListener { dialog.dismiss() }
        dialog.setCancelable(false)
        // Guards against showing over an activity that is finishing, since this runs from a post
        // delayed two minutes after onCreate.
        if (!isFinishing) {
            dialog.show()
        }
    }

    /**
     * Replaces the default back behaviour with a confirmation dialog; a new dialog is built on
     * every back press.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        exitDialog = Dialog(context, R.style.CustomDialogTheme)
        exitDialog!!.setContentView(R.layout.layout_exit_dialog)

        val exitBtn = exitDialog!!.findViewById<Button>(R.id.id_btn_exit)
        val cancelBtn = exitDialog!!.findViewById<Button>(R.id.id_btn_cancel)

        cancelBtn.setOnClickListener { exitDialog!!.dismiss() }

        exitBtn.setOnClickListener {
            // Setting 10 makes any navigateWithAd callback that runs after this point fall into
            // the else branch without opening a screen.
            selectedOption = 10
            exitDialog!!.dismiss()
            finish()
        }
        exitDialog!!.setCancelable(false)
        exitDialog?.show()
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = HeaderRowBinding.inflate(getLayoutInflater())

        setContentView(binding.getRoot())
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        historyStore = DatabaseHelper(this)
        val mainView = binding.getRoot()
        WindowInsetsHelper.applyInsets(mainView)

        preferences = PreferenceHelper(this, "ThisAppPreference")

        calculatorTitle = findViewById(R.id.tv_top_text_desc)
        settingsIcon = findViewById(R.id.ic_setting)

        // Loads the home banner into the bottom container, passing the shimmer layout along with
        // it.
        AdManager.loadBanner(this@HomeActivity, AdConstants.HOME_BANNER, binding.bottomContainer, binding.detailsInclude.shimmerLayout, AppDataUtils.AdBannerSize.BANNER)

        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
        // versions skip the request; the result comes back with request code 101.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 101)
            }
        }


        // controlling visibility of the new tags
        if (!preferences!!.getBoolean("isnew_atm", true)) {
            // Each badge stays visible until its "isnew_" flag has been stored as false; the
            // default of true keeps badges shown on a fresh install.
            tv_new_tag_atm?.visibility = View.GONE
        }

        if (!preferences!!.getBoolean("isnew_bank", true)) {
            tv_new_tag_bank?.visibility = View.GONE
        }

        if (!preferences!!.getBoolean("isnew_currency", true)) {
            tv_new_tag_currency?.visibility = View.GONE
        }

        // Same country rule as navigateWithAd uses, so the title matches the screen the tax button
        // opens.
        if (preferences!!.getString(
                "countrycode",
                "in"
            ).equals("in", ignoreCase = true)
        ) {
            calculatorTitle?.text = "GST Calculator"
        } else {
            calculatorTitle?.text = "Tax Calculator"
        }

        // Initialize views
        loanLayout = findViewById(R.id.btn_loan)
        sipLayout = findViewById(R.id.btn_sip)
        taxLayout = findViewById(R.id.btn_tax)
        compareLayout = findViewById(R.id.btn_offers)

        // Settings also opens only from the interstitial callback.
        settingsIcon?.setOnClickListener { v: View? ->
            AdManager.showInterstitial(
                this@HomeActivity,
                AdConstants.HOME_SETTING_INTER,
                Runnable {startActivity(Intent(this@HomeActivity, SettingActivity::class.java))}
            )
        }

        // Set click listeners
        loanLayout!!.setOnClickListener {
            adPlacement = AdConstants.HOME_LOAN_INTER
            selectedOption = 0
            navigateWithAd()
        }

        sipLayout!!.setOnClickListener {
            adPlacement = AdConstants.HOME_SIP_INTER
            selectedOption = 2
            navigateWithAd()
        }
        taxLayout!!.setOnClickListener {
            adPlacement = AdConstants.HOME_TAX_INTER
            selectedOption = 1

            navigateWithAd()
        }
        compareLayout!!.setOnClickListener {
            adPlacement = AdConstants.HOME_COMPARE_INTER
            selectedOption = 3
            navigateWithAd()
        }

        // show the rate dialog periodically until the app is rated
        if (!preferences!!.getBoolean("israted", false)) {
            // With the defaults (required 2, stored 1), launch one sees 1 % 2 = 1 and stores 2.
            // Launch two sees 2 % 2 = 0, resets the count to 1 and posts the dialog 120000 ms (two
            // minutes) later. So the dialog comes every second launch until the app is rated.
            val requiredCount = preferences!!.getInt("app_launch_count_for_rate_dialog", 2)
            val currentCount = preferences!!.getInt("appopentime", 1)
            if (currentCount % requiredCount == 0) {
                preferences!!.putInt("appopentime", 1)
                Handler().postDelayed({ showRateDialog() }, 120000L)
            } else {
                preferences!!.putInt("appopentime", preferences!!.getInt("appopentime", 1) + 1)
            }
        }
    }

    /**
     * Request code 1 is consumed with no action; every other code, including the 101 used for
     * notifications, goes to the superclass.
     */
    public override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            1 -> {
            }

            else -> super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }

    /**
     * Runs on every return to this screen, so a country picked in CurrencyActivity, or new-tag
     * flags changed elsewhere, take effect without recreating the activity.
     */
    override fun onResume() {
        super.onResume()
        // controlling visibility of the new tags
        if (!preferences!!.getBoolean("isnew_atm", true)) {
            tv_new_tag_atm?.visibility = View.GONE
        }

        if (!preferences!!.getBoolean("isnew_bank", true)) {
            tv_new_tag_bank?.visibility = View.GONE
        }

        if (!preferences!!.getBoolean("isnew_currency", true)) {
            tv_new_tag_currency?.visibility = View.GONE
        }
        if (!isFinishing && !isFirstLaunch) {
            Log.e(tag, "OnAdLoaded: onresume show request+++")
        }

        if (!isFinishing && calculatorTitle != null) {
            if (preferences!!.getString(
                    "countrycode",
                    "in"
                ).equals("in", ignoreCase = true)
            ) {
                calculatorTitle!!.text = "GST Calculator"
            } else {
                calculatorTitle!!.text = "Tax Calculator"
            }
        }
    }

}
