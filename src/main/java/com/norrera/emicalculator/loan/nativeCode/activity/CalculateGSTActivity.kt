/*
 * Computes GST for an entered amount and rate, either adding the tax on top or backing it out of a
 * tax-inclusive figure. It shows the base, tax, rate and total, plus the tax and rate split in
 * half. onCreate inflates the layout, loads a banner, locks portrait, binds the views and calls
 * resetFields, which needs the preferences and the reset button already assigned. The calculate
 * button runs validateAndCalculate, which calls calculateGst only when both fields hold text, and
 * the radio group sets the mode calculateGst reads. Back and the back icon show an interstitial
 * before finishing, and the share icon saves and shares a screenshot.
 */
package com.norrera.emicalculator.loan.nativeCode.activity

import ads.AdConstants
import ads.AdManager
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.google.android.material.textfield.TextInputLayout
import com.norrera.emicalculator.loan.R
import com.norrera.emicalculator.loan.webview.Utils.autofittextview.AutofitTextView
import app.ui.binding.ContentLayoutBinding
import com.jaltanix.customadstimer.AppDataUtils
import emi.storage.PreferenceHelper
import utils.WindowInsetsHelper
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CalculateGSTActivity : AppCompatActivity() {

    /**
     * Hidden by resetFields and shown by calculateGst, so it is visible only while a result is on
     * screen; both use it with !!, so it must be found before either runs.
     */
    var btnReset: View? = null
    private lateinit var resultLayout: LinearLayout
    private lateinit var initialAmountInput: EditText
    private lateinit var gstRateInput: EditText
    private lateinit var calculateButton: Button
    private lateinit var baseAmountText: TextView
    private var gstAmountText: AutofitTextView? = null
    private lateinit var gstRateText: TextView
    private lateinit var totalAmountText: TextView
    private lateinit var inclusiveRadio: RadioButton
    private lateinit var exclusiveRadio: RadioButton
    private lateinit var taxModeGroup: RadioGroup
    private lateinit var gstBreakdownTextAlt: TextView
    private lateinit var gstBreakdownText: TextView
    private lateinit var preferences: PreferenceHelper
    /**
     * Starts as inclusive and changes only through the radio group listener, which fires on a
     * change of checked button.
     */
    private var taxInclusive = true

    lateinit var binding: ContentLayoutBinding
    /**
     * Holds the last dialog created by shareScreenshot, which dismisses it on both success and
     * failure.
     */
    private var progressDialog: ProgressDialog? = null
    var ic_back: View? = null
    var ic_share: View? = null
    private var pendingAction: Int = 0
    private var initialAmountLayout: TextInputLayout? = null
    private var gstRateLayout: TextInputLayout? = null
    /**
     * Set in onCreate; shareScreenshot captures this view's rootView, so the whole window
     * hierarchy is drawn, not just R.id.root.
     */
    var view: View? = null
    var ic_history: View? = null

    /* ===================== EXIT AD HANDLER ===================== */

    private fun showExitAdThenFinish() {
        AdManager.showInterstitial(
            this,
            AdConstants.GST_BACK_INTER
        ) {
            // finish runs only from the ad callback, so the activity stays open until AdManager
            // invokes it.
            finish()
        }
    }

    /* ===================== LIFECYCLE ===================== */

    override fun onResume() {
        val isSubscribed = preferences.getBoolean("is_sunscribed", false)
        super.onResume()
    }

    /**
     * Does not call super, so leaving this screen by back always goes through the exit ad path.
     */
    override fun onBackPressed() {
        pendingAction = 0
        showExitAdThenFinish()
    }

    /* ================= ONCREATE ================= */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ContentLayoutBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        WindowInsetsHelper.applyInsets(
            binding.rootView
        )

        AdManager.loadBanner(
            this,
            AdConstants.GST_BANNER,
            binding.contentRow,
            binding.includedPanel.loadingView,
            AppDataUtils.AdBannerSize.BANNER
        )

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Must be assigned before resetFields below, which reads the country code and number
        // format from it.
        preferences = PreferenceHelper(this, "ThisAppPreference")

        // View captured for the shared screenshot
        view = findViewById(R.id.root)

        resultLayout = findViewById(R.id.resultLayout)
        initialAmountInput = findViewById(R.id.initialAmountInput)
        initialAmountLayout = findViewById(R.id.initialAmountLayout)
        gstRateLayout = findViewById(R.id.gstRateLayout)
        gstRateInput = findViewById(R.id.gstRateInput)
        inclusiveRadio = findViewById(R.id.inclusiveRadio)
        exclusiveRadio = findViewById(R.id.exclusiveRadio)
        calculateButton = findViewById(R.id.calculateButton)
        baseAmountText = findViewById(R.id.baseAmountText)
        gstAmountText = findViewById(R.id.gstAmountText)
        gstRateText = findViewById(R.id.gstRateText)
        totalAmountText = findViewById(R.id.totalAmountText)
        taxModeGroup = findViewById(R.id.taxModeGroup)
        gstBreakdownTextAlt = findViewById(R.id.gstBreakdownTextAlt)
        gstBreakdownText = findViewById(R.id.gstBreakdownText)
        btnReset = findViewById(R.id.btnReset)

        // Relies on the views found above, including btnReset, which it dereferences with !!.
        resetFields()

        resultLayout.visibility = View.GONE

        taxModeGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.inclusiveRadio -> taxInclusive = true
                R.id.exclusiveRadio -> taxInclusive = false
            }
        }

        calculateButton.setOnClickListener {
            validateAndCalculate()
        }

        btnReset?.setOnClickListener {
            resetFields()
        }
        ic_back = findViewById(R.id.ic_back)
        ic_back?.setOnClickListener {
            pendingAction = 0
            showExitAdThenFinish()
        }
        ic_share = findViewById(R.id.ic_share)
        ic_share?.setOnClickListener {
            shareScreenshot()
        }
    }

    fun calculateGst() {
        val countryCode = preferences.getString("countrycode", "in")
        val locale = Locale("en", countryCode)
        // The currency comes from the locale built from the stored country code, defaulting to
        // "in".
        val defaultFormat: NumberFormat = NumberFormat.getCurrencyInstance(locale)
        val symbols = DecimalFormatSymbols(locale)
        symbols.currency = defaultFormat.currency

        // The stored flag picks between a dot decimal with comma grouping and the reverse, for
        // example 1,234.5 versus 1.234,5.
        if (preferences.getBoolean("isformatnormal", true)) {
            symbols.decimalSeparator = '.'
            symbols.groupingSeparator = ','
        } else {
            symbols.decimalSeparator = ','
            symbols.groupingSeparator = '.'
        }
        // Dots are stripped from the symbol because the symbol is placed as text in front of the
        // pattern.
        val currencySymbol: String = defaultFormat.currency.symbol.replace(".","")
        // DecimalFormat uses the interval after the last grouping comma, so this groups by threes
        // (1234567 shows as 1,234,567), with at most three decimals after rounding.
        val pattern = "#,##,###.###"
        val amountFormat =
            DecimalFormat("${currencySymbol}$pattern", symbols)
        // Up to two decimals for the rate, so 18 shows as 18 and 12.5 as 12.5.
        val rateFormat = DecimalFormat("#.##",symbols)

        resultLayout.visibility = View.VISIBLE   // ✅ Show result

        // Commas are grouping, so "1,000" reads as 1000. Text that is still not a number, such as
        // a lone ".", reads as 0.
        val amount = initialAmountInput.text.toString().replace(",","").toFloatOrNull() ?: 0f
        val gstRate = gstRateInput.text.toString().replace(",","").toFloatOrNull() ?: 0f

        val gstAmount: Float
        val totalAmount: Float

        if (!taxInclusive) {
            // Exclusive: adds the tax on top of the entered figure. For example, 1000 at 18 gives
            // 180 as GST and 1180 as the total.
            gstAmount = amount * gstRate / 100
            totalAmount = amount + gstAmount
        } else {
            // Inclusive: backs the tax out of the entered figure, which stays the total. For
            // example, 1180 at 18 gives 1180 − 1180 × 100 / 118 = 180 as GST, leaving 1000 as the
            // amount.
            gstAmount = amount - (amount * (100 / (100 + gstRate)))
            totalAmount = amount
        }
        // sgst is half the rate and cgst half the tax amount; 1000 exclusive at 18 gives 9 and 90.
        val sgst = gstRate / 2
        val cgst = gstAmount / 2
        // Inclusive mode shows the entered figure minus the tax as the base (1180 at 18 shows
        // 1000); exclusive shows the entered figure.
        baseAmountText.text = amountFormat.format((if (taxInclusive) amount - gstAmount else amount).toDouble()).toString()
        gstAmountText!!.text = amountFormat.format(gstAmount.toDouble()).toString()
        gstRateText.text = rateFormat.format(gstRate.toDouble()).toString()
        totalAmountText.text = amountFormat.format(totalAmount.toDouble()).toString()

        // Both breakdown lines get the same text, such as "(9%) = " followed by 90 in the amount
        // format.
        gstBreakdownText.text = "(${rateFormat.format(sgst.toDouble()).toString()}%) = ${amountFormat.format(cgst.toDouble()).toString()}"
        gstBreakdownTextAlt.text = "(${rateFormat.format(sgst.toDouble()).toString()}%) = ${amountFormat.format(cgst.toDouble()).toString()}"

        btnReset!!.visibility = View.VISIBLE
    }

    /**
     * Clears both inputs, hides the result and reset button, and writes zeros in the same amount
     * format so the fields never show stale figures.
     */
    fun resetFields() {
        resultLayout.visibility = View.GONE
        gstRateInput.setText("")
        initialAmountInput.setText("")
        btnReset!!.visibility = View.GONE
        val countryCode = preferences.getString("countrycode", "in")
        val locale = Locale("en", countryCode)
        val defaultFormat: NumberFormat = NumberFormat.getCurrencyInstance(locale)
        val symbols = DecimalFormatSymbols(locale)
        symbols.currency = defaultFormat.currency

        if (preferences.getBoolean("isformatnormal", true)) {
            symbols.decimalSeparator = '.'
            symbols.groupingSeparator = ','
        } else {
            symbols.decimalSeparator = ','
            symbols.groupingSeparator = '.'
        }
        val currencySymbol: String = defaultFormat.currency.symbol.replace(".","")
        val pattern = "#,##,###.###"
        val amountFormat =
            DecimalFormat("${currencySymbol}$pattern", symbols)
        // Built without the custom symbols, so it follows the device locale's separators; it only
        // ever formats zero here.
        val rateFormat = DecimalFormat("#.##")
        // Reset result values
        val amount = 0.00
        val gstRate = 0.00
        val gstAmount = 0.00
        val totalAmount = 0.00
        baseAmountText.text = amountFormat.format(amount.toDouble()).toString()
        gstAmountText!!.text = amountFormat.format(gstAmount.toDouble()).toString()
        gstRateText.text = rateFormat.format(gstRate.toDouble()).toString()
        totalAmountText.text = amountFormat.format(totalAmount.toDouble()).toString()

    }

    fun shareScreenshot() {
        // Show loading indicator
        val progressDialog = ProgressDialog(this)
        this.progressDialog = progressDialog
        progressDialog.setMessage("Please wait..")
        progressDialog.show()

        // view is set in onCreate, so this runs only after onCreate.
        val rootView: View = view!!.rootView
        // The drawing cache is enabled just long enough to build the bitmap from it.
        rootView.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(rootView.drawingCache)
        rootView.isDrawingCacheEnabled = false

        // Create Date and time format
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // Named by time to the second; a second share within the same second writes to the same
        // name, and FileOutputStream replaces the old file.
        val fileName = "Screenshot_$timeStamp.jpg"

        try {
            // externalMediaDirs[0] is the app's own media folder on shared storage; mkdirs failing
            // shows up as an exception when the stream opens, caught below.
            val screenshotFolder = java.io.File(externalMediaDirs[0].toString() + "/Screenshot/")
            if (!screenshotFolder.exists()) {
                screenshotFolder.mkdirs()
            }

            val screenshotFile = java.io.File(screenshotFolder, fileName)
            val fileOutputStream = java.io.FileOutputStream(screenshotFile)
            // FileProvider needs the packageName.fileprovider authority declared with a path
            // covering this folder, otherwise it throws and the catch shows a toast.
            val screenshotUri: Uri =
                FileProvider.getUriForFile(
                    this,
                    packageName + ".fileprovider",
                    screenshotFile
                )

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()

            // The read grant lets the receiving app open the content URI without storage access of
            // its own.
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, screenshotUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            // The dialog is closed before the chooser opens, so it does not sit over the share
            // sheet.
            progressDialog.dismiss()
            startActivity(Intent.createChooser(shareIntent, "Share Screenshot"))
        } catch (e: Exception) {
            progressDialog.dismiss()
            e.printStackTrace()
            Toast.makeText(this, "Failed to save screenshot: ${e.message}", Toast.LENGTH_LONG)
                .show()
        }
    }

    fun validateAndCalculate() {
        // Strips commas as calculateGst does, and checks only for emptiness, so text like "."
        // passes and is read as 0 there.
        val initialAmount = initialAmountInput.text.toString().replace(",","")
        val gstRate = gstRateInput.text.toString().replace(",","")

        when {
            // Only the amount is flagged; the rate's error state is left as it was until the
            // amount is filled in.
            initialAmount.isEmpty() -> {
                initialAmountLayout!!.error = "Please enter Initial Amount"
                initialAmountInput.setBackgroundResource(R.drawable.border_edittext_red)
            }

            gstRate.isEmpty() -> {
                // Reached only when the amount has text, so its error and red border are cleared
                // before the rate is flagged.
                initialAmountLayout!!.error = null
                initialAmountInput.setBackgroundResource(R.drawable.border_edittext)
                gstRateLayout!!.error = "Please enter GST Amount"
                gstRateInput.setBackgroundResource(R.drawable.border_edittext_red)
            }

            else -> {
                initialAmountInput.setBackgroundResource(R.drawable.border_edittext)
                gstRateInput.setBackgroundResource(R.drawable.border_edittext)
                initialAmountLayout!!.error = null
                gstRateLayout!!.error = null
                // clears focus
                initialAmountInput.clearFocus()
                gstRateInput.clearFocus()

                calculateGst()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // On this request code, shareScreenshot reruns only if the hasPermissions helper on
            // CalculateLoanActivity accepts the requested permissions; every other code is passed
            // to super.
            11111 -> {
                if (CalculateLoanActivity.hasPermissions(this, permissions)) {
                    shareScreenshot()
                }
            }

            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }
}
