/*
 * Builds two MaterialCheckBox views in a Robolectric activity, one with no attributes and one with
 * a red buttonTint. It checks that the first takes its checked tint from the theme and has a
 * different checked-but-disabled color. It also checks that switching theme colors off leaves the
 * first with no tint list.
 */
package material.checkbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;

import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialCheckBoxTest {

    @Test
    public void themeColorsTintTheButtonUnlessATintIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        MaterialCheckBox themed = new MaterialCheckBox(activity, null);
        MaterialCheckBox red = new MaterialCheckBox(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.buttonTint, "#ff0000").build());
        root.addView(themed);
        root.addView(red);

        TypedValue activated = new TypedValue();
        // Resolving with references followed leaves the final color int in data, so it compares
        // directly with the tint's color.
        activity.getTheme().resolveAttribute(R.attr.colorControlActivated, activated, true);
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(themed);
        int checked = tint.getColorForState(
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, 0);
        // Leaving state_enabled out of the set asks for the disabled color.
        int disabled = tint.getColorForState(new int[]{android.R.attr.state_checked}, 0);
        assertEquals(activated.data, checked);
        assertNotEquals(checked, disabled);
        // An explicit buttonTint is kept instead of the theme colors.
        assertEquals(Color.RED, CompoundButtonCompat.getButtonTintList(red).getDefaultColor());

        themed.setUseMaterialThemeColors(false);
        assertEquals(null, CompoundButtonCompat.getButtonTintList(themed));
    }
}
