// Stand-in for MPAndroidChart (com.github.mikephil.charting): not the real library.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

/** Chart-wide value settings; each is passed on to the data set, as in the library. */
public abstract class ChartData {
    private final PieDataSet dataSet;

    protected ChartData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        dataSet.setValueFormatter(formatter);
    }

    public void setValueTextSize(float sizeDp) {
        dataSet.setValueTextSize(sizeDp);
    }

    public void setValueTextColors(List<Integer> colors) {
        dataSet.setValueTextColors(colors);
    }
}
