// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.Description).
package com.github.mikephil.charting.components;

/** The chart's description text; the app sets no text and disables it, so none is drawn. */
public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
