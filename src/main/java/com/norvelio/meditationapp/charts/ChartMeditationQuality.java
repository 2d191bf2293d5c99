/*
 * Draws mindfulness and concentration ratings of meditation sessions as two lines on a LineChart.
 * The constructor styles the chart at once, so axes, gestures and colours are set before any data
 * arrives. fillChartWithData turns the session list into entries and date labels on a background
 * thread, then on the UI thread builds both data sets, adds only the ones the flags select, and
 * attaches a MarkerChartRating that reads the same list. Each entry's x index is the session's
 * position in the list, and the marker looks up its session by that index, so the list must stay
 * unchanged while the chart shows it.
 */
package com.norvelio.meditationapp.charts;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.View;

import com.norvelio.meditationapp.R;
import app.session.data.MeditationSession;
import app.util.DrawableTintHelper;
import app.util.DateFormatter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChartMeditationQuality {

    private Context context;
    private LineChart chart;
    private Resources resources;

    /**
     * Replaced on every fillChartWithData call in onPostExecute; both sets are always built, even
     * when a flag keeps one of them off the chart.
     */
    private LineDataSet mindfulnessDataSet;
    private LineDataSet concentrationDataSet;

    /**
     * Styling runs here, so a chart passed in is fully configured before the first
     * fillChartWithData call.
     */
    public ChartMeditationQuality(Context context, LineChart chart) {
        this.context = context;
        this.chart = chart;
        resources = context.getResources();
        createChart();
    }

    public void createChart() {
        // getDimension returns pixels, and the chart library's setTextSize takes dp, so the value
        // is divided by density; for example 24 px at density 2 gives 12.
        float textSize = resources.getDimension(R.dimen.chartLabelsSize) / resources.getDisplayMetrics().density;

        // bottom labels (X)
        chart.getXAxis().setTextColor(DrawableTintHelper.resolveColor(context,android.R.attr.textColorHint));
        chart.getXAxis().setTextSize(textSize);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setAvoidFirstLastClipping(true);
        chart.getXAxis().setDrawAxisLine(false);
        // left labels (Y)
        chart.getAxisLeft().setTextColor(DrawableTintHelper.resolveColor(context,android.R.attr.textColorHint));
        chart.getAxisLeft().setTextSize(textSize);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisLeft().setGridColor(DrawableTintHelper.resolveColor(context,R.attr.myDividerColor));
        chart.getAxisLeft().setDrawLabels(true);
        // set step of one rating point
        chart.getAxisLeft().setGranularityEnabled(true);
        // Works together with the whole-number formatter set in onPostExecute, so axis labels fall
        // on integer ratings and the int cast hides no fractional steps.
        chart.getAxisLeft().setGranularity(1);
        // turn Y right labels off
        chart.getAxisRight().setDrawLabels(false);
        chart.getAxisRight().setDrawGridLines(false);
        chart.getAxisRight().setDrawAxisLine(false);
        // No chart data message
        chart.setNoDataText("");
        // Empty texts keep the chart blank while the background task runs, and when it ends up
        // with no entries.
        chart.setNoDataTextDescription("");
        // scaling and gestures
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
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
        // With a limit of zero the library never draws per-point value labels, so values are seen
        // only through the marker.
        chart.setMaxVisibleValueCount(0);
    }

    @SuppressWarnings("unchecked")
    public void fillChartWithData(final List<MeditationSession> historyItems, final boolean mindfulness, final boolean concentration) {
        final ArrayList<Entry> mindfulness_vals = new ArrayList<>();
        final ArrayList<Entry> concentration_vals = new ArrayList<>();
        final ArrayList<String> xVals = new ArrayList<>();

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                for (int i = 0; i < historyItems.size(); i++) {
                    // The x index i ties each entry to historyItems.get(i), which
                    // MarkerChartRating uses to find the session again.
                    mindfulness_vals.add(new Entry(historyItems.get(i).getMindfulnessRating(), i));
                    concentration_vals.add(new Entry(historyItems.get(i).getConcentrationRating(), i));
                    // The format is chosen for the whole list, not per item: 11 sessions give
                    // numeric dates on every label, and 10 give the short format.
                    if (historyItems.size() > 10) {
                        xVals.add(DateFormatter.formatDateNumeric(context.getApplicationContext(), historyItems.get(i).getStartTime()));
                    } else {
                        xVals.add(DateFormatter.formatDateShort(context.getApplicationContext(), historyItems.get(i).getStartTime()));
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The marker gets the same list, not a copy, so a highlighted x index maps
                // straight back to a session.
                MarkerView markerView = new MarkerChartRating(context, R.layout.chart_marker_layout_rating, historyItems);
                chart.setMarkerView(markerView);
                // Marker views are drawn only while a value is selected and are hidden again when
                // the selection clears.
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
                // set Y left formatter as whole numbers
                chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, YAxis yAxis) {
                        // The cast truncates, so 2.0 becomes "2"; Locale.US keeps the digits ASCII
                        // whatever the device locale.
                        return String.format(Locale.US, "%d", (int) value);
                    }
                });
                int accentColor = DrawableTintHelper.resolveColor(context, R.attr.colorAccent);
                int primaryColor = DrawableTintHelper.resolveColor(context, R.attr.colorPrimary);
                // create a data set object
                mindfulnessDataSet = new LineDataSet(mindfulness_vals, "Mindfulness");
                mindfulnessDataSet.setFillColor(accentColor);
                mindfulnessDataSet.setDrawHighlightIndicators(false);
                mindfulnessDataSet.setColor(accentColor);
                mindfulnessDataSet.setDrawFilled(false);
                mindfulnessDataSet.setLineWidth(2.5f);
                // Circles are drawn only for fewer than 15 sessions: 14 sessions show dots, 15
                // show plain lines.
                mindfulnessDataSet.setDrawCircles((historyItems.size() < 15));
                mindfulnessDataSet.setCircleColor(accentColor);
                mindfulnessDataSet.setCircleRadius(3f);
                mindfulnessDataSet.setDrawCircleHole(false);

                concentrationDataSet = new LineDataSet(concentration_vals, "Concentration");
                concentrationDataSet.setFillColor(primaryColor);
                concentrationDataSet.setDrawHighlightIndicators(false);
                concentrationDataSet.setColor(primaryColor);
                concentrationDataSet.setDrawFilled(false);
                concentrationDataSet.setLineWidth(2.5f);
                concentrationDataSet.setDrawCircles((historyItems.size() < 15));
                concentrationDataSet.setCircleColor(primaryColor);
                concentrationDataSet.setCircleRadius(3f);
                concentrationDataSet.setDrawCircleHole(false);

                // create a data object with the datasets
                LineData data = new LineData(xVals);
                if (mindfulness) {
                    data.addDataSet(mindfulnessDataSet);
                }
                if (concentration) {
                    data.addDataSet(concentrationDataSet);
                }
                data.setValueTextColor(DrawableTintHelper.resolveColor(context,android.R.attr.textColorHint));
                // The same px to dp conversion as in createChart, applied to value text.
                data.setValueTextSize(resources.getDimension(R.dimen.chartLabelsSize) / resources.getDisplayMetrics().density);
                // set data and refresh the chart
                chart.setData(data);
                chart.invalidate();
                // The animation runs after setData, because it animates the data now attached to
                // the chart.
                chart.animateX(400);
            }
        };
        asyncTask.execute();

    }

    /**
     * INVISIBLE keeps the chart's layout space, so the views around it do not move when it is
     * hidden.
     */
    public void setVisible(boolean visible) {
        chart.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Removes the chart's data; nothing is shown again until another fillChartWithData call.
     */
    public void clear() {
        chart.clear();
    }

}
