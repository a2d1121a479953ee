// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.data.PieDataSet).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/** The slices of a pie and how they are drawn. */
public class PieDataSet {

    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace = 0f;
    private float selectionShift = 18f;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    // Entries carry no icons in the app, so there is nothing for these two to change.
    public void setDrawIcons(boolean enabled) {
    }

    public void setIconsOffset(MPPointF offset) {
    }

    /** Gap between slices, in dp. */
    public void setSliceSpace(float spaceDp) {
        // Stored as given; MPAndroidChart clamps the gap to 0–20 dp and keeps it in pixels.
        this.sliceSpace = spaceDp;
    }

    /** How far a tapped slice moves out, in dp. */
    public void setSelectionShift(float shiftDp) {
        this.selectionShift = shiftDp;
    }

    /** Slice colours in entry order, repeated if there are more entries than colours. */
    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setYValuePosition(ValuePosition position) {
        this.yValuePosition = position;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }
}
