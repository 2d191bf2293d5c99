// Stand-in for MPAndroidChart 2.2.x (a chart library, not served here): only the members the app calls.
// Draws plainly: left axis labels and grid lines from the axis settings, the data between them,
// and the x labels below (every n-th one when they would crowd). No zoom or gestures.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis();
    /**
     * Held only for its settings and never drawn, while the library draws the right axis whenever
     * it is enabled, as it is by default.
     */
    private final YAxis axisRight = new YAxis();
    protected final RectF content = new RectF();
    protected float maxY;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    // Kept as given; the plain drawing has no gestures, zoom, grid background or borders.
    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    /**
     * Only redraws; the library also resets any zoom, and this stub has no zoom to reset.
     */
    public void fitScreen() {
        invalidate();
    }

    protected float xPosition(int xIndex) {
        return content.left + (xIndex + 0.5f) * content.width() / Math.max(1, data.getXVals().size());
    }

    protected float yPosition(float value) {
        return content.bottom - value / maxY * content.height();
    }

    @Override
    protected int indexAt(float x) {
        int count = data.getXVals().size();
        int index = (int) ((x - content.left) / content.width() * count);
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected float[] positionOf(Highlight highlight, Entry entry) {
        return new float[]{xPosition(highlight.getXIndex()), yPosition(entry.getVal())};
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void drawChart(Canvas canvas) {
        float labelSize = dp(axisLeft.getTextSize());
        content.set(getPaddingLeft() + labelSize * 3, getPaddingTop() + labelSize,
                getWidth() - getPaddingRight() - labelSize, getHeight() - getPaddingBottom() - labelSize * 2);
        // The top of the scale: a whole number of steps above the largest value, at most 5 steps.
        float largest = 0;
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            for (Entry e : set.getYVals()) {
                largest = Math.max(largest, e.getVal());
            }
        }
        float step = axisLeft.isGranularityEnabled() ? axisLeft.getGranularity() : 1f;
        step = step * Math.max(1, (float) Math.ceil(largest / step / 5));
        maxY = step * Math.max(1, (float) Math.ceil(largest / step));

        textPaint.setTextSize(labelSize);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(axisLeft.getTextColor());
        Paint gridPaint = new Paint();
        gridPaint.setColor(axisLeft.getGridColor());
        for (float value = 0; value <= maxY + step / 2; value += step) {
            float y = yPosition(value);
            if (axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, gridPaint);
            }
            if (axisLeft.isDrawLabelsEnabled()) {
                canvas.drawText(axisLeft.getFormattedLabel(value), content.left - labelSize / 2, y + labelSize / 3, textPaint);
            }
        }
        drawData(canvas);

        List<String> labels = data.getXVals();
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(xAxis.getTextColor());
        int every = Math.max(1, (int) Math.ceil(labels.size() / 7f));
        for (int i = 0; i < labels.size(); i += every) {
            canvas.drawText(labels.get(i), xPosition(i), content.bottom + labelSize * 1.5f, textPaint);
        }
    }
}
