/*
 * Lists the saved EMI calculations from DatabaseHelper in a RecyclerView and shows a no-data view
 * when there are none. Tapping a row stores action 0 and the row position, then shows an
 * interstitial. Its callback, performAction, copies that record into the "emi" SharedPreferences
 * and starts LoanDetailsActivity, which reads those keys back. The back paths set action 2, so the
 * same callback finishes the screen instead. The toolbar icon and the menu item both open a
 * confirmation dialog whose OK button wipes the table and the shown list. action and
 * selectedPosition are read only when the ad callback runs, so they must be set before
 * confirmAction.
 */
package com.norrera.emicalculator.loan.nativeCode.activity

import emi.storage.DatabaseHelper
import emi.storage.PreferenceHelper
import utils.WindowInsetsHelper
import ads.AdConstants
import ads.AdManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.norrera.emicalculator.loan.R
import com.norrera.emicalculator.loan.models.Emi
import adapter.EmiHistoryAdapter
import java.util.Collections

class LoanHistoryActivity : AppCompatActivity() {

    /**
     * Set at construction to the activity itself, so it refers to the same object as this.
     */
    private val context: Context = this
    var ic_history: View? = null
    private var historyStore: DatabaseHelper? = null
    var tv_no_data: View? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: EmiHistoryAdapter? = null
    /**
     * Replaced in onCreate. The adapter holds that same list object, so clearing it in place keeps
     * the adapter in step.
     */
    private var emiList: ArrayList<Emi>? = ArrayList()
    private var historyCache: ArrayList<Emi>? = null
    /**
     * An index into emiList after it is reversed, set by the row click listener.
     */
    private var selectedPosition: Int = 0
    /**
     * 0 opens the selected record in LoanDetailsActivity and 2 finishes; performAction does
     * nothing for any other value.
     */
    private var action: Int = 0
    var ic_back: View? = null


    /**
     * Hides the clear-history icon whenever the list is empty. It needs tv_no_data and ic_history
     * already looked up, so it runs only after onCreate has found them.
     */
    private fun updateEmptyState() {
        if (emiList!!.size == 0) {
            tv_no_data!!.visibility = View.VISIBLE
            ic_history!!.visibility = View.GONE
        } else {
            tv_no_data!!.visibility = View.GONE
            ic_history!!.visibility = View.VISIBLE
        }
    }

    fun setAction(action: Int) {
        this.action = action
    }

    private fun confirmAction() {
        // Action 0 picks the open slot; 2 and any other value pick the back slot.
        val adset = if (this.action == 0) AdConstants.LOAN_HISTORY_OPEN_INTER else AdConstants.LOAN_HISTORY_BACK_INTER
        // The record is taken from selectedPosition only inside this callback, when the ad flow
        // finishes.
        AdManager.showInterstitial(this, adset) {
            performAction(this)
        }
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    override fun onSupportNavigateUp(): Boolean = true

    override fun onBackPressed() {
        this.action = 2
        confirmAction()
    }

    private var appPrefs: PreferenceHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_history)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val mainFrame = findViewById<android.widget.RelativeLayout>(R.id.mainFrame)
        WindowInsetsHelper.applyInsets(mainFrame)

        appPrefs = PreferenceHelper(this, "ThisAppPreference")

        tv_no_data = findViewById(R.id.tv_nodata)
        ic_back = findViewById(R.id.ic_back)
        ic_back?.setOnClickListener { onBackClick(it) }
        ic_history = findViewById(R.id.ic_history)
        ic_history?.setOnClickListener { showClearDialog(it) }

        this.historyStore = DatabaseHelper(this)
        this.emiList = ArrayList<Emi>()
        this.historyCache = ArrayList<Emi>()

        // The list returned by loadEmis replaces the empty list created just above.
        this.emiList = this.historyStore?.loadEmis()!! as ArrayList<Emi>


        recyclerView = findViewById(R.id.rv_history)
        // The adapter gets the same list object that is reversed next, so the list is shown
        // newest-first as long as loadEmis returns oldest-first. Positions from clicks index
        // into this reversed list.
        this.adapter = EmiHistoryAdapter(this.emiList ?: ArrayList<Emi>(), this)
        Collections.reverse(emiList)
        this.adapter?.setOnItemClickListener(object : EmiHistoryAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The action and position are stored before confirmAction runs, because
                // performAction reads both later.
                setAction(0)
                setSelectedPosition(position)
                // With one argument this resolves to the companion's onItemClick, not the
                // listener's two-argument method.
                onItemClick(this@LoanHistoryActivity)
            }
        })
        recyclerView?.setAdapter(adapter)

        // Runs once the list is loaded, so an empty database shows the no-data view at once.
        updateEmptyState()
    }

    private fun onBackClick(view: View) {
        action = 2
        confirmAction()
    }

    /**
     * Builds the same dialog as the clear_history menu item, with the same button handlers.
     */
    private fun showClearDialog(view: View) {
        val dialog = Dialog(this, R.style.FullScreenDialog).apply {
            setContentView(R.layout.dialog_clear_history)
        }
        val btnCancel = dialog.findViewById<Button>(R.id.btn_cancel)
        val btnOk = dialog.findViewById<Button>(R.id.btn_ok)
        btnCancel.setOnClickListener { dismissDialog(dialog, it) }
        btnOk.setOnClickListener { clearHistory(this@LoanHistoryActivity, dialog, it) }
        dialog.show()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        val menuSize = menu.size()
        for (i in 0 until menuSize) {
            val drawable = menu.getItem(i).icon
            if (drawable != null) {
                // mutate gives this drawable its own state, so the tint does not spread to other
                // users of the same resource.
                drawable.mutate()
                drawable.setColorFilter(resources.getColor(R.color.blue_black), PorterDuff.Mode.SRC_ATOP)
            }
        }
        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Only clear_history is handled here; every other item goes to the default handling.
        if (menuItem.itemId != R.id.clear_history) {
            return super.onOptionsItemSelected(menuItem)
        }
        val dialog = Dialog(context, R.style.FullScreenDialog).apply {
            setContentView(R.layout.dialog_clear_history)
        }
        val btnCancel = dialog.findViewById<Button>(R.id.btn_cancel)
        val btnOk = dialog.findViewById<Button>(R.id.btn_ok)
        btnCancel.setOnClickListener { dismissDialog(dialog, it) }
        btnOk.setOnClickListener { clearHistory(this@LoanHistoryActivity, dialog, it) }
        dialog.show()
        return true
    }

    override fun onResume() {
        appPrefs!!.getBoolean("is_sunscribed",false)
        super.onResume()
    }

    companion object {
        private fun performAction(activity: LoanHistoryActivity) {
            when (activity.action) {
                0 -> {
                    // Reads from the reversed list, so row 0 is the last record returned by
                    // loadEmis.
                    val emi = activity.emiList!![activity.selectedPosition]
                    val editor = activity.getSharedPreferences("emi", Context.MODE_PRIVATE).edit()
                    // loan_amount, interest, month, emiMonthly, totalInterest, totalPayment and
                    // isadvance are the keys LoanDetailsActivity reads back in onCreate.
                    editor.putFloat("loan_amount", emi.principle.toFloat())
                    editor.putFloat("interest", emi.interest.toFloat())
                    editor.putFloat("month", emi.month.toFloat())
                    editor.putFloat("emiMonthly", emi.totalEmi.toFloat())
                    editor.putFloat("totalInterest", emi.totalInterest.toFloat())
                    editor.putFloat("totalPayment", emi.totalPayment.toFloat())
                    // Every space is removed, so "10 : 30" is stored as "10:30".
                    editor.putString("time", emi.time.replace(" ", ""))
                    // Optional string fields become 0f when null or empty; otherwise toFloat
                    // parses them, so "12.5" gives 12.5f and text that is not a number throws
                    // NumberFormatException.
                    editor.putFloat("monthlypaymentwithpmi", if (!emi.monthlypaymentwithpmi.isNullOrEmpty()) emi.monthlypaymentwithpmi.toFloat() else 0f)
                    editor.putFloat("monthlywithoutpmi", if (!emi.monthlywithoutpmi.isNullOrEmpty()) emi.monthlywithoutpmi.toFloat() else 0f)
                    editor.putFloat("monthlypmi", if (!emi.monthlypmi.isNullOrEmpty()) emi.monthlypmi.toFloat() else 0f)
                    editor.putFloat("annualpayment", if (!emi.annualpayment.isNullOrEmpty()) emi.annualpayment.toFloat() else 0f)
                    editor.putFloat("mortageconstant", if (!emi.mortageconstant.isNullOrEmpty()) emi.mortageconstant.toFloat() else 0f)
                    editor.putFloat("intrestsaving", if (!emi.intrestsaving.isNullOrEmpty()) emi.intrestsaving.toFloat() else 0f)
                    editor.putFloat("payoffearlyby", if (!emi.payoffearlyby.isNullOrEmpty()) emi.payoffearlyby.toFloat() else 0f)
                    editor.putFloat("extraMonthly", if (!emi.extraMonthly.isNullOrEmpty()) emi.extraMonthly.toFloat() else 0f)
                    editor.putFloat("propertyTax", if (!emi.propertyTax.isNullOrEmpty()) emi.propertyTax.toFloat() else 0f)
                    editor.putFloat("propertyInsurance", if (!emi.propertyInsurance.isNullOrEmpty()) emi.propertyInsurance.toFloat() else 0f)
                    editor.putFloat("otherFee", if (!emi.otherFee.isNullOrEmpty()) emi.otherFee.toFloat() else 0f)
                    editor.putFloat("propertyPrice", if (!emi.propertyPrice.isNullOrEmpty()) emi.propertyPrice.toFloat() else 0f)
                    editor.putFloat("pmi", if (!emi.pmi.isNullOrEmpty()) emi.pmi.toFloat() else 0f)
                    // The fallback "Advanced" matches the default in LoanDetailsActivity, where
                    // only "Basic" switches the label.
                    editor.putString("isadvance", if (!emi.isAdvance.isNullOrEmpty()) emi.isAdvance else "Advanced")
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the activity started next already reads the new values.
                    editor.apply()
                    val intent = Intent(activity.applicationContext, LoanDetailsActivity::class.java)
                    // LoanDetailsActivity stores this extra in its launchKey.
                    intent.putExtra("key", "emi")
                    activity.startActivity(intent)
                }
                2 -> activity.finish()
            }
        }

        fun onItemClick(activity: LoanHistoryActivity) {
            activity.confirmAction()
        }

        /**
         * Clears storage, the cache and the shown list in place, notifies the adapter, then
         * updates the empty state. Used by the clear icon and the menu item.
         */
        private fun clearHistory(activity: LoanHistoryActivity, dialog: Dialog, view: View) {
            activity.historyStore!!.clearEmiTable()
            activity.historyCache!!.clear()
            activity.emiList!!.clear()
            activity.adapter!!.notifyDataSetChanged()
            activity.updateEmptyState()
            activity.onResume()
            dialog.dismiss()
        }

        /**
         * The clicked view is ignored; only the dialog is dismissed.
         */
        private fun dismissDialog(dialog: Dialog, view: View) {
            dialog.dismiss()
        }
    }
}
