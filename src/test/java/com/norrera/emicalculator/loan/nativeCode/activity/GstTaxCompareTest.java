/*
 * Exercises three calculator screens through their views: GST, plain tax and a two-loan
 * comparison. Before each test, setUp stores the country code "us", and the results are expected
 * with a "$" sign under that setting. Each test builds a fresh activity, fills fields with the
 * type helper borrowed from SipCalculatorTest, taps the calculate button and reads result texts
 * back with text. The missing-input tests read the TextInputLayout error through the local error
 * helper and check that the result area stays hidden.
 */
package com.norrera.emicalculator.loan.nativeCode.activity;

import static com.norrera.emicalculator.loan.nativeCode.activity.SipCalculatorTest.text;
import static com.norrera.emicalculator.loan.nativeCode.activity.SipCalculatorTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.norrera.emicalculator.loan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GST, tax and loan-comparison calculators, opened as the home screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class GstTaxCompareTest {

    @Before
    public void setUp() {
        // commit rather than apply writes the preference synchronously, so the activity built
        // right after reads the stored value.
        RuntimeEnvironment.getApplication().getSharedPreferences("ThisAppPreference", 0).edit()
                .putString("countrycode", "us").commit();
    }

    /**
     * 1,180 with GST in it (inclusive, the default) at 18 %: 1180 - 1180 * 100 / 118 = 180, amount 1000,
     * total 1180; 1000 with GST on top (exclusive): GST 180, total 1180.
     */
    @Test
    public void gstIsTakenOutOrAdded() {
        CalculateGSTActivity gst = Robolectric.buildActivity(CalculateGSTActivity.class).setup().get();
        type(gst, R.id.initialAmountInput, "1,180");
        type(gst, R.id.gstRateInput, "18");
        gst.findViewById(R.id.calculateButton).performClick();
        assertEquals(View.VISIBLE, gst.findViewById(R.id.resultLayout).getVisibility());
        assertEquals("$1,000", text(gst, R.id.baseAmountText));
        assertEquals("18", text(gst, R.id.gstRateText));
        assertEquals("$180", text(gst, R.id.gstAmountText));
        assertEquals("$1,180", text(gst, R.id.totalAmountText));
        // The breakdown shows half the rate and half the GST: 18 / 2 = 9 and 180 / 2 = 90.
        assertEquals("(9%) = $90", text(gst, R.id.gstBreakdownText));

        // Only the mode and the amount change here; the 18 % rate typed earlier stays in its
        // field.
        gst.findViewById(R.id.exclusiveRadio).performClick();
        type(gst, R.id.initialAmountInput, "1000");
        gst.findViewById(R.id.calculateButton).performClick();
        assertEquals("$1,000", text(gst, R.id.baseAmountText));
        assertEquals("$180", text(gst, R.id.gstAmountText));
        assertEquals("$1,180", text(gst, R.id.totalAmountText));
        // In exclusive mode the same half breakdown is expected in the alternate text view.
        assertEquals("(9%) = $90", text(gst, R.id.gstBreakdownTextAlt));

        // a lone decimal point reads as nothing
        type(gst, R.id.initialAmountInput, ".");
        gst.findViewById(R.id.calculateButton).performClick();
        // The total reads $0, so the "." input is accepted instead of being refused like an empty
        // field.
        assertEquals("$0", text(gst, R.id.totalAmountText));
    }

    @Test
    public void gstAsksForTheAmount() {
        CalculateGSTActivity gst = Robolectric.buildActivity(CalculateGSTActivity.class).setup().get();
        type(gst, R.id.gstRateInput, "18");
        gst.findViewById(R.id.calculateButton).performClick();
        // Validation stops before any result is shown, so the layout keeps its initial GONE
        // visibility.
        assertEquals("Please enter Initial Amount", error(gst.findViewById(R.id.initialAmountLayout)));
        assertEquals(View.GONE, gst.findViewById(R.id.resultLayout).getVisibility());
    }

    /** 2,100 with 5 % tax in it (inclusive, the default): tax 100, amount 2000; 2000 with 5 % on top: total 2100. */
    @Test
    public void taxResultIsShown() {
        CalculateTaxActivity tax = Robolectric.buildActivity(CalculateTaxActivity.class).setup().get();
        assertEquals(View.GONE, tax.findViewById(R.id.result_container).getVisibility());
        type(tax, R.id.initial_amount_edittext, "2,100");
        type(tax, R.id.tax_amount_edittext, "5");
        tax.findViewById(R.id.calculate_button).performClick();
        assertEquals(View.VISIBLE, tax.findViewById(R.id.result_container).getVisibility());
        assertEquals("$2,000", text(tax, R.id.principal_amount_text));
        assertEquals("$100", text(tax, R.id.taxamt_text));
        assertEquals("5", text(tax, R.id.percentage_text));
        assertEquals("$2,100", text(tax, R.id.totalamt_text));
        // The breakdown halves both figures: 5 / 2 = 2.5 % and 100 / 2 = 50.
        assertEquals("(2.5%) = $50", text(tax, R.id.tv_tax_result));

        // Only the mode and the amount change; the 5 % rate stays in its field from the first run.
        tax.findViewById(R.id.exclusive_radiobutton).performClick();
        type(tax, R.id.initial_amount_edittext, "2000");
        tax.findViewById(R.id.calculate_button).performClick();
        assertEquals("$2,000", text(tax, R.id.principal_amount_text));
        assertEquals("$100", text(tax, R.id.taxamt_text));
        assertEquals("$2,100", text(tax, R.id.totalamt_text));
    }

    @Test
    public void taxAsksForTheRate() {
        CalculateTaxActivity tax = Robolectric.buildActivity(CalculateTaxActivity.class).setup().get();
        type(tax, R.id.initial_amount_edittext, "2000");
        tax.findViewById(R.id.calculate_button).performClick();
        // The amount is filled and the rate is not, so the error goes to the rate's layout and
        // nothing is shown.
        assertEquals("Please enter Tax Amount", error(tax.findViewById(R.id.tax_amt_layout)));
        assertEquals(View.GONE, tax.findViewById(R.id.result_container).getVisibility());
    }

    /**
     * 100000 for 12 months at 12 % and for 24 months at 10 %, shown with "isformatnormal" off (1.234
     * grouping): EMI = P r (1+r)^n / ((1+r)^n - 1) = 8884.88 and 4614.49, totals 106618.55 and 110747.82.
     */
    @Test
    public void twoLoansAreCompared() {
        // This is set before the activity is built, so the screen starts with the flag off. The
        // figures then group thousands with a dot and are rounded to whole units.
        RuntimeEnvironment.getApplication().getSharedPreferences("ThisAppPreference", 0).edit()
                .putBoolean("isformatnormal", false).commit();
        CompareLoanActivity compare = Robolectric.buildActivity(CompareLoanActivity.class).setup().get();
        type(compare, R.id.et_amount1, "100000");
        type(compare, R.id.et_amount2, "100000");
        type(compare, R.id.et_rate1_loan, "12");
        type(compare, R.id.et_rate2_loan, "10");
        type(compare, R.id.et_month1, "12");
        type(compare, R.id.et_month2, "24");
        compare.findViewById(R.id.btnCalculate).performClick();
        assertEquals(View.VISIBLE, compare.findViewById(R.id.resultLayout).getVisibility());
        assertEquals("$8.885", text(compare, R.id.result_emi_loan1));
        assertEquals("$4.614", text(compare, R.id.result_emi_loan2));
        // Each difference is the gap between the two loans, whichever is larger, taken before
        // rounding. For example, 8884.88 - 4614.49 = 4270.39 shows as $4.270, while 8.885 - 4.614
        // would give 4.271.
        assertEquals("$4.270", text(compare, R.id.result_emi_diff));
        // Interest is the total minus the principal: 106618.55 - 100000 = 6618.55 and 110747.82 -
        // 100000 = 10747.82, a gap of 4129.27.
        assertEquals("$6.619", text(compare, R.id.result_interest_loan1));
        assertEquals("$10.748", text(compare, R.id.result_interest_loan2));
        assertEquals("$4.129", text(compare, R.id.result_interest_diff));
        assertEquals("$106.619", text(compare, R.id.result_total_loan1));
        assertEquals("$110.748", text(compare, R.id.result_total_loan2));
        assertEquals("$4.129", text(compare, R.id.result_total_diff));

        // Tapping the result panel hides it and clears the inputs, as the empty first amount
        // shows.
        compare.findViewById(R.id.resultLayout).performClick();
        assertEquals(View.GONE, compare.findViewById(R.id.resultLayout).getVisibility());
        assertEquals("", text(compare, R.id.et_amount1));
    }

    /** At 0 % the EMI is the principal over the months; a lone decimal point reads as 0. */
    @Test
    public void compareAtZeroRate() {
        CompareLoanActivity compare = Robolectric.buildActivity(CompareLoanActivity.class).setup().get();
        type(compare, R.id.et_amount1, "12000");
        type(compare, R.id.et_amount2, "12000");
        type(compare, R.id.et_rate1_loan, "0");
        type(compare, R.id.et_rate2_loan, ".");
        type(compare, R.id.et_month1, "12");
        type(compare, R.id.et_month2, "24");
        compare.findViewById(R.id.btnCalculate).performClick();
        // 12000 / 12 = 1000 and 12000 / 24 = 500. With no interest each total equals the
        // principal, so the interest gap is $0. Without the "isformatnormal" override, thousands
        // are grouped with a comma.
        assertEquals("$1,000", text(compare, R.id.result_emi_loan1));
        assertEquals("$500", text(compare, R.id.result_emi_loan2));
        assertEquals("$0", text(compare, R.id.result_interest_diff));
        assertEquals("$12,000", text(compare, R.id.result_total_loan2));
    }

    @Test
    public void compareFocusesTheFirstEmptyField() {
        CompareLoanActivity compare = Robolectric.buildActivity(CompareLoanActivity.class).setup().get();
        type(compare, R.id.et_amount1, "100000");
        // Only the first amount is filled. Validation stops at the second amount, which comes
        // before the empty rates and months, and moves the focus there.
        compare.findViewById(R.id.btnCalculate).performClick();
        assertEquals("Please enter Amount", error(compare.findViewById(R.id.layoutAmount2)));
        assertTrue(compare.findViewById(R.id.et_amount2).isFocused());
    }

    /**
     * TextInputLayout.getError returns null when no error is set, so this throws and fails the
     * test if validation set none.
     */
    private static String error(View layout) {
        return ((TextInputLayout) layout).getError().toString();
    }
}
