/*
 * Works out tax on an entered amount in one of two ways: added on top (exclusive) or already
 * contained in it (inclusive). It shows the principal, tax, rate and total as currency in a format
 * chosen from stored preferences. onCreate must run first because it finds every view and opens
 * the preferences that the other methods dereference with !!. The calculate button goes through
 * validateAndCalculate into calculate, and reset goes to resetFields. The shared inclusive flag is
 * set by the radio group and read by calculate. Back and the back icon both leave through an
 * interstitial ad, and the share icon sends a JPEG of the screen.
 */
package com.norrera.emicalculator.loan.nativeCode.activity

import emi.storage.PreferenceHelper
import utils.WindowInsetsHelper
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
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.ui.binding.LoanResultBinding
import com.google.android.material.textfield.TextInputLayout
import com.norrera.emicalculator.loan.R
import com.norrera.emicalculator.loan.webview.Utils.autofittextview.AutofitTextView
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

class CalculateTaxActivity : AppCompatActivity() {
    private var preferences: PreferenceHelper? = null
    private var resultContainer: LinearLayout? = null
    /**
     * True means the entered amount already includes the tax. It stays at this initial value until
     * the radio group reports a change.
     */
    private var inclusive: Boolean = true
    private var amountSummaryText: TextView? = null
    private var taxSummaryText: TextView? = null
    private var initialAmountLayout: TextInputLayout? = null
    private var initialAmountInput: EditText? = null
    private var calculateButton: Button? = null
    private var taxAmountInput: EditText? = null
    private var taxAmountLayout: TextInputLayout? = null
    private var taxTypeGroup: RadioGroup? = null
    private var principalText: TextView? = null
    private var taxText: AutofitTextView? = null
    private var rateText: TextView? = null
    private var totalText: TextView? = null
    private var exclusiveRadio: RadioButton? = null
    private var inclusiveRadio: RadioButton? = null
    private var navigationState: Int = 0
    /**
     * A new dialog is created on every share. Each path through the share's try block dismisses
     * it.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Only validateAndCalculate calls this, and only after both inputs hold something other than
     * commas.
     */
    fun calculate() {
        // The stored country code, "in" if none is saved, builds an English locale whose currency
        // supplies the symbol.
        val countryCode = preferences!!.getString("countrycode", "in")
        val locale: Locale = Locale("en", countryCode)
        val currencyFormatter: NumberFormat = NumberFormat.getCurrencyInstance(locale)
        val symbols: DecimalFormatSymbols = DecimalFormatSymbols(locale)
        symbols.setCurrency(currencyFormatter.getCurrency())

        // The isformatnormal preference swaps the separators: for example 1234567.5 is shown as
        // 1,234,567.5 when true and as 1.234.567,5 when false.
        if (preferences!!.getBoolean("isformatnormal", true)) {
            symbols.setDecimalSeparator('.')
            symbols.setGroupingSeparator(',')
        } else {
            symbols.setDecimalSeparator(',')
            symbols.setGroupingSeparator('.')
        }
        val currencySymbol: String = currencyFormatter.getCurrency().getSymbol()
        // Dots are removed from the symbol because '.' is a special DecimalFormat pattern
        // character. DecimalFormat uses only the last grouping interval, so this pattern groups
        // digits in threes and keeps up to three decimals.
        val pattern = currencySymbol.replace(".", "") + "#,##,###.###"
        val amountFormat = DecimalFormat(pattern, symbols)
        // The rate keeps at most two decimals, so 18 shows as "18" and 18.5 as "18.5".
        val rateFormat = DecimalFormat("#.##", symbols)

        var tax = 0.0f
        resultContainer!!.visibility = View.VISIBLE
        // Commas are stripped before parsing, so input typed with grouping commas is still read as
        // a number.
        var amount = initialAmountInput!!.text.toString().replace(",", "")
        amount = CalculateLoanActivity.parseAmount(amount).toString()
        var taxRate = taxAmountInput!!.text.toString().replace(",", "")
        taxRate = CalculateLoanActivity.parseAmount(taxRate).toString()
        val amountFloat = amount.toFloat()
        val taxRateFloat = taxRate.toFloat()
        // When exclusive, tax is added on top: 1000 at 18 gives tax 180 and total 1180. When
        // inclusive, tax is taken out of the amount, which stays the total: 1180 at 18 gives 1180 -
        // 100/118*1180 = 180 and a principal of 1000.
        val totalAmount = if (!inclusive) {
            tax = taxRateFloat * amountFloat / 100.0f
            amountFloat + tax
        } else {
            tax = amountFloat - 100.0f / (taxRateFloat + 100.0f) * amountFloat
            amountFloat
        }
        // The principal is the amount less the tax only in inclusive mode. In exclusive mode the
        // entered amount is itself the principal.
        principalText!!.text = amountFormat.format((if (inclusive) amountFloat - tax else amountFloat).toDouble()).toString()
        taxText!!.text = amountFormat.format(tax.toDouble()).toString()
        rateText!!.text = rateFormat.format(taxRateFloat.toDouble()).toString()
        totalText!!.text = amountFormat.format(totalAmount.toDouble()).toString()
        // The tax is shown split into two equal halves
        val halfRate = taxRateFloat / 2.0f
        // With rate 18 and tax 180, both labels read "(9%) = 90".
        taxSummaryText!!.text = "(" + rateFormat.format(halfRate.toDouble()) + "%) = " + amountFormat.format((tax / 2.0f).toDouble())

        amountSummaryText!!.text = "(" + rateFormat.format(halfRate.toDouble()) + "%) = " + amountFormat.format((tax / 2.0f).toDouble())

        // The reset button is only visible once a result is on screen, and resetFields hides it
        // again.
        btnReset!!.visibility = View.VISIBLE
    }

    /**
     * Hides the results and clears both inputs. It then rebuilds the same currency format as
     * calculate so the four result labels show zero in the current style. onCreate calls it before
     * wiring listeners, so btnReset and the result views must already be found by then.
     */
    fun resetFields() {
        resultContainer!!.visibility = View.GONE
        taxAmountInput!!.setText("")
        initialAmountInput!!.setText("")
        btnReset!!.visibility = View.GONE
        val countryCode =  preferences!!.getString(
            "countrycode",
            "in"
        )
        val locale: Locale =
            Locale("en", countryCode)
        val currencyFormatter: NumberFormat = NumberFormat.getCurrencyInstance(locale)
        val symbols: DecimalFormatSymbols = DecimalFormatSymbols(locale)
        symbols.setCurrency(currencyFormatter.getCurrency())

        if ( preferences!!.getBoolean(
                "isformatnormal",
                true
            )
        ) {
            symbols.setDecimalSeparator('.')
            symbols.setGroupingSeparator(',')
        } else {
            symbols.setDecimalSeparator(',')
            symbols.setGroupingSeparator('.')
        }
        val currencySymbol: String = currencyFormatter.getCurrency().getSymbol()
        val pattern = (currencySymbol.replace(".", "") + "#,##,###.###")
        val amountFormat: DecimalFormat = DecimalFormat(pattern, symbols)
        // Formatting 0.0 with "#.##" gives "0".
        val rateFormat: DecimalFormat = DecimalFormat("#.##")
        this.principalText!!.setText(amountFormat.format(0.0).toString())
        this.taxText!!.setText(amountFormat.format(0.0).toString())
        this.rateText!!.setText(rateFormat.format(0.0).toString())
        this.totalText!!.setText(amountFormat.format(0.0).toString())
    }

    /**
     * Capture the screen as a JPEG and share it.
     **/
    fun shareScreenshot() {
        // The dialog covers the file write and is dismissed before the chooser opens.
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage("Please wait..")
        progressDialog!!.show()
        val now = Date()

        // image is saved in a Screenshot folder of the first external media directory
        val dirs: Array<File> = externalMediaDirs
        val screenshotPath: String = dirs[0].toString() + "/Screenshot/"
        val screenshotDir: File = File(screenshotPath)
        screenshotDir.mkdirs()
        try {
            // create bitmap screen capture
            val imagePath = "$screenshotDir/$now.jpg"
            // The root view of the view found in onCreate is captured, so the whole window goes
            // into the image, not just that layout.
            val rootView = view!!.rootView
            rootView.isDrawingCacheEnabled = true
            // A copy is made from the drawing cache so the bitmap is still valid after the cache
            // is turned off on the next line.
            val bitmap = Bitmap.createBitmap(rootView.drawingCache)
            rootView.isDrawingCacheEnabled = false
            val imageFile = File(imagePath)
            val outputStream = FileOutputStream(imageFile)
            val quality = 100
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            outputStream.flush()
            outputStream.close()
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws and the catch below runs.
            val imageUri: Uri =
                FileProvider.getUriForFile(this,
                    packageName + ".fileprovider",
                    imageFile
                )
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            // The read grant lets the receiving app open the content URI without file access of
            // its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(imageUri, contentResolver.getType(imageUri))
            intent.putExtra(Intent.EXTRA_STREAM, imageUri)
            intent.type = "image/*"
            progressDialog!!.dismiss()
            startActivity(Intent.createChooser(intent, "Choose an app"))
        } catch (throwable: Throwable) {
            // Several errors may come out of file handling
            progressDialog!!.dismiss()
            throwable.printStackTrace()
        }
    }

    /**
     * Handle the event when calculate button is clicked.
     */
    fun validateAndCalculate() {
        val initialAmount = initialAmountInput!!.text.toString().replace(",", "")
        if ("" == initialAmount) {
            // Prompt to enter Initial amount
            initialAmountLayout!!.error = "Please enter Initial Amount"
            initialAmountInput!!.setBackgroundResource(R.drawable.error_border)
        } else if ("" == taxAmountInput!!.text.toString().replace(
                ",",
                ""
            )
        ) {
            initialAmountInput!!.setBackgroundResource(R.drawable.grey_border)
            initialAmountLayout!!.error = null
            // Prompt to enter Tax amount
            taxAmountLayout!!.error = "Please enter Tax Amount"
            taxAmountInput!!.setBackgroundResource(R.drawable.error_border)
        } else {
            initialAmountInput!!.setBackgroundResource(R.drawable.grey_border)
            taxAmountInput!!.setBackgroundResource(R.drawable.grey_border)
            initialAmountLayout!!.error = null
            taxAmountLayout!!.error = null
            // Focus is cleared from both inputs before the results are shown.
            initialAmountInput!!.clearFocus()
            taxAmountInput!!.clearFocus()
            calculate()
        }
    }

    /**
     * Inflated in onCreate. Its root view is the content view, and it holds the panel and shimmer
     * layout used by the native ad.
     */
    lateinit var binding: LoanResultBinding
    /**
     * Leaves through the same ad path as the back icon instead of finishing at once.
     */
    override fun onBackPressed() {
        navigationState = 0
        confirmExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoanResultBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        WindowInsetsHelper.applyInsets(binding.rootView)

        // The native ad loads into the options panel, with the shimmer layout as its placeholder.
        AdManager.loadNativeAd(this, AdConstants.TAX_NATIVE, R.layout.native_ad_home, binding.optionsPanel, binding.shimmerLayout.shimmerLayout)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // This must come before resetFields, which reads the country and format preferences.
        preferences = PreferenceHelper(this, "ThisAppPreference")

        // This view is the one whose root shareScreenshot captures.
        view = findViewById(R.id.linearLay)
        resultContainer = findViewById(R.id.result_container)
        initialAmountInput = findViewById(R.id.initial_amount_edittext)
        initialAmountLayout = findViewById(R.id.initial_amount_layout)
        taxAmountLayout = findViewById(R.id.tax_amt_layout)
        taxAmountInput = findViewById(R.id.tax_amount_edittext)
        inclusiveRadio = findViewById(R.id.inclusive_radiobutton)
        exclusiveRadio = findViewById(R.id.exclusive_radiobutton)
        calculateButton = findViewById(R.id.calculate_button)
        principalText = findViewById(R.id.principal_amount_text)
        taxText = findViewById(R.id.taxamt_text)
        rateText = findViewById(R.id.percentage_text)
        totalText = findViewById(R.id.totalamt_text)
        taxTypeGroup = findViewById(R.id.tax_radiogroup)
        amountSummaryText = findViewById(R.id.tv_amount_result)
        taxSummaryText = findViewById(R.id.tv_tax_result)
        // btnReset is found before resetFields runs, because that method sets its visibility with
        // !!.
        btnReset =  findViewById(R.id.btnReset)

        resetFields()
        resultContainer!!.visibility = View.GONE
        taxTypeGroup!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // The checked id decides the mode. Any other id leaves inclusive unchanged.
                R.id.inclusive_radiobutton -> inclusive = true
                R.id.exclusive_radiobutton -> inclusive = false
            }
        }
        calculateButton!!.setOnClickListener { validateAndCalculate() }
        btnReset?.setOnClickListener { resetFields() }
        ic_back =  findViewById(R.id.ic_back)
        ic_back?.setOnClickListener{
            navigationState = 0
            confirmExit()
        }
        ic_share =  findViewById(R.id.ic_share)
        ic_share?.setOnClickListener{
            shareScreenshot()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // For request code 11111, the screenshot is retried only when
            // CalculateLoanActivity.hasPermissions returns true for the returned permissions.
            // Other codes go to the default handler.
            11111 -> {
                if (CalculateLoanActivity.hasPermissions(this, permissions)) {
                    this.shareScreenshot()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * This field and the icon fields below are public and start as null. onCreate fills those it
     * looks up.
     */
    var btnReset: View? = null

    var view: View? = null

    var ic_back: View? = null

    var ic_share: View? = null

    var ic_history: View? = null

    override fun onResume() {
        preferences!!.getBoolean("is_sunscribed", false)
        super.onResume()
    }
    /**
     * finish is passed to AdManager.showInterstitial as its completion callback, so the activity
     * closes from within the ad flow.
     */
    private fun confirmExit() {
        AdManager.showInterstitial(this, AdConstants.TAX_BACK_INTER) {
            finish()
        }
    }
}
