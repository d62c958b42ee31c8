// Stand-in for MPAndroidChart (com.github.mikephil.charting): not the real library.
package com.github.mikephil.charting.data;

public class PieData extends ChartData {
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
