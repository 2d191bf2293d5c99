// Stand-in for MPAndroidChart 2.2.x (a chart library, not served here): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Points get no value labels here, while MPAndroidChart by default writes each value beside
     * its point.
     */
    @Override
    protected void drawData(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (LineDataSet set : data.getDataSets()) {
            paint.setStrokeWidth(dp(set.getLineWidth()));
            Entry previous = null;
            for (Entry e : set.getYVals()) {
                paint.setColor(set.getColor());
                if (previous != null) {
                    canvas.drawLine(xPosition(previous.getXIndex()), yPosition(previous.getVal()),
                            xPosition(e.getXIndex()), yPosition(e.getVal()), paint);
                }
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(xPosition(e.getXIndex()), yPosition(e.getVal()), dp(set.getCircleRadius()), paint);
                }
                previous = e;
            }
        }
    }
}
