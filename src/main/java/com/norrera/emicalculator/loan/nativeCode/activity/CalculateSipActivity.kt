/*
 * Runs a SIP calculator screen: four text inputs (monthly amount, annual rate, years, months) are
 * checked by validateInputs, which hands off to calculateAndShowResults to compute the future
 * value and show it as currency. The currency and separators come from the "countrycode" and
 * "isformatnormal" preferences. A result is saved to the "sip" shared preferences and inserted
 * into the database only while that file holds no stored amount, so the clear and reset buttons,
 * which wipe it, decide when a new history row is written. Navigation to history, details or back
 * first sets nextTarget and targetName, then goes through an interstitial ad callback. The share
 * icon saves a JPEG of the screen and offers it through a FileProvider URI.
 */
package com.norrera.emicalculator.loan.nativeCode.activity

import ads.AdConstants
import ads.AdManager
import emi.storage.DatabaseHelper
import emi.storage.PreferenceHelper
import utils.WindowInsetsHelper
import app.ui.binding.LoanInputBinding
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.google.android.material.textfield.TextInputLayout
import com.norrera.emicalculator.loan.R
import com.norrera.emicalculator.loan.webview.Utils.autofittextview.AutofitTextView
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.pow

class CalculateSipActivity : AppCompatActivity() {
    lateinit var binding: LoanInputBinding
    var view: View? = null
    private var progressDialog: ProgressDialog? = null
    var btnReset: View? = null
    private var preferences: PreferenceHelper? = null
    private var database: DatabaseHelper? = null
    private var monthlyInput: EditText? = null
    private var rateInput: EditText? = null
    private var yearsInput: EditText? = null
    private var monthsInput: EditText? = null
    private var monthlyLayout: TextInputLayout? = null
    private var rateLayout: TextInputLayout? = null
    private var yearsLayout: TextInputLayout? = null
    private var monthsLayout: TextInputLayout? = null
    private var clearButton: Button? = null
    private var investmentText: TextView? = null
    private var investedText: TextView? = null
    private var profitText: AutofitTextView? = null
    private var returnText: AutofitTextView? = null
    var btnDetails: View? = null
    private var resultLayout: LinearLayout? = null
    /**
     * Ad placement name handed to AdManager.showInterstitial; always set together with nextTarget
     * just before showAdThenNavigate.
     */
    private var targetName = ""
    /**
     * Where navigateToTarget goes after the ad callback: 0 opens history, 1 opens details, 2
     * finishes this screen.
     */
    private var nextTarget = 0

    /**
     * Relies on onCreate having assigned preferences, since the !! throws on null; the value read
     * here is not kept.
     */
    override fun onResume() {
        preferences!!.getBoolean("is_sunscribed", false)
        super.onResume()
    }

    /**
     * Navigation runs only inside the callback given to AdManager.showInterstitial, so it happens
     * when that callback is invoked, not directly here.
     */
    private fun showAdThenNavigate() {
        AdManager.showInterstitial(this, targetName) { navigateToTarget(this) }
    }

    /**
     * Any nextTarget other than 0, 1 or 2 matches no branch and does nothing.
     */
    private fun navigateToTarget(activity: CalculateSipActivity) {
        when (activity.nextTarget) {
            0 -> activity.startActivity(Intent(activity, SipHistoryActivity::class.java))
            1 -> activity.startActivity(Intent(activity, SipDetailsActivity::class.java))
            2 -> activity.finish()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = LoanInputBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        WindowInsetsHelper.applyInsets(binding.rootView)
        AdManager.loadNativeAd(
            this,
            AdConstants.SIP_NATIVE,
            R.layout.native_ad,
            binding.actionContainer,
            binding.shimmerLayout.shimmerLayout
        )
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        view = findViewById(R.id.linearLayoutCompound1)
        // Must be assigned before the currency formatting below and before onResume, both of which
        // dereference it with !!.
        preferences = PreferenceHelper(this, "ThisAppPreference")
        monthlyLayout = findViewById(R.id.monthlyLayout)
        rateLayout = findViewById(R.id.rateLayout)
        yearsLayout = findViewById(R.id.yearsLayout)
        monthsLayout = findViewById(R.id.monthsLayout)
        monthlyInput = findViewById(R.id.monthly)
        yearsInput = findViewById(R.id.years)
        monthsInput = findViewById(R.id.months)
        rateInput = findViewById(R.id.rate)
        clearButton = findViewById(R.id.clear)
        btnReset = findViewById(R.id.btn_Reset)
        btnDetails = findViewById(R.id.btnDetails)
        resultLayout = findViewById(R.id.result)
        investedText = findViewById(R.id.invested)
        investmentText = findViewById(R.id.investements)
        returnText = findViewById(R.id.returns)
        profitText = findViewById(R.id.Profits)
        // Locale is English plus the stored country code, "in" by default, so the currency symbol
        // follows the chosen country; zero fraction digits make 0.0 show as the symbol and "0"
        // with no decimals.
        val currencyInstance = NumberFormat.getCurrencyInstance(
            Locale("en", preferences!!.getString("countrycode", "in"))
        )
        currencyInstance.minimumFractionDigits = 0
        currencyInstance.maximumFractionDigits = 0
        investmentText!!.text = currencyInstance.format(0.0).toString()
        investedText!!.text = currencyInstance.format(0.0).toString()
        profitText?.text = currencyInstance.format(0.0).toString()
        returnText?.text = currencyInstance.format(0.0).toString()
        // Details stays hidden until a calculation succeeds, since calculateAndShowResults is what
        // makes it visible.
        btnDetails?.visibility = View.INVISIBLE
        monthsInput!!.setText("")
        yearsInput!!.setText("")
        rateInput!!.setText("")
        monthlyInput!!.setText("")
        database = DatabaseHelper(this)
        // Wiping the "sip" preferences before validating makes calculateAndShowResults read a
        // stored amount of 0, so each successful press writes a new history row.
        clearButton!!.setOnClickListener {
            val sharedPreferences: SharedPreferences = getSharedPreferences("sip", MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.clear()
            editor.commit()
            validateInputs()
        }
        btnDetails?.setOnClickListener {
            targetName = AdConstants.SIP_DETAILS_INTER
            nextTarget = 1
            showAdThenNavigate()
        }

        // Repeats the zeroing done in onCreate, then also wipes the "sip" preferences and hides
        // itself; calculateAndShowResults shows it again.
        btnReset?.setOnClickListener {
            val currencyInstance = NumberFormat.getCurrencyInstance(
                Locale(
                    "en", preferences!!.getString("countrycode", "in")
                )
            )
            currencyInstance.minimumFractionDigits = 0
            currencyInstance.maximumFractionDigits = 0
            investmentText!!.text = currencyInstance.format(0.0).toString()
            investedText!!.text = currencyInstance.format(0.0).toString()
            profitText?.text = currencyInstance.format(0.0).toString()
            returnText?.text = currencyInstance.format(0.0).toString()
            btnDetails?.visibility = View.INVISIBLE
            monthsInput!!.setText("")
            yearsInput!!.setText("")
            rateInput!!.setText("")
            monthlyInput!!.setText("")
            val sharedPreferences: SharedPreferences = getSharedPreferences("sip", MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.clear()
            editor.commit()
            btnReset?.visibility = View.GONE
        }
        ic_share = (findViewById(R.id.ic_share))
        ic_share?.setOnClickListener {
            takeScreenshotAndShare()
        }
        ic_history = (findViewById(R.id.ic_history))
        ic_history?.setOnClickListener {
            nextTarget = 0
            targetName = AdConstants.SIP_HISTORY_INTER
            showAdThenNavigate()
        }
        ic_back = (findViewById(R.id.ic_back))
        ic_back?.setOnClickListener {
            nextTarget = 2
            targetName = AdConstants.SIP_BACK_INTER
            showAdThenNavigate()
        }

    }

    var ic_history: View? = null
    var ic_back: View? = null

    var ic_share: View? = null
    /**
     * Float arithmetic allows fractional input: years 2 and months 6 give 30, and 1.5 years alone
     * gives 18.
     */
    fun calculateTotalMonths(years: Float, months: Float): Float {
        val totalMonths = ((years * 12) + months)
        return totalMonths
    }

    /**
     * Parses the inputs, computes total invested, future value and profit, writes them into the
     * four result views, and saves the first result after a wipe to preferences and the database.
     */
    fun calculateAndShowResults() {
        btnDetails!!.visibility = View.VISIBLE
        val locale = Locale("en", preferences!!.getString("countrycode", "in"))
        val defaultInstance: NumberFormat = NumberFormat.getCurrencyInstance(locale)
        val decimalFormatSymbols = DecimalFormatSymbols(locale)
        decimalFormatSymbols.currency = defaultInstance.currency
        // When "isformatnormal" is false, the separators swap, so 1234.5 would print with a dot
        // for grouping and a comma for decimals.
        if (preferences!!.getBoolean("isformatnormal", true)) {
            decimalFormatSymbols.decimalSeparator = '.'
            decimalFormatSymbols.groupingSeparator = ','
        } else {
            decimalFormatSymbols.decimalSeparator = ','
            decimalFormatSymbols.groupingSeparator = '.'
        }

        // Dots are stripped from the currency symbol before it is used as a literal prefix;
        // DecimalFormat takes its grouping size from the last group of the pattern, so digits are
        // grouped in threes.
        val pattern: String =
            defaultInstance.currency.symbol.replace(".", "") + "#,##,###.###"
        val amountFormat = DecimalFormat(pattern, decimalFormatSymbols);
        amountFormat.minimumFractionDigits = 0
        amountFormat.maximumFractionDigits = 0
        // Used only for the profit string stored in the database, keeping at most two decimals
        // with the default locale's symbols.
        val profitFormat = DecimalFormat("#.##")
        // Commas are stripped as grouping, so "1,000" reads as 1000; text that still is not a
        // number, such as a lone ".", reads as 0, since validateInputs only checks for emptiness.
        val monthlyInvestment =
            monthlyInput!!.text.toString().replace(",", "")
                .toFloatOrNull() ?: 0f
        // A comma is read as a decimal separator here, so "7,5" parses as 7.5.
        val rate =
            rateInput!!.text.toString().replace(",", ".")
                .toFloatOrNull() ?: 0f
        // validateInputs lets one of years or months be empty, so an empty field becomes "0"
        // rather than failing to parse.
        val months =
            (if (monthsInput!!.text.toString().replace(",", "") == "") "0" else monthsInput!!.text.toString().replace(
                ",",
                ""
            )).toFloatOrNull() ?: 0f
        val years =
            (if (yearsInput!!.text.toString().replace(",", "") == "") "0" else yearsInput!!.text.toString().replace(
                ",",
                ""
            )).toFloatOrNull() ?: 0f
        investmentText!!.text = amountFormat.format(monthlyInvestment.toDouble()).toString()
        val totalMonths = calculateTotalMonths(years, months)
        val ratePerMonth = ((rate / 100.0f) / 12.0f).toDouble()
        // Future value of an annuity due, minus one instalment: with r = rate/1200 and n = total
        // months, FV = P * ((1+r)^(n+1) - 1) / r - P. Example: P = 1000, rate 12, n = 12 gives r =
        // 0.01 and about 12809. At a rate of 0 the instalments only add up, so FV = P * n.
        val returnValue = if (ratePerMonth == 0.0) (monthlyInvestment * totalMonths).toDouble() else
            (((1 + ratePerMonth).pow((totalMonths + 1.0f).toDouble()) - 1) / ratePerMonth) * monthlyInvestment - monthlyInvestment
        // Math.round returns a Long; the return is rounded to whole units before profit is taken
        // from it.
        val roundedReturn = Math.round(returnValue).toDouble()
        Log.e("value:::", "" + roundedReturn)

        val formattedReturn = amountFormat.format(roundedReturn)
        returnText!!.text = "" + formattedReturn
        // With P = 1000 and 12 months this is 12000; against the rounded return of 12809, the
        // profit below is 809.
        val totalInvestedAmount = (monthlyInvestment * totalMonths).toDouble()

        investedText!!.text = "" + amountFormat.format(totalInvestedAmount)

        val totalProfit = roundedReturn - totalInvestedAmount

        profitText!!.text = "" + amountFormat.format(totalProfit)

        val calendar = Calendar.getInstance()
        println("Current time => " + calendar.time)
        // Timestamp stored with the history row, in 12-hour form with an AM/PM marker, using the
        // default locale.
        val dateFormat = SimpleDateFormat("dd-MM-yy hh:mm:ss aa")
        val formattedDate = dateFormat.format(calendar.time)


        val sharedPreferences: SharedPreferences = getSharedPreferences("sip", MODE_PRIVATE)
        // Acts as a guard: a row is written only while no amount is stored, so pressing calculate
        // again without a clear or reset adds nothing. A monthly amount of 0 is stored as 0 and
        // leaves the guard open.
        if (sharedPreferences.getFloat("investmentAmount", 0.0f) == 0.0f) {
            val edit = sharedPreferences.edit()
            edit.putFloat("investmentAmount", monthlyInvestment)
            edit.putFloat("annualRate", rate)
            edit.putFloat("month", totalMonths)
            edit.putFloat("totalProfit", totalProfit.toFloat())
            edit.putFloat("return", roundedReturn.toFloat())
            edit.apply()
            // Every value is passed as text; the return goes in as a Double string such as
            // "12809.0", the profit through profitFormat.
            val inserted = database!!.insertSip(
                monthlyInvestment.toString(),
                rate.toString(),
                totalMonths.toString(),
                profitFormat.format(totalProfit).toString(),
                formattedDate,
                roundedReturn.toString()
            )
            if (inserted) {

                Log.e("insert", "success")
            } else {
                Log.e("insert", "not success")
            }
        }



        btnReset!!.visibility = View.VISIBLE
    }

    /**
     * Copies the root of the view found in onCreate, saves it as a JPEG in the first external
     * media directory, and opens a share chooser; any failure dismisses the dialog and shows a
     * toast.
     */
    fun takeScreenshotAndShare() {
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage("Please wait..")
        progressDialog!!.show()
        val rootView = this.view!!.rootView
        rootView.isDrawingCacheEnabled = true

        // Bitmap taken from view or screenshot of a view
        val bitmap: Bitmap = Bitmap.createBitmap(rootView.drawingCache)
        rootView.isDrawingCacheEnabled = false


        val formatter: SimpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        val fileName = "Screenshot_" + formatter.format(Date()) + ".jpg"
        try {
            // Only the first external media directory is used; the Screenshot folder is created
            // when missing, and the timestamped name keeps each capture in its own file.
            val screenshotsDir = File(externalMediaDirs[0].toString() + "/Screenshot/")
            if (!screenshotsDir.exists()) {
                screenshotsDir.mkdirs()
            }
            val screenShotFile = File(
                screenshotsDir,
                fileName
            )

            val fOut = FileOutputStream(screenShotFile)
            // The authority is the package name plus ".fileprovider"; getUriForFile throws if no
            // provider with that authority covers this path, which lands in the catch.
            val uri = FileProvider.getUriForFile(
                this,
                packageName + ".fileprovider",
                screenShotFile
            )
            // Quality 100 is the highest JPEG quality; the stream is flushed and closed before the
            // URI is shared, so the file is complete when read.
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                fOut
            )
            fOut.flush()
            fOut.close()
            //Intent to invoke only the apps that can handle images
            val shareImageFileIntent = Intent(Intent.ACTION_SEND)
            shareImageFileIntent.type = "image/*"
            shareImageFileIntent.putExtra(Intent.EXTRA_STREAM, uri)
            // Grants the receiving app temporary read access to the content URI; without it the
            // chooser target could not open the image.
            shareImageFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            progressDialog!!.dismiss()
            startActivity(
                Intent.createChooser(
                    shareImageFileIntent,
                    "Share Screenshot"
                )
            )
        } catch (e: Exception) {
            // Dismisses the dialog on failure too, so it is not left showing.
            progressDialog!!.dismiss()
            e.printStackTrace()
            Toast.makeText(
                this,
                "Failed to save screenshot: " + e.message,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Checks fields in order and flags only the first empty one, moving focus there; only when
     * monthly amount, rate and at least one of years or months are filled does it clear all errors
     * and calculate.
     */
    fun validateInputs() {
        if (monthlyInput!!.text.toString().replace(",", "") == "") {
            monthlyLayout!!.error = "Please enter Monthly Investment"
            monthlyInput!!.setBackgroundResource(R.drawable.edittext_error_box)
            monthlyInput!!.requestFocus()

        } else if (rateInput!!.text.toString().replace(",", "") == "") {
            monthlyLayout!!.error = null
            monthlyInput!!.setBackgroundResource(R.drawable.edit_text_bg)
            rateLayout!!.error = "Please enter Annual rate" + "of return expected"
            rateInput!!.setBackgroundResource(R.drawable.edittext_error_box)
            rateInput!!.requestFocus()

        } else if (yearsInput!!.text.toString().replace(",", "") == "" &&
            monthsInput!!.text.toString().replace(",", "") == ""
        ) {
            monthlyLayout!!.error = null
            monthlyInput!!.setBackgroundResource(R.drawable.edit_text_bg)
            rateLayout!!.error = null
            rateInput!!.setBackgroundResource(R.drawable.edit_text_bg)
            if (yearsInput!!.text.toString().replace(",", "") == "") {
                yearsLayout!!.error = "Please enter Year "
                yearsInput!!.setBackgroundResource(R.drawable.edittext_error_box)
                yearsInput!!.requestFocus()
            } else if (monthsInput!!.text.toString().replace(",", "") == "") {
                monthsLayout!!.error = "Please enter " +  " Month"
                monthsInput!!.setBackgroundResource(R.drawable.edittext_error_box)
                monthsInput!!.requestFocus()
            }

        } else {
            // Called while an input still has focus, because hideKeyboard reads currentFocus.
            hideKeyboard(this)
            monthlyLayout!!.error = null
            monthlyInput!!.setBackgroundResource(R.drawable.edit_text_bg)
            rateLayout!!.error = null
            rateInput!!.setBackgroundResource(R.drawable.edit_text_bg)
            yearsLayout!!.error = null
            yearsInput!!.setBackgroundResource(R.drawable.edit_text_bg)
            monthsLayout!!.error = null
            monthsInput!!.setBackgroundResource(R.drawable.edit_text_bg)
            monthlyInput!!.clearFocus()
            rateInput!!.clearFocus()
            yearsInput!!.clearFocus()
            monthsInput!!.clearFocus()
            calculateAndShowResults()
        }
    }

    /**
     * Back goes through the same ad path as the back icon; finish happens in the callback.
     */
    override fun onBackPressed() {
        nextTarget = 2
        targetName = AdConstants.SIP_BACK_INTER
        showAdThenNavigate()
    }


    /**
     * History opens here directly with no interstitial, and true is returned for every item,
     * whichever was tapped.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.actionhistory) {
            startActivity(Intent(this, SipHistoryActivity::class.java))
        }
        return true
    }

    companion object {
        /**
         * Hides the soft keyboard for whichever view has focus, using its window token.
         */
        fun hideKeyboard(activity: Activity) {
            try {
                val imm: InputMethodManager =
                    activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                // With no focused view, currentFocus!! throws, and the catch only logs.
                imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            } catch (e: Exception) {
                Log.e("KeyBoardUtil", e.toString(), e)
            }
        }

        /**
         * Matched against the request code in onRequestPermissionsResult.
         */
        private const val REQUEST_CODE_PERMISSIONS = 11111
    }

    /**
     * For this screen's request code, retries the share once CalculateLoanActivity.hasPermissions
     * reports the requested permissions held; other codes go to the superclass.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_CODE_PERMISSIONS -> if (CalculateLoanActivity.hasPermissions(this, permissions)) {
                takeScreenshotAndShare()
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
