package com.norrera.emicalculator.loan.webview.Utils.autofittextview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.norrera.emicalculator.loan.R;

import java.util.ArrayList;

/**
 * Shrinks a TextView's text until it fits the view's width within maxLines. The size is kept
 * between minTextSize and maxTextSize, and the search is a binary search that stops at the given
 * precision.
 */
public class AutofitHelper {

    private TextView textView;
    private TextPaint textPaint;
    private TextWatcher textWatcher = new AutofitTextWatcher();
    private View.OnLayoutChangeListener layoutChangeListener = new AutofitLayoutListener();

    private ArrayList textSizeListeners;
    private boolean enabled;
    private boolean refreshing;

    private float originalTextSize;
    private float maxTextSize;
    private float minTextSize;
    private float precision;
    private int maxLines;


    private class AutofitTextWatcher implements TextWatcher {
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence text, int start, int before, int after) {
            autofit();
        }

        public void afterTextChanged(Editable editable) {
        }
    }

    private class AutofitLayoutListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            autofit();
        }
    }

    /**
     * Perform automatic text resizing on this {@link TextView}.
     */
    private void autofit() {
        final float textSize = textView.getTextSize();
        // The flag makes setOriginalTextSizeWithUnit ignore the size change this pass makes, so
        // the autofitted size is never stored as the original.
        refreshing = true;

        applyAutofit(textView, textPaint, minTextSize, maxTextSize, maxLines, precision);

        refreshing = false;

        final float newTextSize = textView.getTextSize();
        // Listeners hear only about real changes, not about passes that keep the same size.
        if (newTextSize != textSize) {
            notifyTextSizeChanged(newTextSize, textSize);
        }
    }

    private static void applyAutofit(TextView textView, TextPaint textPaint, float minTextSize, float maxTextSize, int maxLines, float precision) {
        // Do not resize if the view does not have maxLines or the maxLines
        // attribute has not been specified
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            return;
        }

        // Get the text view's dimensions
        final int textWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Before the first layout the width is 0. The layout listener runs the fit again once the
        // view has real bounds.
        if (textWidth <= 0) {
            return;
        }

        // Get the text view's text, as it will be displayed
        CharSequence text = textView.getText();
        // Measure the text as it is shown, for example with newlines removed for single-line
        // views. Otherwise the line count would not match the screen.
        final TransformationMethod method = textView.getTransformationMethod();
        if (method != null) {
            text = method.getTransformation(text, textView);
        }

        // Get the display metrics
        final DisplayMetrics displayMetrics = (textView.getContext() == null ? Resources.getSystem() : textView.getContext().getResources()).getDisplayMetrics();

        // set the given text size to textPaint
        textPaint.set(textView.getPaint());

        textPaint.setTextSize(maxTextSize);

        // StaticLayout wraps text, so it cannot report single-line overflow. One line is checked
        // by measured width, more lines by counting lines at the largest size.
        if ((maxLines == 1 && textPaint.measureText(text, 0, text.length()) > textWidth) || countLines(text, textPaint, maxTextSize, textWidth, displayMetrics) > maxLines) {
            // Only search when the text overflows at maxTextSize. Otherwise the text goes back up
            // to maxTextSize.
            maxTextSize = findFittingSize(text, textPaint, textWidth, maxLines, minTextSize, maxTextSize, precision, displayMetrics);
        }

        // ensure we don't go below minimum size
        if (maxTextSize < minTextSize) {
            maxTextSize = minTextSize;
        }
        // finally set the text size
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
    }

    /**
     * Creates a new instance for the given {@link TextView} and reads attributes.
     */
    public static AutofitHelper fromAttributes(TextView textView, AttributeSet attrs, int defStyleAttr) {
        final AutofitHelper autofit = new AutofitHelper(textView);

        boolean enabled = true;

        if (attrs != null) {
            final Context context = textView.getContext();

            // get all default values first
            int minTextSize = (int) autofit.getMinTextSize();
            float precision = autofit.getPrecision();

            final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyleAttr, 0);
            // sizeToFit is the enabled flag.
            enabled = ta.getBoolean(R.styleable.AutofitTextView_sizeToFit, true);
            minTextSize = ta.getDimensionPixelSize(R.styleable.AutofitTextView_minTextSize, minTextSize);
            precision = ta.getFloat(R.styleable.AutofitTextView_precision, precision);
            ta.recycle();

            autofit.setMinTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, minTextSize)
                    .setPrecision(precision);
        }

        // The enabled field starts false, so enabling here attaches the listeners and runs the
        // first fit.
        autofit.setEnabled(enabled);

        return autofit;
    }


    private static float findFittingSize(CharSequence text, TextPaint textPaint, float textWidth, int maxLines, float minTextSize, float maxTextSize, float precision, DisplayMetrics displayMetrics) {
        // Midpoint of the range, e.g. min 16 and max 48 try 32 first.
        final float textSize = (minTextSize + maxTextSize) / 2;

        // COMPLEX_UNIT_PX returns the value unchanged, so this sets textSize in pixels.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, displayMetrics));

        final StaticLayout layout;
        final int lineCount;
        // One line never wraps, so its line count is fixed at 1 and the width check below decides.
        if (maxLines != 1) {
            layout = new StaticLayout(text, textPaint, (int) textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            lineCount = layout.getLineCount();
        } else {
            layout = null;
            lineCount = 1;
        }

        if (lineCount > maxLines) {
            // the requested size is too large
            if ((maxTextSize - minTextSize) < precision) {
                return minTextSize;
            }
            maxTextSize = textSize;
        } else if (lineCount < maxLines) {
            // the requested size is too small
            minTextSize = textSize;
        } else {
            float maxLineWidth;
            if (maxLines == 1) {
                maxLineWidth = textPaint.measureText(text, 0, text.length());
            } else {
                maxLineWidth = 0;
                // compute the widest line of the layout
                for (int i = 0; i < lineCount; i++) {
                    if (layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
            }

            // The recursion ends after about log2((max - min) / precision) steps. E.g. 8 to 48 at
            // 0.5 takes about 7 steps.
            if ((maxTextSize - minTextSize) < precision) {
                return minTextSize;
            }
            if (maxLineWidth > textWidth) {
                maxTextSize = textSize;
            } else if (maxLineWidth < textWidth) {
                minTextSize = textSize;
            } else {
                // The widest line exactly fills the width, so this size is the answer.
                return textSize;
            }
        }

        return findFittingSize(text, textPaint, textWidth, maxLines, minTextSize, maxTextSize, precision, displayMetrics);
    }

    private static int countLines(CharSequence text, TextPaint textPaint, float textSize, float textWidth, DisplayMetrics displayMetrics) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, displayMetrics));

        final StaticLayout layout = new StaticLayout(text, textPaint, (int) textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

        return layout.getLineCount();
    }

    /**
     * Computes the maximum line number to consider for the given {@link TextView}.
     */
    private static int computeMaxLines(TextView textView) {
        final TransformationMethod method = textView.getTransformationMethod();

        // A single-line transformation wins over any maxLines set on the view.
        if (method != null && method instanceof SingleLineTransformationMethod) {
            return 1;
        }
        return textView.getMaxLines();
    }

    private AutofitHelper(TextView view) {
        // The default minimum is 8sp in pixels, e.g. scaledDensity 2 gives 16px.
        final float spSize = view.getContext().getResources().getDisplayMetrics().scaledDensity;

        this.textView = view;
        this.textPaint = new TextPaint();

        setOriginalTextSizePx(view.getTextSize());
        this.maxLines = computeMaxLines(view);

        // assign directly to avoid an autofit pass during construction
        this.minTextSize = 8 * spSize;
        // The upper limit starts at the view's current size, so autofit only shrinks text until
        // setMaxTextSize is called.
        this.maxTextSize = originalTextSize;

        this.precision = 0.5F;
    }

    public AutofitHelper setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;

            if (enabled) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutChangeListener);
                autofit();
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutChangeListener);
                // Disabling puts back the size the view had before autofitting.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }
        }

        return this;
    }

    public AutofitHelper setMaxLines(int lines) {
        if (maxLines != lines) {
            maxLines = lines;
            autofit();
        }

        return this;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public AutofitHelper setMinTextSizeWithUnit(int unit, float size) {
        final Context context = textView.getContext();
        final Resources r = context == null ? Resources.getSystem() : context.getResources();

        setMinTextSizePx(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));

        return this;
    }

    /**
     * Set the lower text size limit and invalidate the view
     *
     * @param minTextSize the minimum size to use for autofit, in pixels
     */
    private void setMinTextSizePx(float minTextSize) {
        if (minTextSize != this.minTextSize) {
            this.minTextSize = minTextSize;
            autofit();
        }
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * The size is read as sp.
     */
    public AutofitHelper setMaxTextSize(float size) {
        return setMaxTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Set the upper text size limit and invalidate the view
     *
     * @param unit autofit size unit {@link TypedValue}.
     * @param size autofit size value for the given unit.
     */
    public AutofitHelper setMaxTextSizeWithUnit(int unit, float size) {
        final Context context = textView.getContext();
        final Resources r = context == null ? Resources.getSystem() : context.getResources();

        setMaxTextSizePx(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));

        return this;
    }

    private void setMaxTextSizePx(float maxTextSize) {
        if (maxTextSize != this.maxTextSize) {
            this.maxTextSize = maxTextSize;
            autofit();
        }
    }

    /**
     * Returns the value of this {@link AutofitHelper} precision property.
     */
    public float getPrecision() {
        return precision;
    }

    /**
     * Set the text size precision and invalidate the view
     *
     * @param precision the amount of pixels by which the text size has to increase
     *                  or decrease, to consider the sizeToFit finished.
     */
    public AutofitHelper setPrecision(float precision) {
        if (this.precision != precision) {
            this.precision = precision;
            autofit();
        }

        return this;
    }

    /**
     * Add a listener that will be called when the text size changes due to an autofit operation.
     *
     * @param listener the AutofitHelper.OnTextSizeChangeListener to listen to changes
     */
    public AutofitHelper addOnTextSizeChangeListener(OnTextSizeChangeListener listener) {
        // The list is created on first use, so notifyTextSizeChanged must handle null.
        if (textSizeListeners == null) {
            textSizeListeners = new ArrayList<>();
        }
        textSizeListeners.add(listener);

        return this;
    }

    private void notifyTextSizeChanged(float newSize, float oldSize) {
        if (textSizeListeners == null) {
            return;
        }
        for (OnTextSizeChangeListener l : (ArrayList<OnTextSizeChangeListener>) textSizeListeners) {
            l.onTextSizeChange(newSize, oldSize);
        }
    }


    /**
     * Set the original text size
     *
     * @param unit size unit {@link TypedValue}.
     * @param size size value for the given unit.
     */
    public void setOriginalTextSizeWithUnit(int unit, float size) {
        // ignore size changes made by this AutofitHelper while it is refreshing
        if (refreshing) {
            return;
        }

        final Context context = textView.getContext();
        final Resources r = context == null ? Resources.getSystem() : context.getResources();

        setOriginalTextSizePx(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
    }

    /**
     * Set the original text size
     *
     * @param size the original size
     */
    private void setOriginalTextSizePx(float size) {
        if (originalTextSize != size) {
            originalTextSize = size;
        }
    }

    // The interface for classes that are notified by an autofit when the text size is changed.
    public interface OnTextSizeChangeListener {
        /**
         * Called when the text size changes due to an autofit operation.
         *
         * @param newSize the new size, in pixels
         * @param oldSize the old size, in pixels
         */
        void onTextSizeChange(float newSize, float oldSize);
    }
}
