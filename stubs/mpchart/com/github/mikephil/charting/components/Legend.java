// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.Legend).
package com.github.mikephil.charting.components;

/**
 * Where the chart draws its legend (one colour square and label per slice). Only the placement
 * the app uses exists: a vertical list, centred vertically at the right, outside the pie.
 */
public class Legend {

    public enum LegendVerticalAlignment { CENTER }

    public enum LegendHorizontalAlignment { RIGHT }

    public enum LegendOrientation { VERTICAL }

    private boolean drawInside = false;
    private float yEntrySpace = 0f;
    private float yOffset = 0f;

    /**
     * Ignored here; MPAndroidChart stores the alignment and orientation and lays out the legend by
     * them.
     */
    public void setVerticalAlignment(LegendVerticalAlignment value) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
    }

    public void setOrientation(LegendOrientation value) {
    }

    /** false: the pie is shrunk so the legend does not overlap it. */
    public void setDrawInside(boolean value) {
        this.drawInside = value;
    }

    /** Extra space between entries, in dp. */
    public void setYEntrySpace(float space) {
        this.yEntrySpace = space;
    }

    /** Vertical shift of the legend, in dp. */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public boolean isDrawInsideEnabled() {
        return drawInside;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public float getYOffset() {
        return yOffset;
    }
}
