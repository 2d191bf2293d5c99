// Stand-in for MPAndroidChart 2.2.x (a chart library, not served here): only the members the app calls.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private float barSpacePercent = 15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** The share of each bar's slot left empty, in percent. */
    public void setBarSpacePercent(float percent) {
        barSpacePercent = percent;
    }

    public float getBarSpacePercent() {
        return barSpacePercent;
    }
}
