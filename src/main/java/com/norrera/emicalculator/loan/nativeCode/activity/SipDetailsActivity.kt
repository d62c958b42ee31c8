/*
 * Hosts a SipFragment in sheetFrameLayout and lets the user save it as a named sheet, or leave
 * through an interstitial ad. The sheet name is built once in onCreate. Tapping the options view
 * shows a progress dialog, then a one-off background thread asks the fragment to capture and save
 * under that name and posts the dialog dismissal back to the UI thread. Both the back icon and the
 * system back key set action to 2 and finish only from the ad's completion callback.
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
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.norrera.emicalculator.loan.R
import emi.ui.SipFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SipDetailsActivity : AppCompatActivity() {
    private var sheetFragment: SipFragment? = null

    var ic_back: View? = null
    var ly_options: View? = null

    private lateinit var sheetName: String
    private var progressDialog: ProgressDialog? = null
    private var action = 0

    private var prefs: SharedPreferences? = null
    private var preferences: PreferenceHelper? = null
    public override fun onSupportNavigateUp(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sip_details)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val rootView = findViewById<RelativeLayout>(R.id.baseLayout)
        WindowInsetsHelper.applyInsets(rootView)


        // Opens the same "sip" preference file that SipHistoryActivity fills with the chosen entry
        // before starting this screen.
        prefs = getSharedPreferences("sip", MODE_PRIVATE)
        preferences = PreferenceHelper(this, "ThisAppPreference")
        ic_back = findViewById(R.id.ic_back)
        ic_back?.setOnClickListener { v: View? -> onBackClicked(v) }

        ly_options = findViewById(R.id.ly_options)

        // The name is fixed once in onCreate, so repeated saves in this session reuse it. The HH
        // pattern is a 24-hour clock, so 09:30 and 21:30 give different names, e.g.
        // "SIP_Sheet_2024-01-05_21_30".
        sheetName = "SIP_Sheet" + SimpleDateFormat("_yyyy-MM-dd_HH_mm").format(Calendar.getInstance().time)
        sheetFragment = SipFragment()
        // Uses replace rather than add, so a recreated activity does not stack a second fragment
        // in the frame.
        supportFragmentManager.beginTransaction().replace(R.id.sheetFrameLayout, sheetFragment!!)
            .commit()
        ly_options?.setOnClickListener { onSaveClicked() }
    }


    private fun onBackClicked(v: View?) {
        action = 2
        showExitConfirmation()
    }

    private fun onSaveClicked() {
        progressDialog = ProgressDialog(this@SipDetailsActivity)
        progressDialog?.setMessage("Please wait..")
        progressDialog?.show()

        // Each tap creates a new single-thread executor, shut down once its task ends.
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        executor.execute { saveSheetInBackground() }
        executor.shutdown()
    }

    private fun saveSheetInBackground() {
        // Runs on the executor thread, and the completion lambda forwards the success flag to
        // onSheetSaved.
        sheetFragment?.captureListAndSave(sheetName) { success ->
            onSheetSaved(success)
        }

        // The dismissal is queued as soon as captureListAndSave returns, whatever success value
        // later reaches the callback.
        runOnUiThread {
            // Update UI on the main thread
            dismissProgressDialog()
        }
    }

    private fun onSheetSaved(success: Boolean) {

    }


    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    override fun onBackPressed() {
        action = 2
        showExitConfirmation()
    }

    private fun showExitConfirmation() {
        val adId = AdConstants.SIP_DETAILS_BACK_INTER
        // finish runs only inside the callback, so the screen stays open until AdManager reports
        // that the interstitial flow is done.
        AdManager.showInterstitial(this, adId) {
            finish()
        }
    }


}
