// Stand-in for MPAndroidChart 2.2.x (a chart library, not served here): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Draws plain filled bars only, with no value labels, shadows or highlight, whereas the
        // library's bar renderer also draws values by default.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float slot = content.width() / Math.max(1, data.getXVals().size());
        for (BarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            float half = slot * (1 - set.getBarSpacePercent() / 100f) / 2;
            for (BarEntry e : set.getYVals()) {
                float x = xPosition(e.getXIndex());
                canvas.drawRect(x - half, yPosition(e.getVal()), x + half, content.bottom, paint);
            }
        }
    }
}
