package app.resources;

import com.google.android.material.R;

public abstract class ThemeAttrs {
    public static final int checkboxStyle = R.attr.checkboxStyle;
    public static final int checkedColor = R.attr.colorControlActivated;
    public static final int uncheckedColor = R.attr.colorOnSurface;
    public static final int backgroundColor = R.attr.colorSurface;
}
