package com.norrera.emicalculator.loan.models;

/**
 * One saved SIP calculation (history, DatabaseHelper) or one month of the SIP growth table
 * (SipFragment). Every value is kept as text.
 */
public class Sip {
    /**
     * Fields not set stay null. Only investment and interest have setters.
     */
    public String investment;
    public String interest;
    public String months;
    public String totalProfit;
    public String totalReture;
    public String time;
    public String startBalance;
    public String endBalance;

    public void setInvestment(String investment) {
        this.investment = investment;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }
}
