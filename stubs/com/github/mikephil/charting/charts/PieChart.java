// Stand-in for MPAndroidChart (com.github.mikephil.charting): not the real library.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Draws one slice per entry, its angle in proportion to the entry's value, in the data set's
 * colours, clockwise from the rotation angle, with the value (or its percent) and the entry label
 * in each slice. Touch rotation and highlighting are not part of this stand-in.
 */
public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private float rotationAngle = 270f;
    private float[] extraOffsetsDp = new float[4];
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSizeDp = 13f;
    private Typeface entryLabelTypeface;
    private float phaseY = 1f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsetsDp = new float[]{left, top, right, bottom};
    }

    /**
     * MPAndroidChart uses this coefficient to slow a fling-spun chart; this stub ignores it, since
     * the chart never spins by touch.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * The library turns touch rotation on or off here; this stub ignores the flag.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /**
     * The library marks the given slices as highlighted (null clears them); this stub highlights
     * nothing.
     */
    public void highlightValues(Highlight[] highlights) {
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float sizeDp) {
        entryLabelTextSizeDp = sizeDp;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        entryLabelTypeface = typeface;
    }

    public void setData(ChartData data) {
        this.data = (PieData) data;
        invalidate();
    }

    /** Slices grow from nothing to their full angles over the duration. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The library also draws its legend and description text; this stub draws neither,
        // whatever their switches say.
        super.onDraw(canvas);
        PieDataSet set = data != null ? data.getDataSet() : null;
        if (set == null) return;
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += set.getEntryForIndex(i).getValue();
        if (total <= 0f) return;

        float left = getPaddingLeft() + dp(extraOffsetsDp[0]), top = getPaddingTop() + dp(extraOffsetsDp[1]);
        float right = getWidth() - getPaddingRight() - dp(extraOffsetsDp[2]);
        float bottom = getHeight() - getPaddingBottom() - dp(extraOffsetsDp[3]);
        float radius = Math.min(right - left, bottom - top) / 2f;
        if (radius <= 0f) return;
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        float[] mids = new float[set.getEntryCount()];
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getValue() / total * 360f * phaseY;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            mids[i] = angle + sweep / 2f;
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * 0.5f, paint);
        }

        paint.setTextAlign(Paint.Align.CENTER);
        float labelRadius = drawHole ? radius * 0.75f : radius * 0.6f;
        PercentFormatter formatter = set.getValueFormatter();
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = set.getEntryForIndex(i).getValue();
            if (usePercentValues) value = value / total * 100f;
            double rad = Math.toRadians(mids[i]);
            float x = cx + (float) Math.cos(rad) * labelRadius;
            float y = cy + (float) Math.sin(rad) * labelRadius;

            paint.setColor(set.getValueTextColor(i));
            paint.setTextSize(dp(set.getValueTextSize()));
            paint.setTypeface(set.getValueTypeface());
            canvas.drawText(formatter != null ? formatter.getPieLabel(value) : String.valueOf(value), x, y, paint);

            String label = set.getEntryForIndex(i).getLabel();
            if (label != null) {
                float lineHeight = paint.getFontSpacing();
                paint.setColor(entryLabelColor);
                paint.setTextSize(dp(entryLabelTextSizeDp));
                paint.setTypeface(entryLabelTypeface);
                canvas.drawText(label, x, y + lineHeight, paint);
            }
        }
    }
}
