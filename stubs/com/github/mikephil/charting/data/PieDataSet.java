// Stand-in for MPAndroidChart (com.github.mikephil.charting): not the real library.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private List<Integer> colors = new ArrayList<>(List.of(Color.rgb(140, 234, 255)));
    private List<Integer> valueTextColors = new ArrayList<>(List.of(Color.BLACK));
    private Typeface valueTypeface;
    private float valueTextSize = 17f;
    private PercentFormatter valueFormatter;

    /**
     * The label is dropped in this stub; the library keeps it as the data set's name, which its
     * legend shows.
     */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    /** The entries here carry no icons, so there is nothing to switch off or move. */
    public void setDrawIcons(boolean enabled) {
    }

    /**
     * Ignored in this stub, unlike the library, where the offset moves each slice's icon.
     */
    public void setIconsOffset(MPPointF offset) {
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setValueTextColors(List<Integer> colors) {
        this.valueTextColors = colors;
    }

    public int getValueTextColor(int index) {
        return valueTextColors.get(index % valueTextColors.size());
    }

    public void setValueTypeface(Typeface typeface) {
        this.valueTypeface = typeface;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    void setValueTextSize(float sizeDp) {
        this.valueTextSize = sizeDp;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    void setValueFormatter(PercentFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public PercentFormatter getValueFormatter() {
        return valueFormatter;
    }
}
