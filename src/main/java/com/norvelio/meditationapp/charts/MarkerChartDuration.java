/*
 * A chart marker that shows the selected bar's duration in minutes and its date. It keeps its own
 * copy of the dates array and indexes it with the highlight's x index, so it relies on bars being
 * created in array order. The offsets put it above the point, and to the right or left of it
 * depending on which half of the screen the point is in.
 */
package com.norvelio.meditationapp.charts;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.norvelio.meditationapp.R;
import app.util.DateFormatter;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class MarkerChartDuration extends MarkerView {

    private Context context;
    private int chartWidth;
    private Resources resources;
    private TextView durationView;
    private TextView dateView;
    private long[] dates;

    public MarkerChartDuration(Context context, int layoutResource, long[] dates) {
        super(context, layoutResource);
        this.context = context;
        durationView = findViewById(R.id.duration);
        dateView = findViewById(R.id.date);
        // Copying means later changes the caller makes to its array do not change the marker's
        // dates; a null array throws here.
        this.dates = Arrays.copyOf(dates, dates.length);
        resources = context.getResources();
        // This is the screen width, not the chart view's width, so the left/right switch happens
        // at the middle of the screen.
        chartWidth = resources.getDisplayMetrics().widthPixels;
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @SuppressWarnings("unchecked")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry value is in milliseconds and is truncated to whole minutes; for example 450000
        // becomes 7.
        durationView.setText(String.format(resources.getString(R.string.formatter_minutes_short), TimeUnit.MILLISECONDS.toMinutes((long) e.getVal())));
        // The x index must be a valid position in dates, which holds as long as the entries were
        // built from the same array.
        dateView.setText(DateFormatter.formatDateShort(context.getApplicationContext(), dates[highlight.getXIndex()]));
    }

    /**
     * chartWidth / 2 uses integer division; with a width of 1080 the split is at 540, so xpos 300
     * gives offset 0 and xpos 700 gives minus the marker width.
     */
    @Override
    public int getXOffset(float xpos) {
        // show the marker right of the point on the left half of the screen, left of it otherwise
        return (xpos < chartWidth / 2) ? 0 : -(getWidth());
    }

    @Override
    public int getYOffset(float ypos) {
        // A negative height raises the marker so that its bottom edge sits at the point.
        return -getHeight();
    }

}
