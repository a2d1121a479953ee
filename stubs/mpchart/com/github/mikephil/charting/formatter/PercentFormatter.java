// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.formatter.PercentFormatter).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.util.Locale;

/** One decimal, with " %" when the chart draws percentages, e.g. "12.5 %". */
public class PercentFormatter extends ValueFormatter {
    private final PieChart pieChart;

    public PercentFormatter(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    @Override
    public String getFormattedValue(float value) {
        // Unlike the library, no thousands grouping.
        String text = String.format(Locale.US, "%.1f", value);
        return pieChart != null && pieChart.isUsePercentValuesEnabled() ? text + " %" : text;
    }
}
