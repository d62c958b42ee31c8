/*
 * Lists saved SIP calculations from DatabaseHelper, lets the user clear them, and opens a selected
 * entry in SipDetailsActivity. Tapping an item stores its position, then confirmNavigation shows
 * an interstitial chosen by mode. Once the ad callback fires, navigateAfterConfirm either copies
 * the entry into the "sip" preferences and starts the details screen (mode 0) or finishes (mode
 * 2). Clearing can be reached from both the history icon and the delete menu item; it empties the
 * table and the in-memory lists, then refreshes the adapter and the empty-state views.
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
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.norrera.emicalculator.loan.R
import com.norrera.emicalculator.loan.models.Sip
import adapter.SipHistoryAdapter
import java.util.ArrayList
import java.util.Collections

class SipHistoryActivity : AppCompatActivity() {
    var tv_no_data: View? = null
    var ic_back: View? = null
    var ic_history: View? = null

    private var historyStore: DatabaseHelper? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: SipHistoryAdapter? = null

    private var preferences: PreferenceHelper? = null
    private val context: Context = this@SipHistoryActivity
    /**
     * Backs the adapter, and selectedPosition indexes this list, so its order must match what the
     * adapter shows.
     */
    private var sipList: ArrayList<Sip> = ArrayList()
    private var historyListView: ListView? = null
    private var historyList: ArrayList<Sip> = ArrayList()
    /**
     * Starts at 0, meaning open the selected entry; both back paths set it to 2, meaning leave.
     */
    private var mode = 0
    private var selectedPosition = 0

    public override fun onSupportNavigateUp(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val rootView = findViewById<RelativeLayout>(R.id.baseLayout)
        WindowInsetsHelper.applyInsets(rootView)
        preferences = PreferenceHelper(this, "ThisAppPreference")
        ic_back = findViewById(R.id.ic_back)
        ic_back?.setOnClickListener { v: View? -> onBackClicked(v) }

        tv_no_data = findViewById(R.id.tv_no_data)
        recyclerView = findViewById(R.id.recycler_view)
        ic_history = findViewById(R.id.ic_history)
        ic_history?.setOnClickListener { v: View? -> showClearHistoryDialog(v) }

        historyListView = findViewById(R.id.history)

        historyStore = DatabaseHelper(this)
        sipList = ArrayList()
        historyList = ArrayList()

        // The loaded rows are reversed in place, so adapter position 0 holds the last row that
        // loadSips returned.
        sipList = historyStore!!.loadSips() as ArrayList<Sip>
        Collections.reverse(sipList)

        adapter = SipHistoryAdapter(sipList, this)
        adapter?.setOnItemClickListener(object : SipHistoryAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View?, position: Int) {
                setSelectedPosition(position)
                confirmNavigation()
            }
        })

        recyclerView?.adapter = adapter

        updateEmptyState()
    }

    /**
     * Runs after loading and after clearing. With no entries the placeholder shows and the
     * clear-history icon is hidden, since there is nothing to delete.
     */
    private fun updateEmptyState() {
        if (sipList.size == 0) {
            tv_no_data!!.visibility = View.VISIBLE
            ic_history!!.visibility = View.GONE
        } else {
            tv_no_data!!.visibility = View.GONE
            ic_history!!.visibility = View.VISIBLE
        }
    }

    private fun onBackClicked(v: View? ) {
        mode = 2
        confirmNavigation()
    }

    private fun confirmNavigation() {
        // Decide ad based on mode
        val adId = if (mode == 0) AdConstants.SIP_HISTORY_OPEN_INTER else AdConstants.SIP_HISTORY_BACK_INTER

        AdManager.showInterstitial(this, adId) {
            navigateAfterConfirm()
        }
    }

    /**
     * Runs from the ad callback; any mode other than 0 or 2 does nothing.
     */
    private fun navigateAfterConfirm() {
        when (mode) {
            0 -> {
                // Open details page
                val sip = sipList[selectedPosition]
                val prefs = getSharedPreferences("sip", MODE_PRIVATE)
                prefs.edit().apply {
                    putFloat("investmentAmount", sip.investment.toFloat())
                    putFloat("annualRate", sip.interest.toFloat())
                    putFloat("month", sip.months.toFloat())
                    putFloat("totalProfit", sip.totalProfit.toFloat())
                    putFloat("return", sip.totalReture.toFloat())
                    apply()
                }
                startActivity(Intent(applicationContext, SipDetailsActivity::class.java))
            }
            2 -> {
                // Back pressed
                finish()
            }
        }
    }



    /**
     * Yes clears the SIP table and both lists, refreshes the adapter and the empty state, and
     * calls onResume directly, which rewrites the "is_sunscribed" flag. No only closes the dialog.
     */
    private fun showClearHistoryDialog(v: View?) {
        val dialog = Dialog(this, R.style.CustomDialog)
        dialog.setContentView(R.layout.layout_delete_history)
        val btnNo = dialog.findViewById<Button>(R.id.btnDeleteNo)
        val btnYes = dialog.findViewById<Button>(R.id.btnDeleteYes)
        val textView = dialog.findViewById<TextView>(R.id.textview)
        textView.text = "Do you want to delete SIP Calculation History?"
        btnNo.setOnClickListener { v1: View? -> dialog.dismiss() }
        btnYes.setOnClickListener { v1: View? ->
            historyStore!!.clearSipTable()
            historyList.clear()
            sipList.clear()

            adapter!!.notifyDataSetChanged()
            updateEmptyState()
            onResume()
            dialog.dismiss()
        }
        dialog.show()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.sip_item, menu)

        // Loop through each item and tint its icon
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val icon = item.icon
            if (icon != null) {
                icon.mutate() // Avoid affecting other instances of the icon
                // SRC_ATOP keeps each icon's alpha shape and paints its visible pixels white.
                icon.setColorFilter(
                    resources.getColor(R.color.white),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }

        return true
    }

    /**
     * Only the delete item is handled here, with the same dialog as the history icon; other items
     * fall through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.delete -> {
                val dialog = Dialog(context, R.style.CustomDialog)
                dialog.setContentView(R.layout.layout_delete_history)

                val btnNo = dialog.findViewById<Button>(R.id.btnDeleteNo)
                val btnYes = dialog.findViewById<Button>(R.id.btnDeleteYes)
                val textView = dialog.findViewById<TextView>(R.id.textview)

                textView.text = "Do you want to delete SIP Calculation History?"

                btnNo.setOnClickListener { dialog.dismiss() }
                btnYes.setOnClickListener {
                    historyStore!!.clearSipTable()
                    historyList.clear()
                    sipList.clear()
                    adapter!!.notifyDataSetChanged()
                    updateEmptyState()
                    onResume()
                    dialog.dismiss()
                }

                dialog.show()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }



    /**
     * Called from the adapter's click listener before confirmNavigation, so navigateAfterConfirm
     * reads the tapped entry.
     */
    fun setSelectedPosition(p: Int) {
        this.selectedPosition = p
    }

    override fun onBackPressed() {
        mode = 2  // Set mode to 2 for back action
        confirmNavigation()
    }

    override fun onResume() {
        // Runs on every resume, including the direct calls after clearing, and stores false under
        // "is_sunscribed" before the superclass resume.
        preferences!!.putBoolean("is_sunscribed", false)

        super.onResume()
    }
}
