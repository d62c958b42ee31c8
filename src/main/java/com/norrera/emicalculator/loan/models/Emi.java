/*
 * Holds either one saved EMI calculation or one month of an amortisation table, and every value is
 * a string. Which fields are filled depends on that use. History rows read principle, interest,
 * month, totalPayment and time. Table rows read month, principle, interest and balance.
 */
package com.norrera.emicalculator.loan.models;

/**
 * One saved EMI calculation (history, DatabaseHelper) or one month of the amortisation table
 * (EmiDetailsFragment). Every value is kept as text.
 */
public class Emi {
    public String principle;
    public String interest;
    public String month;
    public String totalEmi;
    public String totalInterest;
    public String totalPayment;
    public String time;
    /**
     * Filled in table rows, where it is the balance left after that month. EmiListAdapter shows it
     * beside month, principle and interest.
     */
    public String balance;
    public String isAdvance;

    public String extraMonthly;
    public String propertyTax;
    public String propertyInsurance;
    public String otherFee;
    public String propertyPrice;
    public String pmi;

    public String monthlypaymentwithpmi;
    public String monthlywithoutpmi;
    public String monthlypmi;
    public String annualpayment;
    public String mortageconstant;
    public String intrestsaving;
    public String payoffearlyby;

    /**
     * The setters only assign. Nothing is parsed or checked, so any text, null included, is stored
     * as given.
     */
    public void setExtraMonthly(String extraMonthly) {
        this.extraMonthly = extraMonthly;
    }

    public void setPropertyTax(String propertyTax) {
        this.propertyTax = propertyTax;
    }

    public void setPropertyInsurance(String propertyInsurance) {
        this.propertyInsurance = propertyInsurance;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public void setPropertyPrice(String propertyPrice) {
        this.propertyPrice = propertyPrice;
    }

    public void setPMI(String pmi) {
        this.pmi = pmi;
    }
}
