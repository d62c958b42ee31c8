/*
 * Loads the currency list from the app's assets through CurrencyManager and checks its search. A
 * query can match a country name, a currency code or a symbol, ignoring case and surrounding
 * spaces. An empty query returns the full list, and a query with no match returns an empty one. A
 * missing asset makes AssetReader return null.
 */
package com.norrera.emicalculator.loan.webview.Utils.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.norrera.emicalculator.loan.models.Currency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CurrencyManagerTest {

    /**
     * Each test gets a new manager built on the Robolectric application.
     */
    private final CurrencyManager manager = new CurrencyManager(RuntimeEnvironment.getApplication());

    @Test
    public void loadsTheAssetAndFiltersByNameCodeAndSymbol() {
        List all = manager.loadCurrencies();
        assertTrue(all.size() > 30);

        // The spaces and the lower case in " india " still match "India".
        List byName = manager.filterCurrencies(all, " india ");
        assertEquals(1, byName.size());
        Currency india = (Currency) byName.get(0);
        assertEquals("INR", india.currencyCode);
        assertEquals("₹", india.currencySymbol);

        // A lower-case code finds "GBP".
        List byCode = manager.filterCurrencies(all, "gbp");
        assertEquals("United Kingdom", ((Currency) byCode.get(0)).countryName);
        assertEquals(1, byCode.size());

        // Every currency matching the euro sign has to be EUR.
        for (Object c : manager.filterCurrencies(all, "€")) {
            assertEquals("EUR", ((Currency) c).currencyCode);
        }
        assertTrue(manager.filterCurrencies(all, "€").size() > 5);
        // An empty query has to give back a list equal to the input.
        assertEquals(all, manager.filterCurrencies(all, ""));
        assertTrue(manager.filterCurrencies(all, "zzz").isEmpty());
    }

    @Test
    public void missingAssetGivesNull() {
        // The path names no existing asset.
        assertNull(new AssetReader().readAssetFile(RuntimeEnvironment.getApplication(), "data/none.json"));
    }
}
