package colors;

import android.view.View;

import com.google.android.material.color.MaterialColors;

public abstract class ThemeColors {
    public static int getColor(View view, int colorAttributeResId) {
        return MaterialColors.getColor(view, colorAttributeResId);
    }

    public static int layer(int backgroundColor, int overlayColor, float overlayAlpha) {
        return MaterialColors.layer(backgroundColor, overlayColor, overlayAlpha);
    }
}
