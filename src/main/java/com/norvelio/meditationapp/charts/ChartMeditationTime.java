/*
 * Draws meditation durations per date as bars on a BarChart. The constructor styles the chart, and
 * fillChartWithData turns two parallel arrays into bar entries and date labels on a background
 * thread, then attaches the data and a MarkerChartDuration on the UI thread. Durations are in
 * milliseconds throughout and appear in minutes only through the axis formatter and the marker.
 * The bar at x index i stands for dates[i] and durations[i], and the marker uses that same index
 * to find the date.
 */
package com.norvelio.meditationapp.charts;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.norvelio.meditationapp.R;
import app.util.DrawableTintHelper;
import app.util.DateFormatter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ChartMeditationTime {

    private Context context;
    private BarChart chart;
    private Resources resources;

    /**
     * Rebuilt on each fillChartWithData call.
     */
    private BarDataSet set;

    public ChartMeditationTime(Context context, BarChart chart) {
        this.context = context;
        this.chart = chart;
        resources = context.getResources();
        applyChartStyle();
    }

    private void applyChartStyle() {
        // Converts the pixel dimension back to dp for the library's setTextSize; for example 24 px
        // at density 2 gives 12.
        float textSize = resources.getDimension(R.dimen.chartLabelsSize) / resources.getDisplayMetrics().density;
        // Set X values labels
        chart.getXAxis().setTextColor(DrawableTintHelper.resolveColor(context, android.R.attr.textColorHint));
        chart.getXAxis().setTextSize(textSize);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setAvoidFirstLastClipping(true);
        chart.getXAxis().setDrawAxisLine(false);
        // Set Y values labels on left
        chart.getAxisLeft().setTextColor(DrawableTintHelper.resolveColor(context, android.R.attr.textColorHint));
        chart.getAxisLeft().setTextSize(textSize);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisLeft().setGridColor(DrawableTintHelper.resolveColor(context, R.attr.myDividerColor));
        chart.getAxisLeft().setDrawLabels(true);
        // set granularity 5 minutes
        chart.getAxisLeft().setGranularityEnabled(true);
        // Y values are in milliseconds, and 300000 ms is 5 × 60000, so labels step 0, 5, 10
        // minutes once the formatter converts them.
        chart.getAxisLeft().setGranularity(300000);
        // Y values on right
        chart.getAxisRight().setDrawLabels(false);
        chart.getAxisRight().setDrawGridLines(false);
        chart.getAxisRight().setDrawAxisLine(false);
        // No chart data message
        chart.setNoDataText("");
        // scaling and gestures
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);
        // Unlike the quality chart, double-tap zoom is on here; resetZoom undoes any zoom from it
        // or from pinching.
        chart.setDoubleTapToZoomEnabled(true);
        // turn the description label off
        chart.setDescription("");
        // transparent background
        chart.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        // turn the grid background off
        chart.setDrawGridBackground(false);
        // turn the borders off
        chart.setDrawBorders(false);
        // disable chart legend
        chart.getLegend().setEnabled(false);
        // A limit of zero stops the library from drawing value labels on the bars, so values show
        // only in the marker.
        chart.setMaxVisibleValueCount(0);
    }

    @SuppressWarnings("unchecked")
    public void fillChartWithData(final long[] dates, final long[] durations) {
        final ArrayList<BarEntry> duration_Value = new ArrayList<>();
        final ArrayList<String> dateValue = new ArrayList<>();

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                for (int i = 0; i < dates.length; i++) {
                    duration_Value.add(new BarEntry(durations[i], i));
                    // The label format is picked for the whole array: 16 dates give numeric
                    // labels, and 15 give the short format.
                    if (dates.length > 15) {
                        dateValue.add(DateFormatter.formatDateNumeric(context.getApplicationContext(), dates[i]));
                    } else {
                        dateValue.add(DateFormatter.formatDateShort(context.getApplicationContext(), dates[i]));
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The marker gets the dates array so that a highlighted bar's x index can be
                // turned back into its date.
                MarkerView markerView = new MarkerChartDuration(context, R.layout.chart_marker_layout_duration, dates);
                chart.setMarkerView(markerView);
                chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        chart.setDrawMarkerViews(true);
                    }

                    @Override
                    public void onNothingSelected() {
                        chart.setDrawMarkerViews(false);
                    }
                });

                // set Y left formatter as minutes
                chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, YAxis yAxis) {
                        // toMinutes truncates, so 450000 ms (7.5 minutes) is labelled "7".
                        return String.format(Locale.US, "%d", TimeUnit.MILLISECONDS.toMinutes((long) value));
                    }
                });
                // create a data set object
                set = new BarDataSet(duration_Value, "Cravings");
                set.setColor(DrawableTintHelper.resolveColor(context, R.attr.myAccentColor));
                // 40 percent of each slot is left as space between bars.
                set.setBarSpacePercent(40f);
                // create a data object with the datasets
                BarData data = new BarData(dateValue);
                data.addDataSet(set);
                data.setValueTextColor(DrawableTintHelper.resolveColor(context,android.R.attr.textColorHint));
                data.setValueTextSize(resources.getDimension(R.dimen.chartLabelsSize) / resources.getDisplayMetrics().density);
                // set data and refresh the chart
                chart.setData(data);
                chart.invalidate();
                // The bars grow vertically over 500 ms after the data is attached.
                chart.animateY(500);
            }
        };

        asyncTask.execute();
    }

    public void clear() {
        chart.clear();
    }

    /**
     * fitScreen resets the scale and position left by pinch or double-tap zoom, so the whole date
     * range is visible again.
     */
    public void resetZoom() {
        chart.fitScreen();
    }

}
