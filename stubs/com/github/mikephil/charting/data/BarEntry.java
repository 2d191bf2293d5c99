// Stand-in for MPAndroidChart 2.2.x (a chart library, not served here): only the members the app calls.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
