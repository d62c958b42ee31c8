/*
 * Runs the loan screens end to end. The calculate helper builds a fresh CalculateLoanActivity,
 * types the amount, rate and years, and taps the save button. The follow helper taps a view, idles
 * the main looper, checks which activity was started and builds that activity from the same
 * intent, so its extras carry over. Tests read the rupee-formatted results, the rows in
 * DatabaseHelper and the "emi" preferences. They also cover the history list, the chart and
 * amortisation table on the details screen, and the PDF and screenshot files written under the
 * first external media directory.
 */
package com.norrera.emicalculator.loan.nativeCode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.norrera.emicalculator.loan.R;
import com.norrera.emicalculator.loan.models.Emi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import emi.storage.DatabaseHelper;

/** The loan calculator, its history and its details, joined as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class LoanScreensTest {

    /**
     * setText replaces the field's whole text, so typing again overwrites the earlier value
     * instead of appending to it.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Runs the tasks already due on the main looper, so work posted by a click is done before the
     * next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a loan into a new calculator and taps Calculate. */
    private static CalculateLoanActivity calculate(String amount, String rate, String years) {
        CalculateLoanActivity calc = Robolectric.buildActivity(CalculateLoanActivity.class).setup().get();
        type(calc, R.id.principle_input, amount);
        type(calc, R.id.interest_input, rate);
        type(calc, R.id.years_input, years);
        // The save button both computes and stores the run, which is why the history below finds
        // one row after a single call.
        calc.findViewById(R.id.save_button).performClick();
        return calc;
    }

    /** Taps a view whose action waits for the ad, then follows the screen it starts. */
    private static <T extends Activity> T follow(Activity from, int id, Class<T> next) {
        // Without the idle, the started intent would not be recorded yet when it is read next.
        from.findViewById(id).performClick();
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing full class names fails early if the tap opened a different screen.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // Building from the same intent gives the new activity the extras it was started with.
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    @Test
    public void basicEmi() {
        // 100000 at 12% for 1 year: r = 0.01, EMI = 1000 * 1.01^12 / (1.01^12 - 1) = 8884.88;
        // 12 payments = 106618.56, of which 6618.56 is interest.
        CalculateLoanActivity calc = calculate("100000", "12", "1");
        assertEquals("Monthly EMI", text(calc, R.id.emi_label));
        assertEquals("₹8,884.88", text(calc, R.id.monthly_emi_value));
        assertEquals("₹6,618.56", text(calc, R.id.text_total_interest));
        assertEquals("₹106,618.56", text(calc, R.id.text_total_payment));
        assertEquals("₹100,000", text(calc, R.id.text_loan_amount));
        // a plain run fills no monthly payment, so no row shows one (it would read ₹0)
        assertFalse(calc.findViewById(R.id.text_emi_monthly).isShown());
        assertFalse(calc.findViewById(R.id.text_total_with_pmi).isShown());
    }

    @Test
    public void advancedExtraPaymentAndPmi() {
        CalculateLoanActivity calc = Robolectric.buildActivity(CalculateLoanActivity.class).setup().get();
        calc.findViewById(R.id.expand_toggle).performClick();
        assertEquals(View.VISIBLE, calc.findViewById(R.id.advanced_content).getVisibility());
        type(calc, R.id.principle_input, "90000");
        type(calc, R.id.interest_input, "12");
        type(calc, R.id.years_input, "1");
        type(calc, R.id.extra_payment_input, "1000");
        type(calc, R.id.property_price_input, "100000");
        type(calc, R.id.pmi_input, "0.5");
        calc.findViewById(R.id.save_button).performClick();

        // EMI 7996.39 + 1000 extra pays off in 10.59 months (11 payments): one month saved;
        // paid 95299.89 instead of 12 * 7996.39 = 95956.68, so 656.79 of interest is saved.
        assertEquals("1 month", text(calc, R.id.text_months_remaining));
        assertEquals("₹656.79", text(calc, R.id.text_interest_saved));
        // PMI 0.5% of 90000 a year = 37.5 a month, charged while the balance is above 80% of
        // the price: only the first month (81903.61 left after it).
        assertEquals("Monthly PMI", text(calc, R.id.emi_label));
        assertEquals("₹37.5", text(calc, R.id.monthly_emi_value));
        // The total payment is the 95299.89 paid with the extra plus one 37.5 PMI charge: 95299.89
        // + 37.5 = 95337.39.
        assertEquals("₹95,337.39", text(calc, R.id.text_total_payment));
        // 7996.39 + 1000 + 37.5, PMI counted once
        assertEquals("₹9,033.89", text(calc, R.id.text_total_with_pmi));
        assertTrue(calc.findViewById(R.id.text_total_with_pmi).isShown());
        // The displayed monthly figure is also written to the "emi" preferences as a float, hence
        // the tolerance.
        assertEquals(37.5f, calc.getSharedPreferences("emi", 0).getFloat("emiMonthly", 0), 0.001);
    }

    @Test
    public void extraPaymentAloneShowsTheMonthlyEmi() {
        CalculateLoanActivity calc = calculate("100000", "12", "1");
        type(calc, R.id.extra_payment_input, "1000");
        // A second tap on the same screen saves a second run, so index 1 below is this run's row,
        // with the extra included.
        calc.findViewById(R.id.save_button).performClick();

        // 8884.88 + 1000 extra, and no PMI note
        assertEquals("Monthly EMI", text(calc, R.id.emi_label));
        assertEquals("₹9,884.88", text(calc, R.id.monthly_emi_value));
        assertFalse(calc.findViewById(R.id.pmi_note).isShown());
        // totalEmi is stored as text, with no grouping and no currency sign.
        assertEquals("9884.88", ((Emi) new DatabaseHelper(calc).loadEmis().get(1)).totalEmi);
    }

    @Test
    public void decimalYearsAndLonePointsAreRead() {
        CalculateLoanActivity calc = calculate("100000", "12", "1.5");
        // 1.5 years gives 18 months, so "." in the month field adds no months and "." in the extra
        // field adds nothing to the EMI.
        type(calc, R.id.month_input, ".");
        type(calc, R.id.extra_payment_input, ".");
        calc.findViewById(R.id.save_button).performClick();

        // 18 months at 1 %: 100000 * 0.01 * 1.01^18 / (1.01^18 - 1) = 6098.20
        assertEquals("₹6,098.2", text(calc, R.id.monthly_emi_value));
        assertEquals("6098.2", ((Emi) new DatabaseHelper(calc).loadEmis().get(1)).totalEmi);
    }

    @Test
    public void aRunWithoutMonthlyFigureSavesNoStaleOne() {
        CalculateLoanActivity calc = calculate("100000", "12", "1");
        // Only property tax is filled in the advanced section, and that gives this run no monthly
        // figure.
        calc.findViewById(R.id.expand_toggle).performClick();
        type(calc, R.id.property_tax_input, "1200");
        calc.findViewById(R.id.save_button).performClick();

        // The shown monthly value drops to ₹0 instead of keeping 8,884.88 from the run before.
        assertEquals("₹0", text(calc, R.id.monthly_emi_value));
        // the newest row must not keep the previous run's 8884.88
        assertEquals("0", ((Emi) new DatabaseHelper(calc).loadEmis().get(1)).totalEmi);
    }

    @Test
    public void emptyAmountIsRefused() {
        CalculateLoanActivity calc = calculate("", "12", "1");
        // An empty amount sets the layout's error and stops before anything is computed or stored.
        assertEquals("Please enter Amount", ((TextInputLayout) calc.findViewById(R.id.amount_layout)).getError().toString());
        assertEquals("₹0", text(calc, R.id.monthly_emi_value));
        assertTrue(new DatabaseHelper(calc).loadEmis().isEmpty());
    }

    @Test
    public void historyRowOpensItsDetails() {
        CalculateLoanActivity calc = calculate("100000", "12", "1");
        // Reset empties the "emi" preferences but leaves the saved history row, which the list
        // below still shows.
        calc.findViewById(R.id.reset).performClick();
        assertEquals(0, calc.getSharedPreferences("emi", 0).getAll().size());

        LoanHistoryActivity history = follow(calc, R.id.history_input, LoanHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.rv_history);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, history.findViewById(R.id.tv_nodata).getVisibility());
        // Idling first lets pending work run, so that a view holder exists for row 0.
        idle();
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // The amount is shown as the raw stored string, without grouping.
        assertEquals("100000", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());

        row.performClick();
        idle();
        Intent intent = shadowOf(history).getNextStartedActivity();
        LoanDetailsActivity details = Robolectric.buildActivity(LoanDetailsActivity.class, intent).setup().get();
        assertEquals("₹100,000", text(details, R.id.loanAmountText));
        assertEquals("12 %", text(details, R.id.interestText));
        // One year is shown as 12 months.
        assertEquals("12", text(details, R.id.monthText));
        assertEquals("Monthly EMI", text(details, R.id.emiLabelText));
        // The details screen rounds to whole rupees: 8884.88 becomes ₹8,885 and 106618.56 becomes
        // ₹106,619, while the calculator shows paise.
        assertEquals("₹8,885", text(details, R.id.emiMonthlyText));
        assertEquals("₹106,619", text(details, R.id.totalPaymentText));
    }

    @Test
    public void amortisationTableRows() {
        LoanDetailsActivity details = follow(calculate("100000", "12", "1"), R.id.details, LoanDetailsActivity.class);
        // The chart panel shows by default; the details radio button swaps it for the table panel.
        assertEquals(View.VISIBLE, details.findViewById(R.id.fl_chart).getVisibility());
        details.findViewById(R.id.rb_details).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.fl_detail_chart).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.fl_chart).getVisibility());

        ListView table = details.findViewById(R.id.recycler);
        // The table has one row per month, so one year gives 12 rows.
        assertEquals(12, table.getAdapter().getCount());
        // month 1: interest 1% of 100000 = 1000, principal 8884.88 - 1000, balance kept whole
        View first = table.getAdapter().getView(0, null, table);
        assertEquals("1", ((TextView) first.findViewById(R.id.no)).getText().toString());
        assertEquals("7884.88", ((TextView) first.findViewById(R.id.principal)).getText().toString());
        assertEquals("1000", ((TextView) first.findViewById(R.id.interest)).getText().toString());
        // 100000 - 7884.88 = 92115.12, shown as 92115.
        assertEquals("92115", ((TextView) first.findViewById(R.id.balance)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the table is drawn into a bitmap on a worker thread
    public void savePdfWritesTheSheet() throws Exception {
        // Registers a mounted external storage directory, so getExternalMediaDirs has somewhere to
        // write.
        ShadowEnvironment.setExternalStorageState(ShadowEnvironment.addExternalDir("sdcard"), Environment.MEDIA_MOUNTED);
        LoanDetailsActivity details = follow(calculate("100000", "12", "1"), R.id.details, LoanDetailsActivity.class);
        details.findViewById(R.id.rb_details).performClick();
        idle();
        for (int run = 1; run <= 2; run++) { // the second export reuses the table's header
            // Clearing toasts before each export lets the loop below wait only for this run's
            // toast.
            ShadowToast.reset();
            details.findViewById(R.id.ic_savePDF).performClick();
            // The PDF is made on a worker thread, so the test polls up to 400 × 50 ms = 20 s and
            // idles the looper each time, letting the toast appear.
            for (int i = 0; i < 400 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals("export " + run, "PDF Generated successfully!", ShadowToast.getTextOfLatestToast());
        }
        File[] pdfs = new File(details.getExternalMediaDirs()[0], "PDFs")
                .listFiles((d, name) -> name.startsWith("EMI_loan_Sheet_") && name.endsWith(".pdf"));
        // After both exports only one file matches the name pattern, so the second export does not
        // add a file beside the first.
        assertEquals(1, pdfs.length);
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(pdfs[0])) {
            assertEquals(4, in.read(head));
        }
        // A PDF file begins with the ASCII bytes %PDF.
        assertEquals("%PDF", new String(head, "US-ASCII"));
    }

    @Test
    @Config(qualifiers = "de-rDE") // the device's locale writes decimals with a comma
    public void commaLocaleKeepsTheDecimalsOfChartAndTable() {
        LoanDetailsActivity details = follow(calculate("100000", "12", "1"), R.id.details, LoanDetailsActivity.class);
        // A plain Canvas lets Robolectric record, in order, the text the chart draws.
        Canvas canvas = new Canvas();
        details.findViewById(R.id.emi_pie_chart).draw(canvas);
        // 100000 principal and 6618.56 interest of 106618.56
        assertEquals("93,8 %", shadowOf(canvas).getDrawnTextEvent(0).text);
        assertEquals("6,2 %", shadowOf(canvas).getDrawnTextEvent(2).text);

        ListView table = details.findViewById(R.id.recycler);
        View first = table.getAdapter().getView(0, null, table);
        // The table cell still uses a point, so its format does not follow the device locale.
        assertEquals("7884.88", ((TextView) first.findViewById(R.id.principal)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSendsAScreenshot() throws Exception {
        ShadowEnvironment.setExternalStorageState(ShadowEnvironment.addExternalDir("sdcard"), Environment.MEDIA_MOUNTED);
        CalculateLoanActivity calc = calculate("100000", "12", "1");
        idle();
        // The zoom button saves a screenshot under Screenshot and starts a share chooser that
        // carries it.
        calc.findViewById(R.id.zoom_input).performClick();

        Intent chooser = shadowOf(calc).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI has the package-based file provider authority, and its last segment is
        // the saved file's name.
        assertEquals(calc.getPackageName() + ".fileprovider", image.getAuthority());
        File[] shots = new File(calc.getExternalMediaDirs()[0], "Screenshot").listFiles();
        assertEquals(1, shots.length);
        assertEquals(shots[0].getName(), image.getLastPathSegment());
        try (InputStream in = new FileInputStream(shots[0])) {
            assertEquals(0xFF, in.read()); // JPEG
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void clearHistoryEmptiesTheList() {
        LoanHistoryActivity history = follow(calculate("100000", "12", "1"), R.id.history_input, LoanHistoryActivity.class);
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.rv_history)).getAdapter().getItemCount());

        // The clear icon asks first. OK in its dialog empties the list, shows the no-data text,
        // hides the icon and deletes the stored rows.
        history.findViewById(R.id.ic_history).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();

        assertEquals(0, ((RecyclerView) history.findViewById(R.id.rv_history)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_nodata).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.ic_history).getVisibility());
        assertTrue(new DatabaseHelper(history).loadEmis().isEmpty());
    }

    @Test
    public void historyMenuClearsTheHistory() {
        // The run is saved by a calculator built here and never followed, so the history screen
        // loads it from the database alone.
        calculate("100000", "12", "1");
        LoanHistoryActivity history = Robolectric.buildActivity(LoanHistoryActivity.class).setup().get();
        assertNotNull(history.getSupportActionBar());
        idle();
        // Idling first lets the options menu be created; the support action bar is the Toolbar
        // with appcompat's action_bar id.
        Toolbar bar = history.findViewById(androidx.appcompat.R.id.action_bar);
        // performIdentifierAction returns true only when an item with that id exists and its
        // action was handled.
        assertTrue(bar.getMenu().performIdentifierAction(R.id.clear_history, 0));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(new DatabaseHelper(history).loadEmis().isEmpty());
    }
}
