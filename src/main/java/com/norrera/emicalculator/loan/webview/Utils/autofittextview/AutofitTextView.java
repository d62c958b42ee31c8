package com.norrera.emicalculator.loan.webview.Utils.autofittextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text shrinks to fit its width within its max lines; AutofitHelper does the
 * fitting, this view tells it of size and line changes.
 */
public class AutofitTextView extends TextView {

    /**
     * Not final, because TextView's constructor calls the overridden setters before this field is
     * assigned.
     */
    private AutofitHelper helper;

    public AutofitTextView(Context context) {
        super(context);
        helper = AutofitHelper.fromAttributes(this, null, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = AutofitHelper.fromAttributes(this, attrs, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = AutofitHelper.fromAttributes(this, attrs, defStyleAttr);
    }

    @Override
    public void setTextSize(int unit, float size) {
        // The view takes the new size first; the helper then records it as the size asked for.
        super.setTextSize(unit, size);
        // null while TextView's own constructor runs
        if (helper != null) {
            helper.setOriginalTextSizeWithUnit(unit, size);
        }
    }

    @Override
    public void setLines(int lines) {
        // setLines and setMaxLines both set the helper's line limit, so the fit follows whichever
        // was called last.
        super.setLines(lines);
        if (helper != null) {
            helper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (helper != null) {
            helper.setMaxLines(maxLines);
        }
    }
}
