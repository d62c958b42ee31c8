/*
 * A check box that can tint its button with colors taken from the current Material theme. The
 * constructor wraps the context in the Material theme overlay, applies any buttonTint attribute
 * and records the useMaterialThemeColors flag. When the view attaches to a window, the theme tint
 * is applied only if that flag is set and no button tint is already present. The theme tint list
 * is built once from three theme colors and then cached.
 */
package material.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class MaterialCheckBox extends AppCompatCheckBox {

    /**
     * The fallback style used when attrs and the theme's checkboxStyle supply no value; it is also
     * passed to the theme overlay wrapper.
     */
    private static final int DEFAULT_STYLE_RES = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;

    /**
     * ColorStateList uses the first entry whose states match, so these rows line up with the
     * indexes of colors. A minus sign means the state must be absent.
     */
    private static final int[][] CHECKBOX_STATES = new int[][]{
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    /**
     * Built on the first request and reused for the life of the view.
     */
    private ColorStateList materialThemeTintList;

    private boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkboxStyle);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, DEFAULT_STYLE_RES), attrs, defStyleAttr);
        // Ensure we are using the correctly themed context rather than the context that was passed in.
        context = getContext();

        // Attributes are read from the wrapped context so that values from the theme overlay are
        // visible.
        TypedArray attributes =
                com.google.android.material.internal.ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        R.styleable.MaterialCheckBox,
                        defStyleAttr,
                        DEFAULT_STYLE_RES);
        if (attributes.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context, attributes, R.styleable.MaterialCheckBox_buttonTint));
        }
        // Defaults to false, so the theme tint is used only when a layout or style turns it on.
        useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);

        // Recycling must come after the last attribute read.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialThemeTintList == null) {
            int[][] states = CHECKBOX_STATES;
            int[] colors = new int[states.length];
            int checkedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int uncheckedColor = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int backgroundColor = MaterialColors.getColor(this, R.attr.colorSurface);
                // Enabled and checked: the activated color at full opacity over the surface color.
                colors[0] = MaterialColors.layer(
                        backgroundColor, checkedColor, 1f);
                // Enabled and unchecked: colorOnSurface at 0.54 alpha, layered over colorSurface.
                colors[1] = MaterialColors.layer(backgroundColor, uncheckedColor, 0.54f);
                // Both disabled states, checked or not, use colorOnSurface at 0.38 alpha.
                colors[2] = MaterialColors.layer(backgroundColor, uncheckedColor, 0.38f);
                colors[3] = MaterialColors.layer(backgroundColor, uncheckedColor, 0.38f);
            materialThemeTintList = new ColorStateList(states, colors);
        }
        return materialThemeTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only update the button tint if user uses theme tints for Material components and the button
        // tint hasn't been overridden.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing true replaces any current button tint with the cached theme list. Passing false sets
     * the tint to null and does not restore a buttonTint from XML.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        CompoundButtonCompat.setButtonTintList(
                this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
