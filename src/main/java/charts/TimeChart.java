/*
 * Wraps ChartMeditationTime around a BarChart and renames its two calls for the statistics tab.
 */
package charts;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.norvelio.meditationapp.charts.ChartMeditationTime;

/**
 * The statistics tab's minutes-per-day bar chart: charts/ChartMeditationTime under the names the
 * tab uses.
 */
public class TimeChart extends ChartMeditationTime {

    public TimeChart(Context context, BarChart chart) {
        super(context, chart);
    }

    public void resetData() {
        // No entries are cleared here; only the zoom is reset.
        resetZoom();
    }

    public void setData(long[] dates, long[] durations) {
        fillChartWithData(dates, durations);
    }
}
