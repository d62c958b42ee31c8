/*
 * Loads the currency list from a bundled JSON asset and narrows it by a search text.
 * loadCurrencies turns the asset text into Currency objects with Gson, and filterCurrencies then
 * keeps those whose country name, code or symbol contains the search text, trimmed and ignoring
 * case.
 */
package com.norrera.emicalculator.loan.webview.Utils.currency;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrera.emicalculator.loan.models.Currency;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CurrencyManager {

    private Context context;
    private AssetReader assetReader = new AssetReader();

    public CurrencyManager(Context context) {
        this.context = context;
    }

    public List loadCurrencies() {
        String json = assetReader.readAssetFile(context, "data/currency.json");
        // When the asset reader gives no text, no parsing happens and the caller gets null instead
        // of an empty list.
        if (json == null) return null;

        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the generic element type, so Gson builds
        // Currency objects rather than plain maps.
        Type type = new TypeToken<List<Currency>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public List filterCurrencies(List list, String text) {
        // Only null or empty text returns the same list object; text made of spaces passes this
        // check, trims to empty in containsIgnoreCase, and so copies every currency into a new
        // list.
        if (isBlank(text)) {
            return list;
        }

        List filteredList = new ArrayList();
        for (Currency currency : (List<Currency>) list) {
            if (containsIgnoreCase(currency.countryName, text) || containsIgnoreCase(currency.currencyCode, text) || containsIgnoreCase(currency.currencySymbol, text)) {
                filteredList.add(currency);
            }
        }
        return filteredList;
    }

    /**
     * Both sides are trimmed, with null turned into empty, before lower-casing, so a null field
     * matches only a search that trims to empty.
     */
    private boolean containsIgnoreCase(String str, String searchString) {
        return normalize(str).toLowerCase().contains(normalize(searchString).toLowerCase());
    }

    public static boolean isBlank(String str) {
        return str == null || str.length() == 0;
    }

    public static String normalize(String str) {
        return str != null ? str.trim() : "";
    }


}
