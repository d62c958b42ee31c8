/*
 * Compares two loans side by side on one screen. onCreate binds six input fields and nine result
 * views, resets them, and wires the back, calculate, share and result-panel clicks through
 * companion handlers that call back into the activity. Calculate runs validateInputs, which flags
 * the first empty field or else calls calculateResults. That method computes each loan's monthly
 * EMI, total interest, total payment and the absolute differences, then formats all nine with a
 * currency formatter built from stored preferences. Sharing captures the window as a JPEG and
 * offers it through a FileProvider URI, while back, by key or icon, goes through an interstitial
 * ad whose callback finishes the activity.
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
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.google.android.material.textfield.TextInputLayout
import com.norrera.emicalculator.loan.R
import app.ui.binding.CalculatorFormBinding
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.pow
import emi.storage.PreferenceHelper
import utils.WindowInsetsHelper

class CompareLoanActivity : AppCompatActivity() {
    private lateinit var interestRate1Field: EditText
    private lateinit var interestRate2Field: EditText
    private lateinit var amount1Field: EditText
    private lateinit var amount2Field: EditText
    private lateinit var monthInputLayout: TextInputLayout
    private lateinit var secondAmountLayout: TextInputLayout
    private var pendingAction: Int = 0

    /**
     * Finishing is handed to AdManager as the callback, so the screen closes only once AdManager
     * invokes it, not as soon as this call returns.
     */
    private fun showExitDialog() {
        AdManager.showInterstitial(this, AdConstants.COMPARE_BACK_INTER) { finishActivity(this) }
    }

    private fun finishActivity(activity: CompareLoanActivity) {
        activity.finish()
    }

    private lateinit var month1Field: EditText
    private lateinit var month2Field: EditText
    private lateinit var calculateButton: Button
    /**
     * Nullable so setResultLayout can replace it. calculateResults asserts it is non-null when
     * showing results, while the reset click handler simply skips the hide step if it is null.
     */
    private var resultLayout: View? = null
    private lateinit var emiResult1: TextView
    private lateinit var emiResult2: TextView
    private lateinit var emiDifference: TextView
    private lateinit var interestResult1: TextView
    private lateinit var interestResult2: TextView
    private lateinit var interestDifference: TextView
    private lateinit var totalResult1: TextView
    private lateinit var totalResult2: TextView
    private lateinit var totalDifference: TextView
    private lateinit var amountInputLayout: TextInputLayout
    private lateinit var interestInputLayout: TextInputLayout
    private lateinit var secondInterestLayout: TextInputLayout
    private lateinit var secondMonthLayout: TextInputLayout
    /**
     * shareScreenshot captures this view's root view rather than the view itself, so the whole
     * window is captured. It must be non-null before sharing.
     */
    private var screenshotView: View? = null
    /**
     * Created fresh on each share and dismissed on both the success path and the exception path of
     * the try block.
     */
    private lateinit var progressDialog: ProgressDialog
    private var backIcon: View? = null


    lateinit var binding: CalculatorFormBinding
    private lateinit var preferences: PreferenceHelper
    private lateinit var containerLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CalculatorFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        WindowInsetsHelper.applyInsets(binding.root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        screenshotView = findViewById<View>(R.id.ll_main)
        AdManager.loadNativeAd(
            this,
            AdConstants.COMPARE_NATIVE,
            R.layout.layout_native_ad_90,
            binding.tenureContainer,
            binding.summary.loadingView
        )
        // Must be created before resetValues below, which reads the "countrycode" and
        // "isformatnormal" keys from it. calculateResults reads the same keys on every run, so a
        // changed setting applies on the next calculation.
        preferences = PreferenceHelper(this, "ThisAppPreference")
        containerLayout = findViewById(R.id.adContainer)

        amount1Field = findViewById(R.id.et_amount1)
        amount2Field = findViewById(R.id.et_amount2)
        interestRate1Field = findViewById(R.id.et_rate1_loan)
        interestRate2Field = findViewById(R.id.et_rate2_loan)
        month1Field = findViewById(R.id.et_month1)
        month2Field = findViewById(R.id.et_month2)
        calculateButton = findViewById(R.id.btnCalculate)
        resultLayout = findViewById(R.id.resultLayout)
        amountInputLayout = findViewById(R.id.layoutAmount)
        monthInputLayout = findViewById(R.id.layoutMonth1)
        interestInputLayout = findViewById(R.id.layoutRate1)
        secondInterestLayout = findViewById(R.id.layoutRate2)
        secondMonthLayout = findViewById(R.id.layoutMonth2)
        secondAmountLayout = findViewById(R.id.layoutAmount2)
        emiResult1 = findViewById(R.id.result_emi_loan1)
        emiResult2 = findViewById(R.id.result_emi_loan2)
        emiDifference = findViewById(R.id.result_emi_diff)
        interestResult1 = findViewById(R.id.result_interest_loan1)
        interestResult2 = findViewById(R.id.result_interest_loan2)
        interestDifference = findViewById(R.id.result_interest_diff)
        totalResult1 = findViewById(R.id.result_total_loan1)
        totalResult2 = findViewById(R.id.result_total_loan2)
        totalDifference = findViewById(R.id.result_total_diff)
        // Runs only after every input and result view above is bound, because it writes to all of
        // them. It clears the six fields and shows a formatted zero in each of the nine results.
        resetValues()

        backIcon = findViewById(R.id.ic_back)


        backIcon?.setOnClickListener { onBackClicked(this, it) }


        calculateButton.setOnClickListener { onCalculateClicked(this, it) }

        val shareBtn = findViewById<View>(R.id.btn_share)

        shareBtn.setOnClickListener { onShareClicked(this, it) }

        // Tapping the results panel hides it and clears the whole form.
        resultLayout?.setOnClickListener { onResetClicked(this, it) }

    }

    /**
     * Click handlers take the activity explicitly.
     */
    companion object {
        private fun onBackClicked(activity: CompareLoanActivity, it: View) {
            activity.pendingAction = 0
            activity.showExitDialog()
        }


        private fun onCalculateClicked(activity: CompareLoanActivity, it: View) {
            activity.validateInputs()
        }

        private fun onShareClicked(activity: CompareLoanActivity, it: View) {
            activity.shareScreenshot()
        }

        private fun onResetClicked(activity: CompareLoanActivity, it: View) {
            activity.resultLayout?.setVisibility(View.GONE)
            activity.resetValues()
        }
    }

    /**
     * Checks only that each field is non-empty once commas are removed, in the order amount 1,
     * amount 2, rate 1, rate 2, month 1, month 2. Only the first empty one gets an error and
     * focus, and non-numeric text passes through here.
     */
    fun validateInputs() {

        var focusView: View? = null

        if (amount1Field.text.toString().replace(",", "") == "") {
            amountInputLayout.error = "Please enter Amount"
            secondAmountLayout.error = null
            focusView = amount1Field
        } else if (amount2Field.text.toString().replace(",", "") == "") {
            amountInputLayout.error = null
            secondAmountLayout.error = "Please enter Amount"
            focusView = amount2Field
        } else {
            amountInputLayout.error = null
            secondAmountLayout.error = null
            if (interestRate1Field.text.toString().replace(",", "") == "") {
                interestInputLayout.error = "Please enter Interest"
                secondInterestLayout.error = null
                focusView = interestRate1Field
            } else if (interestRate2Field.text.toString().replace(",", "") == "") {
                interestInputLayout.error = null
                secondInterestLayout.error = "Please enter Interest"
                focusView = interestRate2Field
            } else {
                interestInputLayout.error = null
                secondInterestLayout.error = null
                if (month1Field.text.toString().replace(",", "") == "") {
                    monthInputLayout.error = "Please enter Month"
                    secondMonthLayout.error = null
                    focusView = month1Field
                } else if (month2Field.text.toString().replace(",", "") == "") {
                    monthInputLayout.error = null
                    secondMonthLayout.error = "Please enter Month"
                    focusView = month2Field
                } else {
                    // Clear errors if all fields are valid
                    amountInputLayout.error = null
                    secondAmountLayout.error = null
                    interestInputLayout.error = null
                    secondInterestLayout.error = null
                    monthInputLayout.error = null
                    secondMonthLayout.error = null

                    // Proceed with calculation
                    calculateResults()
                    // Returning here skips the focus request below, so after a successful
                    // calculation focus stays wherever the user left it.
                    return
                }
            }
        }

        // Focus the first field with an error
        focusView?.requestFocus()
    }

    fun subtractOne(value: Float): Float {
        return value - 1f
    }

    /**
     * Raises 1 + base to the exponent in double precision and narrows the result back to Float.
     * With base 0.01 and exponent 12 it gives about 1.1268.
     */
    fun compoundFactor(base: Float, exponent: Float): Float {
        return (1f + base).toDouble().pow(exponent.toDouble()).toFloat()
    }

    fun divide(left: Float, right: Float): Float {
        return left / right
    }

    fun multiplyThree(a: Float, b: Float, c: Float): Float {
        return a * b * c
    }

    /**
     * Turns a yearly percentage into a monthly fraction: 12 becomes 12 / 12 / 100 = 0.01.
     */
    fun monthlyRate(rateMonthPercent: Float): Float {
        return rateMonthPercent / 12f / 100f
    }

    fun multiply(emi: Float, tenure: Float): Float {
        return emi * tenure
    }

    fun subtract(left: Float, right: Float): Float {
        return left - right
    }

    fun calculateResults() {
        // The country defaults to "in". The locale's currency supplies the symbol, while the
        // separators come from the separate format preference below.
        val country = preferences.getString("countrycode", "in")

        val locale: Locale = Locale("en", country)
        val currencyFormat: NumberFormat = NumberFormat.getCurrencyInstance(locale)

        val symbols: DecimalFormatSymbols = DecimalFormatSymbols(locale).apply {
            setCurrency(currencyFormat.currency)
        }

        // Overrides the locale's own separators. True, the default, gives '.' for decimals and ','
        // for grouping, and false swaps them.
        if (preferences.getBoolean("isformatnormal", true)) {
            symbols.decimalSeparator = '.'
            symbols.groupingSeparator = ','
        } else {
            symbols.decimalSeparator = ','
            symbols.groupingSeparator = '.'
        }


        // The currency symbol, with any dots removed, becomes a literal prefix in front of the
        // number.
        val formatter: NumberFormat = DecimalFormat(
            "${
                currencyFormat.currency.symbol.replace(
                    ".",
                    ""
                )
            }#,##,###.###", symbols
        )

        // Because both limits are 0, every figure is rounded to a whole unit. An EMI of 8884.88
        // therefore shows as 8885 after the symbol.
        formatter.minimumFractionDigits = 0

        formatter.maximumFractionDigits = 0


        // Only commas are stripped. With the dot-grouping format a value like "1.000" parses as
        // 1.0, and any other non-numeric text, such as a lone ".", reads as 0.
        val firstAmount = amount1Field.text.toString().replace(",", "").toFloatOrNull() ?: 0f

        val firstInterest = interestRate1Field.text.toString().replace(",", "").toFloatOrNull() ?: 0f

        val firstMonths = month1Field.text.toString().replace(",", "")

        val secondAmount = amount2Field.text.toString().replace(",", "").toFloatOrNull() ?: 0f

        val secondInterest = interestRate2Field.text.toString().replace(",", "").toFloatOrNull() ?: 0f

        val secondMonths = month2Field.text.toString().replace(",", "")

        // An empty month field gives 0. Text that is not a number also gives 0, and fractional
        // months such as "6.5" are kept as a Float.
        val months1 = if (month1Field.text.toString().replace(",", "") == "") 0f else firstMonths.toFloatOrNull() ?: 0f

        val months2 = if (month2Field.text.toString().replace(",", "") == "") 0f else secondMonths.toFloatOrNull() ?: 0f

        // EMI Calculation for Loan 1
        val p1 = firstAmount
        val r1 = monthlyRate(firstInterest)
        val n1 = months1
        val pow1 = compoundFactor(r1, n1)
        // Standard annuity EMI: P*r*(1+r)^n / ((1+r)^n - 1). Example: P=100000, 12% a year gives
        // r=0.01, and n=12 gives about 8885 a month. If the rate is 0, the formula would divide 0
        // by 0, so the EMI is the principal over the months. If the tenure is 0, the result is
        // NaN, because both numerator and divisor become 0.
        val emi1 = if (r1 == 0f) divide(p1, n1) else divide(multiplyThree(p1, r1, pow1), subtractOne(pow1))

        // Total Payment for Loan 1
        val totalPayment1 = multiply(emi1, n1)

        // Total Interest for Loan 1
        val totalInterest1 = subtract(totalPayment1, p1)

        // EMI Calculation for Loan 2
        val p2 = secondAmount
        val r2 = monthlyRate(secondInterest)
        val n2 = months2
        val pow2 = compoundFactor(r2, n2)
        // Loan 2 uses the same formula. For example, P=60000 at 0% over 12 months takes the
        // zero-rate branch and gives 5000 a month with 0 interest.
        val emi2 = if (r2 == 0f) divide(p2, n2) else divide(multiplyThree(p2, r2, pow2), subtractOne(pow2))

        // Total Payment for Loan 2
        val totalPayment2 = multiply(emi2, n2)

        // Total Interest for Loan 2
        val totalInterest2 = subtract(totalPayment2, p2)

        // Total Amount for Loan 1
        val totalAmount1 = p1 + totalInterest1
        // totalAmount1 adds back the principal that was subtracted to get the interest, so it
        // equals totalPayment1 up to Float rounding.
        totalResult1.text = formatter.format(totalAmount1)

        // Update UI for Loan 1
        emiResult1.text = formatter.format(emi1)
        interestResult1.text = formatter.format(totalInterest1)


        // Total Amount for Loan 2
        val totalAmount2 = p2 + totalInterest2
        totalResult2.text = formatter.format(totalAmount2)

        // Update UI for Loan 2
        emiResult2.text =formatter.format(emi2)
        interestResult2.text = formatter.format(totalInterest2)


        // Calculate EMI Difference
        val emiDiffResult = subtract(emi1, emi2)
        // Each difference is shown as a magnitude, so the display never says which loan costs
        // more. With EMIs of 8885 and 5000 it shows 3885.
        val emiDiff = if (emiDiffResult < 0) abs(emiDiffResult) else emiDiffResult
        emiDifference.text = formatter.format(emiDiff)

        // Calculate Interest Difference
        val interestDiffResult = subtract(totalInterest1, totalInterest2)
        val interestDiff = if (interestDiffResult < 0) abs(interestDiffResult) else interestDiffResult
        interestDifference.text = formatter.format(interestDiff)

        // Calculate Total Difference
        val totalDiffResult = subtract(totalAmount2, totalAmount1)
        val totalDiff = if (totalDiffResult < 0) abs(totalDiffResult) else totalDiffResult
        totalDifference.text = formatter.format(totalDiff)

        // This throws if R.id.resultLayout is missing from the layout or was cleared through
        // setResultLayout(null).
        resultLayout!!.setVisibility(View.VISIBLE)
    }

    /**
     * This method is public and is called from onCreate and from the result-panel click. It does
     * not change resultLayout's visibility itself; the click handler hides the panel before
     * calling it.
     */
    fun resetValues() {

        interestRate1Field.setText("")
        interestRate2Field.setText("")
        amount1Field.setText("")
        amount2Field.setText("")
        month1Field.setText("")
        month2Field.setText("")

        interestRate1Field.clearFocus()
        interestRate2Field.clearFocus()
        amount1Field.clearFocus()
        amount2Field.clearFocus()
        month1Field.clearFocus()
        month2Field.clearFocus()

        val country = preferences.getString("countrycode", "in")

        val locale: Locale = Locale("en", country)
        val currencyFormat: NumberFormat = NumberFormat.getCurrencyInstance(locale)

        val symbols: DecimalFormatSymbols = DecimalFormatSymbols(locale).apply {
            setCurrency(currencyFormat.currency)
        }

        if (preferences.getBoolean("isformatnormal", true)) {
            symbols.decimalSeparator = '.'
            symbols.groupingSeparator = ','
        } else {
            symbols.decimalSeparator = ','
            symbols.groupingSeparator = '.'
        }


        android.util.Log.e("LoanCompareActivity", "resetValue: num1+++" + currencyFormat.currency.symbol)


        // Built from the same preferences as in calculateResults, so the reset zeros carry the
        // same symbol prefix and separators as the calculated figures.
        val formatter: NumberFormat = DecimalFormat(
            "${
                currencyFormat.currency.symbol.replace(
                    ".",
                    ""
                )
            }#,##,###.###", symbols
        )

        emiResult1.text = formatter.format(0.0)
        emiResult2.text = formatter.format(0.0)
        interestResult1.text = formatter.format(0.0)
        interestResult2.text = formatter.format(0.0)
        totalResult1.text = formatter.format(0.0)
        totalResult2.text = formatter.format(0.0)
        emiDifference.text = formatter.format(0.0)
        interestDifference.text = formatter.format(0.0)
        totalDifference.text = formatter.format(0.0)


    }

    /**
     * Hardware back follows the same route as the back icon. It does not call super, so leaving
     * depends on the interstitial callback.
     */
    override fun onBackPressed() {
        pendingAction = 0
        showExitDialog()
    }

    /**
     * Passing null makes the next calculateResults throw at its final step. It also makes the
     * reset click skip hiding the panel.
     */
    fun setResultLayout(layout: View?) {
        this.resultLayout = layout
    }

    fun setBackIcon(button: View?) {
        this.backIcon = button
    }

    fun setScreenshotView(view: View?) {
        this.screenshotView = view
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // For request code 11111, the share is retried only if
        // CalculateLoanActivity.hasPermissions accepts the requested permissions. Any other code
        // goes to the default handling.
        if (requestCode == 11111) {
            if (CalculateLoanActivity.hasPermissions(this, permissions)) {
                shareScreenshot()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        preferences.getBoolean("is_sunscribed", false)
        super.onResume()
    }

    /**
     * Shows a progress dialog, then draws the window's root view through its drawing cache into a
     * bitmap. It writes that bitmap as a JPEG and opens a share chooser. screenshotView!! throws
     * if setScreenshotView(null) was called.
     */
    private fun shareScreenshot() {
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage("Please wait..")
        progressDialog.show()

        // Get the root view of the activity
        val rootView = screenshotView!!.rootView

        // Enable drawing cache
        rootView.isDrawingCacheEnabled = true

        // Create bitmap from drawing cache
        val bitmap = Bitmap.createBitmap(rootView.drawingCache)

        // Disable drawing cache
        rootView.isDrawingCacheEnabled = false

        // Save bitmap to a file
        val fileName =
            "Screenshot_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + ".jpg"
        // Failures inside this block are caught, dismiss the dialog and show the exception message
        // in a long toast. Examples are an empty media directory list, a file that cannot be
        // opened, or a path the FileProvider does not cover.
        try {
            val files = externalMediaDirs
            // The first entry of externalMediaDirs is used. Screenshots go into a "Screenshot"
            // subfolder created on demand, and the name has one-second resolution, so two shares
            // in the same second write to the same file.
            val dirLoc = files[0].toString() + "/"

            val dir = File("${dirLoc}Screenshot/")
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, fileName)

            val fos = FileOutputStream(file)

            // The authority is the package name plus ".fileprovider", which has to match a
            // provider declared for this app. The URI depends only on the path, so it can be built
            // before the bitmap is written.
            val photoURI: Uri = FileProvider.getUriForFile(
                this, getPackageName() + ".fileprovider", file
            )
            // Write the bitmap as JPEG
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()

            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, photoURI)
                // Lets the app picked in the chooser read the content URI it receives.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            // Dismissed before the chooser starts, so the dialog is not left over the screen
            // behind it.
            progressDialog.dismiss()
            startActivity(Intent.createChooser(shareIntent, "Share Screenshot"))
        } catch (e: Exception) {
            progressDialog.dismiss()
            e.printStackTrace()
            Toast.makeText(this, "Failed to save screenshot: ${e.message}", Toast.LENGTH_LONG)
                .show()
        }

    }
}
