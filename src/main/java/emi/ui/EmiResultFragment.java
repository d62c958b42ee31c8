package emi.ui;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;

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
    boolean isBasic = false;
    ArrayList legendLabels;
    TextView totalText, principalText, interestText;

    String[] sliceLabels;
    String[] sliceDescriptions;
    float[] sliceAmounts;
    SharedPreferences emiPrefs;
    PreferenceHelper appPrefs;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle Bundle) {
        rootView = layoutInflater.inflate(R.layout.emi_fragment_result, viewGroup, false);
        totalText = (TextView) rootView.findViewById(R.id.totalText);
        principalText = (TextView) rootView.findViewById(R.id.principle);
        interestText = (TextView) rootView.findViewById(R.id.interest);
        emiPrefs = getActivity().getSharedPreferences("emi", 0);
        appPrefs = new PreferenceHelper(getActivity(), "ThisAppPreference");
        // Only "Basic", in any case, selects basic mode. A missing key defaults to "Advanced", and
        // basic mode adds a third, Tax+Insurance slice.
        if (emiPrefs.getString("isadvance", "Advanced").equalsIgnoreCase("Basic")) {
            isBasic = true;
        } else {
            isBasic = false;
        }
        // The currency comes from the country preference, which defaults to "in"; the language is
        // always English.
        Locale locale = new Locale("en", appPrefs.getString("countrycode", "in"));
        NumberFormat instance = NumberFormat.getCurrencyInstance(locale);
        Currency currency = instance.getCurrency();
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(locale);
        decimalFormatSymbols.setCurrency(currency);
        // The default true gives '.' for decimals and ',' for grouping, and false swaps them.
        if (appPrefs.getBoolean("isformatnormal", true)) {
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormatSymbols.setGroupingSeparator(',');
        } else {
            decimalFormatSymbols.setDecimalSeparator(',');
            decimalFormatSymbols.setGroupingSeparator('.');
        }
        // Dots are removed from the symbol because an unquoted '.' in the prefix would be read as
        // the pattern's decimal point. DecimalFormat uses only the last grouping interval, so this
        // groups by three. With the two lines below forcing zero fraction digits, 1234567.6 shows
        // as the symbol followed by 1,234,568.
        DecimalFormat decimalFormat = new DecimalFormat(instance.getCurrency().getSymbol().replace(".", "") + "#,##,###.###", decimalFormatSymbols);
        decimalFormat.setMinimumFractionDigits(0);
        decimalFormat.setMaximumFractionDigits(0);
        double months = (double) this.emiPrefs.getFloat("month", 0.0f);
        DecimalFormat decimalFormat2 = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        this.legendLabels = new ArrayList();
        double d = (double) this.emiPrefs.getFloat("totalPayment", 0.0f);
        double load = (double) this.emiPrefs.getFloat("loan_amount", 0.0f);
        double float2 = (double) this.emiPrefs.getFloat("totalInterest", 0.0f);
        // This is the Tax+Insurance amount. For example, a total of 120000, a loan of 100000 and
        // interest of 15000 leave 5000. It is negative if the stored total is below principal plus
        // interest.
        double d2 = (d - load) - float2;
        if (this.isBasic) {
            // Amounts are rounded to at most two decimals, so 1234.567 becomes 1234.57. The array
            // length must match sliceLabels and the color lists: 3 in basic mode, 2 otherwise.
            this.sliceAmounts = new float[]{Float.parseFloat(decimalFormat2.format(load).replace(",", "")), Float.parseFloat(decimalFormat2.format(float2).replace(",", "")), Float.parseFloat(decimalFormat2.format(d2).replace(",", ""))};
        } else {
            this.sliceAmounts = new float[]{Float.parseFloat(decimalFormat2.format(load).replace(",", "")), Float.parseFloat(decimalFormat2.format(float2).replace(",", ""))};
        }
        String format = decimalFormat.format(load);
        String format2 = decimalFormat.format(float2);
        String format3 = decimalFormat.format(d2);
        String format4 = format.replace(",", "");
        StringBuilder sb = new StringBuilder();
        sb.append("Interest(");
        sb.append(format2);
        sb.append(")");
        String sb2 = sb.toString();
        StringBuilder sb3 = new StringBuilder();
        sb3.append("Tax+Insurance(");
        sb3.append(format3);
        sb3.append(")");
        String sb4 = sb3.toString();
        String str = "Principal(" + format4 + ")";
        if (this.isBasic) {
            this.sliceDescriptions = new String[]{str, sb2, sb4};
            this.sliceLabels = new String[]{"Principal", "Interest", "Tax+Insurance"};
        } else {
            this.sliceDescriptions = new String[]{str, sb2};
            this.sliceLabels = new String[]{"Principal", "Interest"};
        }
        this.pieChart = (PieChart) rootView.findViewById(R.id.emi_pie_chart);
        // Slices show each amount's share of the total rather than the amount itself.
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
        // Both calls depend on state set above: populateChart needs sliceAmounts, sliceLabels and
        // pieChart, and updateAmountTexts needs legendLabels and the TextViews.
        populateChart();
        updateAmountTexts();
        return rootView;
    }

    private void populateChart() {
        ArrayList arrayList = new ArrayList();
        int i = 0;
        // populateChart indexes sliceLabels with the sliceAmounts bounds, so sliceLabels must be
        // at least as long.
        while (i < this.sliceAmounts.length) {
            arrayList.add(new PieEntry(this.sliceAmounts[i], this.sliceLabels[i]));
            i++;
        }
        PieDataSet pieDataSet = new PieDataSet(arrayList, "");
        pieDataSet.setDrawIcons(false);
        pieDataSet.setIconsOffset(new MPPointF(0.0f, 40.0f));
        ArrayList arrayList2 = new ArrayList();
        // There is one color per slice, in slice order; the third color exists only when the third
        // slice does.
        arrayList2.add(Integer.valueOf(Color.parseColor("#207cd7")));
        arrayList2.add(Integer.valueOf(Color.parseColor("#f3d1da")));
        if (this.isBasic) {
            arrayList2.add(Integer.valueOf(Color.parseColor("#ffc107")));
        }
        pieDataSet.setColors(arrayList2);
        ArrayList arrayList3 = new ArrayList();
        arrayList3.add(Integer.valueOf(Color.parseColor("#000000")));
        arrayList3.add(Integer.valueOf(Color.parseColor("#000000")));
        if (this.isBasic) {
            arrayList3.add(Integer.valueOf(Color.parseColor("#000000")));
        }
        pieDataSet.setValueTextColors(arrayList3);
        pieDataSet.setValueTypeface(ResourcesCompat.getFont(getActivity(), R.font.cursive));
        ChartData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new PercentFormatter(pieChart));
        pieData.setValueTextSize(11.0f);
        pieData.setValueTextColors(arrayList3);
        pieChart.setData(pieData);
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    public void updateAmountTexts() {
        Locale locale = new Locale("en", appPrefs.getString("countrycode", "in"));
        NumberFormat instance = NumberFormat.getCurrencyInstance(locale);
        Currency currency = instance.getCurrency();
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(locale);
        decimalFormatSymbols.setCurrency(currency);
        if (appPrefs.getBoolean("isformatnormal", true)) {
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormatSymbols.setGroupingSeparator(',');
        } else {
            decimalFormatSymbols.setDecimalSeparator(',');
            decimalFormatSymbols.setGroupingSeparator('.');
        }
        DecimalFormat decimalFormat = new DecimalFormat(instance.getCurrency().getSymbol().replace(".", "") + "#,##,###.###", decimalFormatSymbols);
        decimalFormat.setMinimumFractionDigits(0);
        decimalFormat.setMaximumFractionDigits(0);
        DecimalFormat decimalFormat2 = new DecimalFormat("#.##");
        // legendLabels gets the raw float text while the TextViews get the currency format. Each
        // call appends two more entries, and the list is recreated only in onCreateView.
        this.legendLabels.add("Principle(" + this.emiPrefs.getFloat("loan_amount", 0.0f) + ")");
        this.principalText.setText("Principle (" + decimalFormat.format((double) this.emiPrefs.getFloat("loan_amount", 0.0f)) + ")");
        this.legendLabels.add("Interest (" + this.emiPrefs.getFloat("totalInterest", 0.0f) + ")");
        this.interestText.setText("Interest (" + decimalFormat.format((double) this.emiPrefs.getFloat("totalInterest", 0.0f)) + ")");
        // The floats are added before widening to double. In advanced mode the total is principal
        // plus interest, for example 100000 + 15000 = 115000; basic mode shows the stored
        // totalPayment, which also includes Tax+Insurance.
        double load = (double) (this.emiPrefs.getFloat("loan_amount", 0.0f) + this.emiPrefs.getFloat("totalInterest", 0.0f));
        decimalFormat2.format(load);
        this.totalText.setText(!this.isBasic ? decimalFormat.format(load) : decimalFormat.format((double) this.emiPrefs.getFloat("totalPayment", 0.0f)));
    }
}
