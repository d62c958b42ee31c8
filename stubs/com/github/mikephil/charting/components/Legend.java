// Stand-in for MPAndroidChart (com.github.mikephil.charting): not the real library.
package com.github.mikephil.charting.components;

/** Only its on/off switch; this stand-in draws no legend. */
public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
