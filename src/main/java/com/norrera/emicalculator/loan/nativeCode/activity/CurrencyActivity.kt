/*
 * Shows a searchable list of currencies and saves the chosen one as a two-letter lowercase country
 * code under the "countrycode" preference. onCreate builds the preference store before setupViews.
 * setupViews creates the CurrencyManager before the adapter because the adapter's first list comes
 * from getCurrencies. Every change in the search field refilters the full cached list. The confirm
 * button stores the choice and then leaves through onBackPressed, so an interstitial is shown
 * whether or not a currency was picked.
 */
package com.norrera.emicalculator.loan.nativeCode.activity

import adapters.CurrencyAdapter
import ads.AdConstants
import ads.AdManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrera.emicalculator.loan.R
import com.norrera.emicalculator.loan.models.Currency
import com.norrera.emicalculator.loan.webview.Utils.currency.CurrencyManager
import emi.storage.IntentKeys
import emi.storage.PreferenceHelper
import utils.WindowInsetsHelper
import java.util.Locale

class CurrencyActivity : AppCompatActivity() {
    private var adapter: CurrencyAdapter? = null
    private var preferences: PreferenceHelper? = null
    private var currencyManager: CurrencyManager? = null

    private var searchField: EditText? = null
    private var recyclerView: RecyclerView? = null
    private var confirmButton: Button? = null

    /**
     * Cached result of CurrencyManager.loadCurrencies; a null or empty cache is reloaded on the
     * next getCurrencies call.
     */
    private var currencies: List<Currency>? = null

    var main: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        preferences = PreferenceHelper(this, "ThisAppPreference")
        setupViews()
    }

    /**
     * Always filters the complete list from getCurrencies rather than what the adapter currently
     * shows, so deleting characters from the query widens the results again.
     */
    fun filterCurrencies(query: String?) {
        val filtered = currencyManager!!.filterCurrencies(getCurrencies(), query)
        adapter!!.updateList(filtered)
    }

    /**
     * Needs currencyManager to be set already, which setupViews does just before the first call.
     */
    private fun getCurrencies(): List<Currency> {
        return if (currencies != null && currencies!!.size > 0) currencies!!
        else {
            currencies = currencyManager!!.loadCurrencies() as List<Currency>?
            currencies!!
        }
    }

    private fun setupViews() {
        confirmButton = findViewById(R.id.btn_confrim)

        WindowInsetsHelper.applyInsets(findViewById<View>(R.id.id_currency_main_layout))

        confirmButton?.setOnClickListener {
            val selected = adapter!!.selectedCurrency()
            if (selected != null) {
                // Takes the first two letters of the currency code, for example "INR" becomes "in"
                // and "USD" becomes "us"; HomeActivity compares this value with "in" to choose
                // between its GST and tax screens.
                val countryCode: String =
                    selected.currencyCode!!.substring(0, 2).lowercase(
                        Locale.getDefault()
                    )
                preferences!!.putString("countrycode", countryCode)
                if (!preferences!!.getBoolean("iscountryscreenshown", false)) {
                    preferences?.putBoolean("iscountryscreenshown", true)
                }
            }
            // Runs even when nothing is selected, so confirming always goes through the ad-gated
            // back path below.
            onBackPressed()
        }

        // Initialize manager and adapter
        currencyManager = CurrencyManager(this)
        adapter = CurrencyAdapter(this, getCurrencies())

        // RecyclerView setup
        recyclerView = findViewById(R.id.List)
        recyclerView!!.setLayoutManager(LinearLayoutManager(this))
        recyclerView!!.adapter = adapter
        recyclerView!!.isNestedScrollingEnabled = false

        // Search functionality
        searchField = findViewById(R.id.et_search)
        searchField!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                filterCurrencies(s.toString())
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    override fun onBackPressed() {
        AdManager.showInterstitial(
            this,
            AdConstants.CURRENCY_BACK_INTER
        ) {
            // When opened from the intro, Home is started explicitly and this screen finished,
            // instead of popping back to whatever was below it.
            if (intent.hasExtra(IntentKeys.IS_FROM_INTRO)) {
                // open Home and close this screen
                startActivity(
                    Intent(this, HomeActivity::class.java)
                )
                finish()
            } else {
                // default back behavior
                super.onBackPressed()
            }
        }
    }
}
