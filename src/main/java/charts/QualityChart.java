/*
 * Adapts ChartMeditationQuality to a LineChart. setData hands the session list and both flags to
 * fillChartWithData unchanged.
 */
package charts;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.norvelio.meditationapp.charts.ChartMeditationQuality;

import java.util.List;

import app.session.data.MeditationSession;

/**
 * The statistics tab's mindfulness and concentration line chart: charts/ChartMeditationQuality
 * under the names the tab uses.
 */
public class QualityChart extends ChartMeditationQuality {

    public QualityChart(Context context, LineChart chart) {
        super(context, chart);
    }

    public void setData(List<MeditationSession> sessions, boolean mindfulness, boolean concentration) {
        // This class draws nothing itself; the flags are passed in the same order that
        // fillChartWithData takes them.
        fillChartWithData(sessions, mindfulness, concentration);
    }
}
