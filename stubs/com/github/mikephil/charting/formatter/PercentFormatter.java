// Stand-in for MPAndroidChart (com.github.mikephil.charting): not the real library.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.text.DecimalFormat;

public class PercentFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");
    private final PieChart pieChart;

    public PercentFormatter(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    /** "12.5 %" when the chart shows percent values, else the plain number. */
    public String getPieLabel(float value) {
        if (pieChart != null && pieChart.isUsePercentValuesEnabled()) return format.format(value) + " %";
        return format.format(value);
    }
}
