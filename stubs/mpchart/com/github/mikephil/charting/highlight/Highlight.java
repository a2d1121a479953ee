// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.highlight.Highlight).
package com.github.mikephil.charting.highlight;

/** A highlighted value; the app only clears highlights (PieChart.highlightValues(null)). */
public class Highlight {
}
