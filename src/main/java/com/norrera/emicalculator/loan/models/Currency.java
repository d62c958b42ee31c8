package com.norrera.emicalculator.loan.models;

/**
 * A country and its currency, as read by Gson from assets/data/currency.json.
 */
public class Currency {
    /**
     * Gson maps JSON keys by field name. A renamed field simply stays null, with no parse error.
     */
    public String countryName;
    public String currencyCode;
    public String currencySymbol;
}
