/*
 * Shows one saved loan calculation whose values it reads from the "emi" SharedPreferences, which
 * LoanHistoryActivity.performAction fills just before starting this screen. Amounts get a currency
 * pattern built from the country code and separator choice in the "ThisAppPreference" store. Two
 * fragments sit in separate frames: a chart and a details list, and a radio group switches which
 * one is visible. In details mode the PDF icon hands the capture to detailFragment on a background
 * thread. Both back paths set action to 2 and show an interstitial, and finishing waits on its
 * callback.
 */
package com.norrera.emicalculator.loan.nativeCode.activity

import emi.storage.PreferenceHelper
import utils.WindowInsetsHelper
import ads.AdConstants
import ads.AdManager
import android.app.ProgressDialog
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.norrera.emicalculator.loan.R
import emi.ui.EmiResultFragment
import emi.ui.EmiDetailsFragment
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Executors

class LoanDetailsActivity : AppCompatActivity() {
    var bottom_sheet: View? = null
    var fl_Detail_Chart: View? = null
    var fl_Chart: View? = null
    var main_frame: View? = null
    var ic_save_pdf: View? = null
    var ic_back: View? = null
    private var totalInterestText: TextView? = null
    private var loanAmountText: TextView? = null
    private var interestText: TextView? = null
    private var monthText: TextView? = null
    private var emiMonthlyText: TextView? = null
    private var emiLabelText: TextView? = null
    private var totalPaymentText: TextView? = null
    private var radioGroup: RadioGroup? = null
    private var preferences: SharedPreferences? = null
    private var fileName: String? = null
    private var action: Int = 0


    private var progressDialog: ProgressDialog? = null
    private var detailFragment: EmiDetailsFragment? = null
    private var appPrefs: PreferenceHelper? = null

    /**
     * The activity finishes only in the callback passed to AdManager.showInterstitial, so leaving
     * this screen waits on that call.
     */
    private fun confirmExit() {
        AdManager.showInterstitial(this, AdConstants.LOAN_DETAILS_BACK_INTER) {
            finishActivity(this)
        }
    }

    override fun onSupportNavigateUp(): Boolean = true

    override fun onBackPressed() {
        action = 2
        confirmExit()
    }

    private var isAdvanced = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_details)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // A separate store from "emi": it holds only display settings, the country code and the
        // separator style.
        appPrefs = PreferenceHelper(this, "ThisAppPreference")
        progressDialog = ProgressDialog(this).apply { setMessage("Please wait..") }
        preferences = getSharedPreferences("emi", MODE_PRIVATE)
        // Only a stored value equal to "Basic" (any case) makes isAdvanced true; a missing key
        // falls back to "Advanced", which gives false.
        isAdvanced = preferences?.getString("isadvance", "Advanced").equals("Basic", ignoreCase = true)

        main_frame = findViewById(R.id.mainFrame)
        val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.CoordinatorLayout)
        WindowInsetsHelper.applyInsets(coordinatorLayout)

        bottom_sheet = findViewById(R.id.bottomSheet)
        loanAmountText = findViewById(R.id.loanAmountText)
        interestText = findViewById(R.id.interestText)
        monthText = findViewById(R.id.monthText)
        emiMonthlyText = findViewById(R.id.emiMonthlyText)
        emiLabelText = findViewById(R.id.emiLabelText)
        totalInterestText = findViewById(R.id.totalInterestText)
        totalPaymentText = findViewById(R.id.totalPaymentText)

        // The country code becomes the region of an English locale, for example "in" gives
        // Locale("en", "in"), and the currency comes from that region.
        val countryCode = appPrefs!!.getString("countrycode", "in")
        val locale = Locale("en", countryCode)
        val format = NumberFormat.getCurrencyInstance(locale)
        // The symbols are a separate object so the separators can be overridden below while the
        // locale's currency is kept.
        val symbols = DecimalFormatSymbols(locale)
        symbols.currency = format.currency

        // With the default true, 150000 prints as 150,000; with false it prints as 150.000.
        if (appPrefs!!.getBoolean("isformatnormal", true)) {
            symbols.decimalSeparator = '.'
            symbols.groupingSeparator = ','
        } else {
            symbols.decimalSeparator = ','
            symbols.groupingSeparator = '.'
        }

        // Dots are stripped from the symbol because "." in a DecimalFormat pattern marks the
        // decimal separator. DecimalFormat uses only the last grouping interval, so "#,##,###"
        // groups by three.
        val pattern = format.currency.symbol.replace(".", "") + "#,##,###.###"
        val formatter = DecimalFormat(pattern, symbols).apply {
            // With zero fraction digits the ".###" part of the pattern never shows, and every
            // amount is rounded to a whole unit.
            minimumFractionDigits = 0
            maximumFractionDigits = 0
        }

        val month = preferences?.getFloat("month", 0f)
        // monthFormat uses the default locale's pattern and symbols rather than the custom symbols
        // above.
        val monthFormat = DecimalFormat()
        // Interest shows at most two decimals with the chosen separator, so 8.5 prints as "8.5" or
        // as "8,5".
        val decimalFormat = DecimalFormat("#.##", symbols)

        // A missing key reads as 0f, so the field shows the currency symbol followed by 0.
        loanAmountText!!.text = formatter.format(preferences?.getFloat("loan_amount", 0f)?.toDouble())
        interestText!!.text = "${decimalFormat.format(preferences?.getFloat("interest", 0f)?.toDouble())} %"
        monthText!!.text = monthFormat.format(month?.toDouble())

        // A false isAdvanced, which is also the default, gives the EMI label.
        emiLabelText!!.text = if (!isAdvanced) "Monthly EMI" else "Monthly PMI"
        emiMonthlyText!!.text = formatter.format(preferences?.getFloat("emiMonthly", 0f)?.toDouble())
        totalInterestText!!.text = formatter.format(preferences?.getFloat("totalInterest", 0f)?.toDouble())
        totalPaymentText!!.text = formatter.format(preferences?.getFloat("totalPayment", 0f)?.toDouble())

        ic_save_pdf = findViewById(R.id.ic_savePDF)

        // The timestamp uses the 24-hour "HH", so saves twelve hours apart get different file names.
        fileName = "EMI_loan_Sheet" + SimpleDateFormat("_yyyy-MM-dd_HH_mm").format(Calendar.getInstance().time)

        ic_back = findViewById(R.id.ic_back)
        ic_back?.setOnClickListener { onBackClick(it) }
        // launchKey lives in the companion object, so the value outlives this instance.
        launchKey = intent?.getStringExtra("key")

        fl_Detail_Chart = findViewById(R.id.fl_detail_chart)
        fl_Chart = findViewById(R.id.fl_chart)

        // Setup Details Fragment
        detailFragment = EmiDetailsFragment()
        // The two fragments are committed in separate transactions. detailFragment is kept in a
        // field so the PDF click can reach it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_detail_chart, detailFragment!!)
            .commit()

        // Setup Chart Fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_chart, EmiResultFragment())
            .commit()

        // The initial visibility matches the rb_chart branch of onViewModeChanged, so the screen
        // opens in chart mode.
        fl_Detail_Chart?.visibility = View.GONE
        ic_save_pdf?.visibility = View.GONE
        fl_Chart?.visibility = View.VISIBLE

        ic_save_pdf?.setOnClickListener { onSavePdfClick(it) }

        radioGroup = findViewById(R.id.rg_views)
        radioGroup?.setOnCheckedChangeListener { _, checkedId -> onViewModeChanged(checkedId) }
    }

    private fun onSavePdfClick(view: View) {
        progressDialog?.show()

        // The capture runs off the main thread. A new single-thread executor is created on each
        // click, shut down once its task ends, and the progress dialog is passed along with the
        // file name.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            // fileName is fixed once in onCreate, so repeated saves from one opening of the screen
            // pass the same name. The success flag is forwarded to onPdfSaved.
            detailFragment?.captureListAndSave(progressDialog, fileName ?: "") { success ->
                onPdfSaved(success)
            }
        }
        executor.shutdown()
    }

    /**
     * Each mode shows one of fl_chart and fl_detail_chart. The PDF icon is visible only in details
     * mode, alongside fl_detail_chart where detailFragment lives.
     */
    private fun onViewModeChanged(checkedId: Int) {
        // A checked id other than these two leaves the visibility unchanged. The bottom sheet
        // shows only in chart mode.
        when (checkedId) {
            R.id.rb_chart -> {
                bottom_sheet?.visibility = View.VISIBLE
                fl_Detail_Chart?.visibility = View.GONE
                ic_save_pdf?.visibility = View.GONE
                fl_Chart?.visibility = View.VISIBLE
            }
            R.id.rb_details -> {
                bottom_sheet?.visibility = View.GONE
                fl_Detail_Chart?.visibility = View.VISIBLE
                ic_save_pdf?.visibility = View.VISIBLE
                fl_Chart?.visibility = View.GONE
            }
        }
    }

    /**
     * Does the same as onBackPressed, so the icon and the system back button share one exit path.
     */
    private fun onBackClick(view: View) {
        action = 2
        confirmExit()
    }

    companion object {
        private var launchKey: String? = null

        /**
         * Takes the activity as a parameter because the companion object has no instance of its
         * own.
         */
        private fun finishActivity(activity: LoanDetailsActivity) {
            activity.finish()
        }



        private fun onPdfSaved(success: Boolean) {

        }
    }
}
