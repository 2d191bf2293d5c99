/*
 * Robolectric tests for the statistics tab. store writes a session a given number of days before
 * the start of today, with a duration in minutes and a mindfulness rating. The helpers read text
 * and visibility by view id and turn the time chart's bars into a map from bar index to minutes.
 * Each test stores sessions, starts the main screen on StatisticsFragment through TabHost and
 * clicks range buttons. It then waits for the chart and the texts to settle and checks totals,
 * averages, extremes, bar placement, streaks, empty marks and the premium-only quality chart.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.ActivityMain;
import com.norvelio.meditationapp.activities.ActivityPremium;
import com.norvelio.meditationapp.helpers.PrefsHelper;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.revenuecat.purchases.Purchases;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.session.data.MeditationSession;
import app.session.data.MeditationSession.MeditationSessionDao;
import events.PremiumStatusEvent;

/**
 * The statistics tab over sessions stored on chosen days (at midnight, so every range's window
 * either holds a day or not, and at a day's last moment).
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final long today = CalendarDay.today().getCalendar().getTimeInMillis();
    private ActivityController<ActivityMain> host;

    private void store(long daysAgo, long minutes, float mindfulness) {
        // Whole days are taken off in milliseconds, e.g. daysAgo 1 is the start of yesterday.
        MeditationSession session = MeditationSessionDao.create(today - TimeUnit.DAYS.toMillis(daysAgo));
        session.setDuration(TimeUnit.MINUTES.toMillis(minutes));
        session.setMindfulnessRating(mindfulness);
        MeditationSessionDao.insert(context, session);
    }

    private String text(int id) {
        return ((TextView) host.get().findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return host.get().findViewById(id).getVisibility();
    }

    /** Minutes of each bar that has any, by bar index. */
    private Map<Integer, Long> bars() {
        Map<Integer, Long> bars = new HashMap<>();
        BarChart chart = host.get().findViewById(R.id.chartMedTime);
        // Bars with value 0 are skipped, so the map holds only days with sessions; the values are
        // milliseconds, turned into whole minutes.
        for (BarEntry entry : chart.getData().getDataSets().get(0).getYVals()) {
            if (entry.getVal() > 0) {
                bars.put(entry.getXIndex(), TimeUnit.MILLISECONDS.toMinutes((long) entry.getVal()));
            }
        }
        return bars;
    }

    private int barCount() {
        BarChart chart = host.get().findViewById(R.id.chartMedTime);
        // No chart data counts as zero bars, so waitFor can poll before the chart is filled.
        return chart.getData() == null ? 0 : chart.getData().getXVals().size();
    }

    @After
    public void close() {
        host.destroy();
    }

    @Test
    public void eachRangeGivesTheTotalsAveragesExtremesAndBarsOfItsSessionsAndIsKept() {
        // Pairs of days ago and minutes. Worked for the month row: days 0, 1, 10 and 20 fall in
        // the 30-day window. That gives 20+10+30+45 = 105 min, 105/30 = 3.5 a day, and 105/4 =
        // 26.25 shown as 26.3. For the week, only days 0 and 1 count: 30 min over 7 days is 4.3.
        long[][] sessions = {{0, 20}, {1, 10}, {10, 30}, {20, 45}, {100, 60}, {300, 5}, {600, 50}};
        for (long[] session : sessions) {
            // Every session gets the same rating of 3, so only the durations differ between
            // ranges.
            store(session[0], session[1], 3);
        }
        // button, days of its window, bars, then total, average a day, count, longest, average, shortest
        Object[][] ranges = {
                {R.id.button7d, 7, 7, "30 min", "4.3 min", "2", "20 min", "15 min", "10 min"},
                {R.id.button2w, 14, 14, "60 min", "4.3 min", "3", "30 min", "20 min", "10 min"},
                {R.id.button1m, 30, 30, "105 min", "3.5 min", "4", "45 min", "26.3 min", "10 min"},
                {R.id.button6m, 180, 180, "165 min", "0.9 min", "5", "60 min", "33 min", "10 min"},
                {R.id.button1y, 365, 365, "170 min", "0.5 min", "6", "60 min", "28.3 min", "5 min"},
                // the average a day of all divides by the 601 days since the first session
                {R.id.button_all, 1000, 1000, "220 min", "0.4 min", "7", "60 min", "31.4 min", "5 min"},
        };
        host = TabHost.start(StatisticsFragment.class);
        for (Object[] range : ranges) {
            int bars = (int) range[2];
            host.get().findViewById((int) range[0]).performClick();
            // The wait covers both the bar count and the session count, since either may settle
            // first after a range switch.
            TabHost.waitFor(() -> barCount() == bars && text(R.id.tv_medSessionTotal).equals(range[5]));
            assertEquals(range[3], text(R.id.tv_medTimeTotal));
            assertEquals(range[4], text(R.id.tv_medTimeAverage));
            assertEquals(range[5], text(R.id.tv_medSessionTotal));
            assertEquals(range[6], text(R.id.tv_medSessionLongest));
            assertEquals(range[7], text(R.id.tv_medSessionAverage));
            assertEquals(range[8], text(R.id.tv_medSessionShortest));
            Map<Integer, Long> expected = new HashMap<>();
            for (long[] session : sessions) {
                // A session lies inside a window when its day offset is below the window's length
                // in days.
                if (session[0] < (int) range[1]) {
                    // Bars run from the oldest day to today, e.g. in the week day 1 lands on bar 5
                    // and day 0 on bar 6.
                    expected.put(bars - 1 - (int) session[0], session[1]);
                }
            }
            assertEquals(bars, barCount());
            assertEquals(expected, bars());
        }

        // The chosen range survives a restart: after 6m and a new start the tab opens on 180 bars
        // with 6m selected, and 180 is the stored period.
        host.get().findViewById(R.id.button6m).performClick();
        host.destroy();
        host = TabHost.start(StatisticsFragment.class);
        TabHost.waitFor(() -> barCount() == 180);
        assertEquals(180, new PrefsHelper(context).getLastChartPeriod());
        assertTrue(host.get().findViewById(R.id.button6m).isSelected());
        assertEquals("165 min", text(R.id.tv_medTimeTotal));
    }

    @Test
    public void aRangeLoadsTheDaysOfItsBarsAlone() {
        // Sessions at 0, 29, 999 and 1200 days ago: each range may count only those on its own
        // bars, so the one at 1200 days never appears, not even among the 1000 bars of all.
        store(0, 20, 3);
        store(29, 10, 3);
        store(999, 300, 3);
        store(1200, 400, 3);
        // the last moment of the day before the week's oldest bar
        Calendar beforeWeek = CalendarDay.today().getCalendar();
        beforeWeek.add(Calendar.DAY_OF_MONTH, -6);
        // This session of 5 minutes must stay out of the week but land in the month, on bar 22 of
        // 30 and bar 992 of 1000.
        MeditationSession late = MeditationSessionDao.create(beforeWeek.getTimeInMillis() - 1);
        late.setDuration(TimeUnit.MINUTES.toMillis(5));
        MeditationSessionDao.insert(context, late);
        // button, bars, then total, average a day and the minutes of each bar that has any
        Object[][] ranges = {
                {R.id.button7d, 7, "20 min", "2.9 min", Map.of(6, 20L)},
                {R.id.button1m, 30, "35 min", "1.2 min", Map.of(29, 20L, 22, 5L, 0, 10L)},
                {R.id.button_all, 1000, "335 min", "0.3 min", Map.of(999, 20L, 992, 5L, 970, 10L, 0, 300L)},
        };
        host = TabHost.start(StatisticsFragment.class);
        for (Object[] range : ranges) {
            host.get().findViewById((int) range[0]).performClick();
            // Worked for the week: only today's 20 min count, 20/7 = 2.86 shown as 2.9, on bar 6.
            TabHost.waitFor(() -> barCount() == (int) range[1]);
            assertEquals(range[2], text(R.id.tv_medTimeTotal));
            assertEquals(range[3], text(R.id.tv_medTimeAverage));
            assertEquals(range[4], bars());
        }
    }

    @Test
    public void streaksComeFromAllSessionsAndAnEmptyRangeShowsItsMarks() {
        // Days 8, 9 and 10 form the longest run, 3 long; day 12 stands alone, and none lies in the
        // last 7 days.
        for (long daysAgo : new long[]{8, 9, 10, 12}) {
            store(daysAgo, 10, 3);
        }
        host = TabHost.start(StatisticsFragment.class);
        host.get().findViewById(R.id.button7d).performClick();
        // A visibility of 0 is View.VISIBLE and 8 is View.GONE: with nothing in the week, both
        // charts show their empty marks.
        TabHost.waitFor(() -> text(R.id.tv_meditationStrikeHighest).equals("3") && visibility(R.id.ic_empty_chartMedTime) == 0);
        assertEquals("0", text(R.id.tv_meditationStrikeCurrent));
        assertEquals("3", text(R.id.tv_meditationStrikeHighest));
        assertEquals(0, visibility(R.id.ic_empty_chartMedTime));
        assertEquals(0, visibility(R.id.ic_empty_chartMedQuality));
        assertEquals("0", text(R.id.tv_medSessionTotal));

        // A session today starts a current streak of 1 and fills the week, which hides the empty
        // mark, while the highest streak stays 3.
        store(0, 10, 3);
        TabHost.waitFor(() -> text(R.id.tv_meditationStrikeCurrent).equals("1") && text(R.id.tv_medSessionTotal).equals("1"));
        assertEquals("1", text(R.id.tv_meditationStrikeCurrent));
        assertEquals("3", text(R.id.tv_meditationStrikeHighest));
        assertEquals(8, visibility(R.id.ic_empty_chartMedTime));
    }

    @Test
    public void theQualityChartIsForPremiumUsersOnly() {
        store(1, 10, 2);
        store(0, 20, 4.5f);
        host = TabHost.start(StatisticsFragment.class);
        TabHost.waitFor(() -> text(R.id.tv_medSessionTotal).equals("2"));
        LineChart chart = host.get().findViewById(R.id.chartMedQuality);
        // A free user sees the premium-only label, and the quality chart gets no data.
        assertEquals(0, visibility(R.id.tv_PremiumOnly));
        assertNull(chart.getData());
        host.get().findViewById(R.id.tv_PremiumOnly).performClick();
        assertEquals(ActivityPremium.class.getName(),
                Shadows.shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());

        // Granting premium and posting PremiumStatusEvent makes the tab reload and fill the
        // quality chart.
        Purchases.getSharedInstance().grantEntitlementForTest("premium");
        EventBus.getDefault().post(new PremiumStatusEvent());
        TabHost.waitFor(() -> ((LineChart) host.get().findViewById(R.id.chartMedQuality)).getData() != null);
        chart = host.get().findViewById(R.id.chartMedQuality);
        // Two data sets, mindfulness then concentration, with one point per session in date order:
        // 2 from yesterday, then 4.5 from today.
        assertEquals(2, chart.getData().getDataSetCount());
        LineDataSet mindfulness = chart.getData().getDataSets().get(0);
        assertEquals("Mindfulness", mindfulness.getLabel());
        assertEquals(2f, mindfulness.getYVals().get(0).getVal(), 0);
        assertEquals(4.5f, mindfulness.getYVals().get(1).getVal(), 0);
        assertEquals("Concentration", chart.getData().getDataSets().get(1).getLabel());

        ((TextView) host.get().findViewById(R.id.cb_chartMindfulness)).performClick();
        TabHost.waitFor(() -> ((LineChart) host.get().findViewById(R.id.chartMedQuality)).getData().getDataSetCount() == 1);
        assertEquals("Concentration", chart.getData().getDataSets().get(0).getLabel());
    }
}
