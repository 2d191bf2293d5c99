// Stand-in for MPAndroidChart 2.2.x (a chart library, not served here): only the members the app calls.
// The x labels and the data sets a chart shows.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    private final List<String> xVals;
    private final List<T> dataSets = new ArrayList<>();
    private int valueTextColor;
    private float valueTextSize;

    public ChartData(List<String> xVals) {
        this.xVals = xVals;
    }

    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    /**
     * Kept but never drawn here; MPAndroidChart styles its value labels with them.
     */
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }
}
