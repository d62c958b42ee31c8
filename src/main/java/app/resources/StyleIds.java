package app.resources;

import com.google.android.material.R;

public abstract class StyleIds {
    public static final int checkBoxDefault = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
}
