// Stand-in for MPAndroidChart 2.2.x (a chart library, not served here): only the members the app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {
    String getFormattedValue(float value, YAxis yAxis);
}
