package utils;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a screen's root by the system bars' insets so its content stays clear of the status and
 * navigation bars.
 */
public final class WindowInsetsHelper {

    private WindowInsetsHelper() {
    }

    public static void applyInsets(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Replaces the view's own padding and runs again on each new inset dispatch, such as
            // after a rotation.
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // Returned unconsumed so child views still receive the insets.
            return insets;
        });
    }
}
