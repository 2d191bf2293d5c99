// Stand-in for MPAndroidChart 2.2.x (a chart library, not served here): only the members the app calls.
// Holds the data, texts, marker and listener it is given; without data it draws the no-data text.
// A tap picks the nearest x index, as highlightValue does.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T data;
    protected final XAxis xAxis = new XAxis();
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private String noDataTextDescription;
    private String description = "Description";
    private MarkerView markerView;
    private boolean drawMarkerViews = true;
    private OnChartValueSelectedListener selectionListener;
    private Highlight highlight;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Drops the data, so the chart shows its no-data text. */
    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    public boolean isEmpty() {
        return data == null || data.getDataSetCount() == 0;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    /**
     * The text is kept but never drawn in this stub; MPAndroidChart draws the description in a
     * corner of the chart.
     */
    public void setDescription(String text) {
        description = text;
    }

    public String getDescription() {
        return description;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public MarkerView getMarkerView() {
        return markerView;
    }

    public void setDrawMarkerViews(boolean enabled) {
        drawMarkerViews = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    // No animation: the data shows at once.
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    /** Picks the value at xIndex of a data set and tells the listener; an index below 0 unpicks. */
    public void highlightValue(int xIndex, int dataSetIndex) {
        Entry entry = null;
        if (data != null && xIndex >= 0 && dataSetIndex < data.getDataSetCount()) {
            for (Entry e : data.getDataSets().get(dataSetIndex).getYVals()) {
                if (e.getXIndex() == xIndex) {
                    entry = e;
                }
            }
        }
        highlight = entry == null ? null : new Highlight(xIndex, dataSetIndex);
        if (selectionListener != null) {
            if (entry == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, dataSetIndex, highlight);
            }
        }
        invalidate();
    }

    /**
     * Only a finger lifting is handled here, and it picks from the first data set alone;
     * MPAndroidChart also drags and zooms, and picks the data set nearest the touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !isEmpty()) {
            highlightValue(indexAt(event.getX()), 0);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The x index nearest to a horizontal position. */
    protected abstract int indexAt(float x);

    /** Where the entry of the highlight is drawn, as {x, y}. */
    protected abstract float[] positionOf(Highlight highlight, Entry entry);

    protected abstract void drawChart(Canvas canvas);

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(dp(12));
            textPaint.setColor(0xFF808080);
            if (noDataText != null) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            if (noDataTextDescription != null) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + dp(16), textPaint);
            }
            return;
        }
        drawChart(canvas);
        if (highlight != null && markerView != null && drawMarkerViews) {
            Entry entry = null;
            for (Entry e : data.getDataSets().get(highlight.getDataSetIndex()).getYVals()) {
                if (e.getXIndex() == highlight.getXIndex()) {
                    entry = e;
                }
            }
            markerView.refreshContent(entry, highlight);
            float[] position = positionOf(highlight, entry);
            markerView.draw(canvas, position[0], position[1]);
        }
    }
}
