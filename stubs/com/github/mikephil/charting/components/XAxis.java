// Stand-in for MPAndroidChart 2.2.x (a chart library, not served here): only the members the app calls.
// The x labels are drawn at the bottom whatever the position given.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /**
     * Ignored here; MPAndroidChart keeps the edge labels within the chart.
     */
    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
