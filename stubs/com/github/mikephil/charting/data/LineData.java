// Stand-in for MPAndroidChart 2.2.x (a chart library, not served here): only the members the app calls.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {
    public LineData(List<String> xVals) {
        super(xVals);
    }
}
