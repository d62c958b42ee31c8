package v4;

import com.norrera.emicalculator.loan.R;

/**
 * The attributes AutofitHelper reads from an AutofitTextView, in the order of its indexes:
 * 0 minTextSize, 1 precision, 2 sizeToFit (declare-styleable AutofitTextView, attrs_base.xml).
 */
public final class AutofitStyleable {
    public static final int[] attrs = {R.attr.minTextSize, R.attr.precision, R.attr.sizeToFit};

    private AutofitStyleable() {
    }
}
