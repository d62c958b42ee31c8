/*
 * Lays out two AutofitTextViews with the same 30sp, single-line attributes inside a plain
 * activity, each 200 px wide. The long text has to shrink until its measured width fits in 200 px,
 * and the short text has to keep its 30 size.
 */
package com.norrera.emicalculator.loan.webview.Utils.autofittextview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutofitTextViewTest {

    @Test
    public void longTextShrinksToFitItsWidthAndShortTextKeepsItsSize() {
        // A bare Activity is enough as a host, because the views are built in code.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);
        AutofitTextView longText = newView(activity, "Total payable 1,23,45,678.90");
        AutofitTextView shortText = newView(activity, "12.5");
        // A fixed width of 200 px gives the long text a limit to shrink against.
        root.addView(longText, new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(shortText, new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Running the main looper lets layout and the text resizing happen.
        shadowOf(Looper.getMainLooper()).idle();

        float fitted = longText.getTextSize();
        // The fitted size must be smaller than 30 and not fall below 8.
        assertTrue(fitted < 30f);
        assertTrue(fitted >= 8f);
        assertTrue(longText.getPaint().measureText(longText.getText().toString()) <= 200f);
        // The size is compared with no tolerance.
        assertEquals(30f, shortText.getTextSize(), 0f);
    }

    private static AutofitTextView newView(Activity activity, String text) {
        // The attributes are read the way they would be read from a layout, with maxLines set to
        // 1.
        AutofitTextView view = new AutofitTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.maxLines, "1")
                .addAttribute(android.R.attr.textSize, "30sp")
                .build());
        view.setText(text);
        return view;
    }
}
