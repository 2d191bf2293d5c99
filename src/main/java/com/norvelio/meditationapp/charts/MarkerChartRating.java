/*
 * A chart marker that shows both ratings and the date of the session under the highlighted point.
 * It looks up the session by the highlight's x index in the list it was given, which matches the
 * indexes ChartMeditationQuality used when it built the entries. The offsets put the marker above
 * the point, to its right on the left half of the screen and to its left otherwise.
 */
package com.norvelio.meditationapp.charts;

import android.content.Context;
import android.widget.TextView;

import com.norvelio.meditationapp.R;
import app.session.data.MeditationSession;
import app.util.DateFormatter;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class MarkerChartRating extends MarkerView {

    private Context context;
    private int chartWidth;

    private TextView mindfulnessView;
    private TextView concentrationView;
    private TextView dateView;

    private List<MeditationSession> dataList;

    public MarkerChartRating(Context context, int layoutResource, List<MeditationSession> data) {
        super(context, layoutResource);
        this.context = context;
        mindfulnessView = findViewById(R.id.tv_ratingMindfulness);
        concentrationView = findViewById(R.id.tv_ratingConcentration);
        dateView = findViewById(R.id.tv_date);
        // The reference is kept without copying, so changes to the caller's list show up here, and
        // removing items can put a highlighted index out of range.
        dataList = data;
        // This is the screen width, not the chart view's width, so the left/right switch happens
        // at the middle of the screen.
        chartWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The x index equals the session's list position, because ChartMeditationQuality built
        // each entry with i.
        mindfulnessView.setText(String.valueOf(dataList.get(highlight.getXIndex()).getMindfulnessRating()));
        concentrationView.setText(String.valueOf(dataList.get(highlight.getXIndex()).getConcentrationRating()));
        dateView.setText(DateFormatter.formatDateShort(context.getApplicationContext(), dataList.get(highlight.getXIndex()).getStartTime()));
    }

    /**
     * With integer division and a width of 1080 the split is at 540: xpos 200 gives offset 0, and
     * xpos 800 gives minus the marker width.
     */
    @Override
    public int getXOffset(float xpos) {
        // show the marker right of the point on the left half of the screen, left of it otherwise
        return (xpos < chartWidth / 2) ? 0 : -(getWidth());
    }

    @Override
    public int getYOffset(float ypos) {
        // A negative height lifts the marker above the selected point.
        return -getHeight();
    }

}
