/*
 * Shows a loan's cost breakdown read from the "emi" shared preferences. onCreateView reads the
 * stored loan amount, total interest and total payment, builds a currency formatter from the saved
 * country code and separator choice, and fills index-aligned slice arrays that populateChart turns
 * into a pie chart. updateAmountTexts then writes the formatted principal, interest and total into
 * three text views. When the saved mode is "Basic", a third tax-plus-insurance slice is added.
 * Both helpers read fields set in onCreateView, so they depend on it having run first.
 */
package emi.ui;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.norrera.emicalculator.loan.R;

import emi.storage.PreferenceHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public class EmiResultFragment extends Fragment {

    private PieChart pieChart;
    View rootView;
    /**
     * True only when the stored mode equals "Basic", ignoring case. It decides between two slices
     * and three, and which total is shown.
     */
    boolean isBasic = false;
    ArrayList legendLabels;
    TextView totalText, principalText, interestText;

    /**
     * sliceLabels, sliceDescriptions and sliceAmounts are parallel arrays built together in
     * onCreateView: index 0 is principal, 1 is interest, and 2, in Basic mode only, is tax plus
     * insurance.
     */
    String[] sliceLabels;
    String[] sliceDescriptions;
    float[] sliceAmounts;
    SharedPreferences emiPrefs;
    PreferenceHelper appPrefs;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.emi_fragment_result, viewGroup, false);
        totalText = rootView.findViewById(R.id.totalText);
        principalText = rootView.findViewById(R.id.principle);
        interestText = rootView.findViewById(R.id.interest);
        // Every loan figure below comes from this private "emi" store. Missing keys fall back to
        // 0, so an empty store gives zero-valued slices.
        emiPrefs = getActivity().getSharedPreferences("emi", Context.MODE_PRIVATE);
        appPrefs = new PreferenceHelper(getActivity(), "ThisAppPreference");
        if (emiPrefs.getString("isadvance", "Advanced").equalsIgnoreCase("Basic")) {
            isBasic = true;
        } else {
            isBasic = false;
        }
        // Only the country part varies, defaulting to "in"; the currency and its symbol come from
        // the locale built here.
        Locale locale = new Locale("en", appPrefs.getString("countrycode", "in"));
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(locale);
        Currency currency = currencyFormatter.getCurrency();
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(locale);
        decimalFormatSymbols.setCurrency(currency);
        // When the flag is unset or true, the separators are '.' for decimals and ',' for
        // grouping; false swaps them.
        if (appPrefs.getBoolean("isformatnormal", true)) {
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormatSymbols.setGroupingSeparator(',');
        } else {
            decimalFormatSymbols.setDecimalSeparator(',');
            decimalFormatSymbols.setGroupingSeparator('.');
        }
        // Periods are stripped from the currency symbol before it is put at the front of the
        // pattern, since an unquoted '.' in a pattern marks the decimal point. Fraction digits are
        // then fixed at zero, so 1499.6 prints as 1500.
        DecimalFormat decimalFormat = new DecimalFormat(currencyFormatter.getCurrency().getSymbol().replace(".", "") + "#,##,###.###", decimalFormatSymbols);
        decimalFormat.setMinimumFractionDigits(0);
        decimalFormat.setMaximumFractionDigits(0);
        double months = this.emiPrefs.getFloat("month", 0.0f);
        // US symbols make this format always emit '.' as the decimal point, so Float.parseFloat
        // can read its output: 1234.567 becomes "1234.57" and then 1234.57f.
        DecimalFormat twoDecimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        this.legendLabels = new ArrayList();
        double totalPayment = this.emiPrefs.getFloat("totalPayment", 0.0f);
        double loanAmount = this.emiPrefs.getFloat("loan_amount", 0.0f);
        double totalInterest = this.emiPrefs.getFloat("totalInterest", 0.0f);
        // Whatever part of the total payment is neither principal nor interest. A total of 120000
        // with 100000 principal and 15000 interest leaves 5000.
        double taxAndInsurance = (totalPayment - loanAmount) - totalInterest;
        if (this.isBasic) {
            // Basic mode adds the tax-and-insurance amount as a third slice. Its position must
            // match the third label and the third color in populateChart.
            this.sliceAmounts = new float[]{Float.parseFloat(twoDecimalFormat.format(loanAmount).replace(",", "")), Float.parseFloat(twoDecimalFormat.format(totalInterest).replace(",", "")), Float.parseFloat(twoDecimalFormat.format(taxAndInsurance).replace(",", ""))};
        } else {
            this.sliceAmounts = new float[]{Float.parseFloat(twoDecimalFormat.format(loanAmount).replace(",", "")), Float.parseFloat(twoDecimalFormat.format(totalInterest).replace(",", ""))};
        }
        String principalAmount = decimalFormat.format(loanAmount);
        String interestAmount = decimalFormat.format(totalInterest);
        String taxAndInsuranceAmount = decimalFormat.format(taxAndInsurance);
        String principalWithoutCommas = principalAmount.replace(",", "");
        String interestDescription = "Interest(" + interestAmount + ")";
        String taxAndInsuranceDescription = "Tax+Insurance(" + taxAndInsuranceAmount + ")";
        String principalDescription = "Principal(" + principalWithoutCommas + ")";
        if (this.isBasic) {
            this.sliceDescriptions = new String[]{principalDescription, interestDescription, taxAndInsuranceDescription};
            this.sliceLabels = new String[]{"Principal", "Interest", "Tax+Insurance"};
        } else {
            this.sliceDescriptions = new String[]{principalDescription, interestDescription};
            this.sliceLabels = new String[]{"Principal", "Interest"};
        }
        this.pieChart = rootView.findViewById(R.id.emi_pie_chart);
        // Slices show percentages of the sum of all amounts, so 100000 principal and 15000
        // interest read about 87.0 and 13.0 percent.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5.0f, 10.0f, 5.0f, 5.0f);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationAngle(0.0f);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.animateY(1400, Easing.EaseInOutQuad);
        pieChart.getLegend().setEnabled(false);
        pieChart.setEntryLabelColor(Color.parseColor("#000000"));
        pieChart.setEntryLabelTextSize(12.0f);
        pieChart.setEntryLabelTypeface(ResourcesCompat.getFont(getActivity(), R.font.cursive));
        // Runs after the slice arrays and pieChart, which populateChart reads, are assigned above,
        // and after the text views that updateAmountTexts fills.
        populateChart();
        updateAmountTexts();
        return rootView;
    }

    /**
     * Turns each amount into a PieEntry labelled by the same index in sliceLabels. Both arrays
     * must therefore be at least as long as sliceAmounts, as they are when built by the same
     * isBasic branch.
     */
    private void populateChart() {
        ArrayList entries = new ArrayList();
        int i = 0;
        while (i < this.sliceAmounts.length) {
            entries.add(new PieEntry(this.sliceAmounts[i], this.sliceLabels[i]));
            i++;
        }
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setDrawIcons(false);
        pieDataSet.setIconsOffset(new MPPointF(0.0f, 40.0f));
        // One color per slice, in entry order; the third is added under the same isBasic condition
        // that adds the third amount.
        ArrayList sliceColors = new ArrayList();
        sliceColors.add(Color.parseColor("#207cd7"));
        sliceColors.add(Color.parseColor("#f3d1da"));
        if (this.isBasic) {
            sliceColors.add(Color.parseColor("#ffc107"));
        }
        pieDataSet.setColors(sliceColors);
        ArrayList valueTextColors = new ArrayList();
        valueTextColors.add(Color.parseColor("#000000"));
        valueTextColors.add(Color.parseColor("#000000"));
        if (this.isBasic) {
            valueTextColors.add(Color.parseColor("#000000"));
        }
        pieDataSet.setValueTextColors(valueTextColors);
        pieDataSet.setValueTypeface(ResourcesCompat.getFont(getActivity(), R.font.cursive));
        ChartData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new PercentFormatter(pieChart));
        pieData.setValueTextSize(11.0f);
        pieData.setValueTextColors(valueTextColors);
        pieChart.setData(pieData);
        // Clears any highlighted slice before invalidate() redraws the chart with the new data.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Rebuilds the same currency format as onCreateView and fills the three text views from the
     * stored floats. The total is principal plus interest in Advanced mode and the stored total
     * payment in Basic mode. With 100000, 15000 and a stored 120000, it shows 115000 or 120000.
     */
    public void updateAmountTexts() {
        Locale locale = new Locale("en", appPrefs.getString("countrycode", "in"));
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(locale);
        Currency currency = currencyFormatter.getCurrency();
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(locale);
        decimalFormatSymbols.setCurrency(currency);
        if (appPrefs.getBoolean("isformatnormal", true)) {
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormatSymbols.setGroupingSeparator(',');
        } else {
            decimalFormatSymbols.setDecimalSeparator(',');
            decimalFormatSymbols.setGroupingSeparator('.');
        }
        DecimalFormat decimalFormat = new DecimalFormat(currencyFormatter.getCurrency().getSymbol().replace(".", "") + "#,##,###.###", decimalFormatSymbols);
        decimalFormat.setMinimumFractionDigits(0);
        decimalFormat.setMaximumFractionDigits(0);
        DecimalFormat twoDecimalFormat = new DecimalFormat("#.##");
        // legendLabels receives the raw float text, such as "Principle(100000.0)", while the text
        // view gets the currency-formatted amount.
        this.legendLabels.add("Principle(" + this.emiPrefs.getFloat("loan_amount", 0.0f) + ")");
        this.principalText.setText("Principle (" + decimalFormat.format(this.emiPrefs.getFloat("loan_amount", 0.0f)) + ")");
        this.legendLabels.add("Interest (" + this.emiPrefs.getFloat("totalInterest", 0.0f) + ")");
        this.interestText.setText("Interest (" + decimalFormat.format(this.emiPrefs.getFloat("totalInterest", 0.0f)) + ")");
        double total = this.emiPrefs.getFloat("loan_amount", 0.0f) + this.emiPrefs.getFloat("totalInterest", 0.0f);
        twoDecimalFormat.format(total);
        this.totalText.setText(!this.isBasic ? decimalFormat.format(total) : decimalFormat.format(this.emiPrefs.getFloat("totalPayment", 0.0f)));
    }
}
