// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.formatter.ValueFormatter).
package com.github.mikephil.charting.formatter;

/** Turns a drawn value into its text. */
public abstract class ValueFormatter {
    /**
     * Abstract here; the library's version returns String.valueOf(value).
     */
    public abstract String getFormattedValue(float value);
}
