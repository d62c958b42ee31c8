/*
 * Drives the SIP calculator through typed inputs and button clicks, then checks the amounts it
 * formats, the rows it saves through DatabaseHelper, its history list, its details screen and its
 * PDF export. Each test begins from setUp, which stores the "us" country code and builds a fresh
 * calculator, so amounts are formatted in dollars. Screens are followed the way the app starts
 * them, through open(), which reads the intent the last screen recorded and builds the next screen
 * from it. The static helpers type and text are package-visible.
 */
package com.norrera.emicalculator.loan.nativeCode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.norrera.emicalculator.loan.R;
import com.norrera.emicalculator.loan.models.Sip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import emi.storage.DatabaseHelper;

/** The SIP calculator, its details (growth table, PDF) and its history, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SipCalculatorTest {
    /**
     * A fresh calculator is built before every test.
     */
    private CalculateSipActivity sip;

    @Before
    public void setUp() {
        // The "us" country code is stored before the screen is built, which makes it format
        // amounts with "$" and commas.
        RuntimeEnvironment.getApplication().getSharedPreferences("ThisAppPreference", 0).edit()
                .putString("countrycode", "us").commit();
        // Built after the country code is stored, so the first render already uses it.
        sip = Robolectric.buildActivity(CalculateSipActivity.class).setup().get();
    }

    /** 1000 a month at 12 % for 1 year: i = 0.01, ((1.01^13 - 1) / 0.01) * 1000 - 1000 = 12809.33. */
    private void calculate() {
        type(sip, R.id.monthly, "1000");
        type(sip, R.id.rate, "12");
        type(sip, R.id.years, "1");
        // The calculate button has the id "clear".
        sip.findViewById(R.id.clear).performClick();
    }

    @Test
    public void calculationMatchesTheHandWorkedValue() {
        calculate();
        // The investements field shows the monthly instalment.
        assertEquals("$1,000", text(sip, R.id.investements));
        assertEquals("$12,809", text(sip, R.id.returns));
        // 1000 a month for 12 months gives 12000 invested.
        assertEquals("$12,000", text(sip, R.id.invested));
        // The profit is the return minus the amount invested: 12809 - 12000 = 809.
        assertEquals("$809", text(sip, R.id.Profits));
        assertEquals(View.VISIBLE, sip.findViewById(R.id.btnDetails).getVisibility());
    }

    /** At 0 % the instalments only add up: 1000 for 12 months returns 12000; a lone point reads as 0 months. */
    @Test
    public void zeroRateReturnsTheInstalments() {
        type(sip, R.id.monthly, "1000");
        type(sip, R.id.rate, "0");
        type(sip, R.id.years, "1");
        // A lone "." in the months field must not break the calculation.
        type(sip, R.id.months, ".");
        sip.findViewById(R.id.clear).performClick();
        assertEquals("$12,000", text(sip, R.id.returns));
        assertEquals("$0", text(sip, R.id.Profits));
        // The first saved row stores its total return as the text of a double.
        assertEquals("12000.0", ((Sip) new DatabaseHelper(sip).loadSips().get(0)).totalReture);
    }

    @Test
    public void emptyMonthlyInvestmentIsReported() {
        type(sip, R.id.rate, "12");
        sip.findViewById(R.id.clear).performClick();
        assertEquals("Please enter Monthly Investment",
                ((TextInputLayout) sip.findViewById(R.id.monthlyLayout)).getError().toString());
        // The failed calculation leaves the result at zero and saves nothing.
        assertEquals("$0", text(sip, R.id.returns));
        assertTrue(new DatabaseHelper(sip).loadSips().isEmpty());
    }

    @Test
    public void historyRowIsSavedAndOpensInTheDetails() {
        calculate();
        sip.findViewById(R.id.btn_Reset).performClick(); // clears the "sip" preferences the details read
        sip.findViewById(R.id.ic_history).performClick();
        SipHistoryActivity history = open(sip, SipHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // Only the one calculation run by this test is listed.
        assertEquals(1, list.getChildCount());
        assertEquals("1000", text(list.getChildAt(0), R.id.sip_history_investment));
        // The history row shows the stored return as a double string, not the formatted amount.
        assertEquals("12809.0", text(list.getChildAt(0), R.id.sip_history_value));

        list.getChildAt(0).performClick();
        SipDetailsActivity details = open(history, SipDetailsActivity.class);
        assertEquals("$1,000", text(details, R.id.investment));
        // The rate and the month count are read back from the history row, because the reset
        // cleared the preferences.
        assertEquals("12 %", text(details, R.id.input_annual_rate));
        assertEquals("12", text(details, R.id.input_month));
        assertEquals("$809", text(details, R.id.profit));
    }

    /** Deposit, then a month's interest at 1 %, rounded: 1000 -> 1010, 2010 -> 2030, ... 12684 -> 12811. */
    @Test
    public void growthTableHasOneRowPerMonth() {
        calculate();
        sip.findViewById(R.id.btnDetails).performClick();
        SipDetailsActivity details = open(sip, SipDetailsActivity.class);
        ListAdapter rows = ((ListView) details.findViewById(R.id.recycler)).getAdapter();
        // A 1-year plan gives 12 monthly rows.
        assertEquals(12, rows.getCount());
        View first = rows.getView(0, null, null);
        assertEquals("1", text(first, R.id.sip_month));
        assertEquals("1000.0", text(first, R.id.sip_deposit));
        // 1 % of the first 1000 deposit gives 10.
        assertEquals("10.0", text(first, R.id.sip_interest));
        assertEquals("1010.0", text(first, R.id.sip_balance));
        // Month 2 is 1010 + 1000 = 2010, and adding 1 % gives 2030.1, rounded to 2030.
        assertEquals("2030.0", text(rows.getView(1, null, null), R.id.sip_balance));
        assertEquals("12811.0", text(rows.getView(11, null, null), R.id.sip_balance));
    }

    @Test
    public void optionsButtonWritesTheSipPdf() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard"); // a device with external storage
        calculate();
        sip.findViewById(R.id.btnDetails).performClick();
        SipDetailsActivity details = open(sip, SipDetailsActivity.class);
        for (int run = 1; run <= 2; run++) { // the second export reuses the table's header
            ShadowToast.reset();
            details.findViewById(R.id.ly_options).performClick();
            // The wait is capped at 600 rounds of 50 ms, about 30 seconds, and it stops at the
            // first toast.
            for (int i = 0; i < 600 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(50); // the sheet is written on a worker thread that reports on the main thread
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("export " + run, "PDF Generated successfully!", ShadowToast.getTextOfLatestToast());
        }
        // Only files with a timestamped SIP_Sheet name count, so other PDFs in the folder are
        // ignored.
        File[] pdfs = new File(details.getExternalMediaDirs()[0], "PDFs")
                .listFiles((dir, name) -> name.matches("SIP_Sheet_\\d{4}-\\d\\d-\\d\\d_\\d\\d_\\d\\d\\.pdf"));
        // Both exports together have to leave exactly one matching file.
        assertEquals(1, pdfs.length);
        byte[] bytes = Files.readAllBytes(pdfs[0].toPath());
        // Every PDF file starts with the "%PDF" signature.
        assertEquals("%PDF", new String(bytes, 0, 4, "US-ASCII"));
    }

    @Test
    public void deleteEmptiesTheSipHistory() {
        calculate();
        sip.findViewById(R.id.ic_history).performClick();
        SipHistoryActivity history = open(sip, SipHistoryActivity.class);
        history.findViewById(R.id.ic_history).performClick();
        // The delete prompt is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete SIP Calculation History?", text(dialog.findViewById(R.id.textview)));
        dialog.findViewById(R.id.btnDeleteYes).performClick();
        // Confirming the prompt empties the table and shows the "no data" view.
        assertTrue(new DatabaseHelper(history).loadSips().isEmpty());
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /**
     * Sets the text directly, without simulated key presses.
     */
    static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Looks the view up on the activity and returns its text.
     */
    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /**
     * Looks the view up under the given parent, which lets list rows be read.
     */
    static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Lets the ad step run, then starts the screen that `from` asked for, with its intent. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Runs the tasks posted on the main looper so the pending start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when the previous screen started some other screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the tasks the new screen posted while it started.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
