/*
 * Shows meditation statistics for a chosen day range: total and average minutes, a per-day time
 * chart, session length stats, a quality chart for premium users, and the current and highest
 * strikes. Two cursor loaders feed it: loader 15 reads sessions inside the window that loadRange
 * builds from the saved range, and loader 16 reads history for the strikes. Both deliver to
 * handleLoadResult, which turns the cursor into a list and routes it by loader id on the main
 * thread. The saved range in preferences ties the query window to the bar count and the average
 * divisor. loadRange therefore saves it before restarting loader 15, and both the range buttons
 * and the tab event go through loadRange.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.res.ResourcesCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.ActivityPremium;
import com.github.mikephil.charting.charts.LineChart;

import charts.QualityChart;
import charts.TimeChart;

import app.session.data.MeditationSession;

import com.norvelio.meditationapp.content.DatabaseContract;

import events.TabChangeEvent;

import com.norvelio.meditationapp.helpers.PrefsHelper;
import app.util.TimeInputParser;

import app.stats.DayIndex;
import app.util.DrawableTintHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

public class StatisticsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, View.OnClickListener {

    /**
     * Created in onCreateView; loadRange writes its last chart period, and showTimeChart and the
     * tab event read it back.
     */
    private PrefsHelper statsPrefs;

    private TextView totalTimeView;
    private TextView averageTimeView;
    private TextView sessionLongestView;
    private TextView sessionShortestView;
    private TextView sessionAverageView;
    private TextView sessionTotalView;
    private TextView currentStrikeView;
    private TextView highestStrikeView;

    private LineChart qualityLineChart;
    private AppCompatCheckBox mindfulnessCheckBox;
    private AppCompatCheckBox concentrationCheckBox;
    /**
     * Filled by bindViews from the current view; loadRange walks it to mark the selected range.
     */
    private final ArrayList<Button> rangeButtons = new ArrayList<>();

    private TimeChart timeChart;
    private QualityChart qualityChart;

    private TextView timeEmptyView;
    private TextView qualityEmptyView;
    private TextView premiumOnlyView;

    /**
     * Set in onAttach and used for loaders, charts, toasts and colour lookups; onCreateView relies
     * on it being set already.
     */
    private Context context;

    public StatisticsFragment() {
        super(R.layout.fragment_statistic);
    }

    /**
     * Must run before loadRange, which colours the buttons collected here; a new view's buttons
     * replace those of the one before.
     */
    private void bindViews(final View rootView) {

        // Range buttons
        rangeButtons.clear();
        rangeButtons.add(rootView.findViewById(R.id.button7d));
        rangeButtons.add(rootView.findViewById(R.id.button2w));
        rangeButtons.add(rootView.findViewById(R.id.button1m));
        rangeButtons.add(rootView.findViewById(R.id.button6m));
        rangeButtons.add(rootView.findViewById(R.id.button1y));
        rangeButtons.add(rootView.findViewById(R.id.button_all));
        for (Button button : rangeButtons)
            button.setOnClickListener(this);

        // Main stats
        totalTimeView = rootView.findViewById(R.id.tv_medTimeTotal);
        averageTimeView = rootView.findViewById(R.id.tv_medTimeAverage);

        // Quality chart
        qualityLineChart = rootView.findViewById(R.id.chartMedQuality);
        premiumOnlyView = rootView.findViewById(R.id.tv_PremiumOnly);
        // Session stats
        sessionTotalView = rootView.findViewById(R.id.tv_medSessionTotal);
        sessionLongestView = rootView.findViewById(R.id.tv_medSessionLongest);
        sessionAverageView = rootView.findViewById(R.id.tv_medSessionAverage);
        sessionShortestView = rootView.findViewById(R.id.tv_medSessionShortest);

        // Empty view (no items)
        timeEmptyView = rootView.findViewById(R.id.ic_empty_chartMedTime);
        qualityEmptyView = rootView.findViewById(R.id.ic_empty_chartMedQuality);

        // Strike stats
        currentStrikeView = rootView.findViewById(R.id.tv_meditationStrikeCurrent);
        highestStrikeView = rootView.findViewById(R.id.tv_meditationStrikeHighest);
        mindfulnessCheckBox = rootView.findViewById(R.id.cb_chartMindfulness);
        concentrationCheckBox = rootView.findViewById(R.id.cb_chartConcentration);
        // One listener serves both boxes, so toggling either one re-shows the range data with the
        // current pair of states.
        CompoundButton.OnCheckedChangeListener listener = (compoundButton, isChecked) -> onChartOptionChanged(compoundButton, isChecked);
        mindfulnessCheckBox.setOnCheckedChangeListener(listener);
        concentrationCheckBox.setOnCheckedChangeListener(listener);
    }

    /**
     * initLoader reuses loader 15 when it already exists, and LoaderManager hands its last cursor
     * back to onLoadFinished. The range data is then shown again with the new checkbox states,
     * without a new query. Non-premium users get a toast on every toggle.
     */
    private void onChartOptionChanged(CompoundButton compoundButton, boolean isChecked) {
        // On change reload the range data
        LoaderManager.getInstance(this).initLoader(15, null, this);
        if (!isPremium()) {
            String message = getResources().getString(R.string.premium_premiumOnly_msg);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Premium users get the chart with the series the two boxes select. Others get the chart
     * hidden and a prompt that opens ActivityPremium when tapped. The prompt's click listener is
     * set again on every load.
     */
    private void showQualityData(List<MeditationSession> sessions) {
        if (isPremium()) {
            qualityChart.setData(sessions, mindfulnessCheckBox.isChecked(), concentrationCheckBox.isChecked());
        } else {
            qualityLineChart.setVisibility(View.INVISIBLE);
            premiumOnlyView.setVisibility(View.VISIBLE);
            premiumOnlyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActivityPremium.class);
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * Needs a non-empty list, as it seeds longest and shortest from the first session;
     * handleLoadResult calls it only after checking that. Durations show in whole minutes,
     * truncated: 119,999 ms shows as 1.
     */
    private void showSessionStats(List<MeditationSession> sessions) {

        long longest;
        long shortest;

        sessionTotalView.setText(String.valueOf(sessions.size()));
        longest = sessions.get(0).getDuration();
        shortest = sessions.get(0).getDuration();

        long totalTime = 0;
        for (MeditationSession session : sessions) {
            // Duration
            long duration = session.getDuration();
            if (longest <= duration) {
                longest = duration;
            }
            if (shortest >= duration) {
                shortest = duration;
            }
            // Average duration
            totalTime = totalTime + session.getDuration();
        }

        String longestString = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(longest));
        setStatText(sessionLongestView, longestString);

        String shortestString = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(shortest));
        setStatText(sessionShortestView, shortestString);

        // The sum is truncated to whole minutes before dividing, so the average can keep a
        // fraction. For example, sessions of 10 min and 15 min 30 s sum to 1,530,000 ms, which is
        // 25 minutes; 25 / 2 gives 12.5.
        float totalMinutes = TimeUnit.MILLISECONDS.toMinutes(totalTime);
        float valueToDisplay = totalMinutes / sessions.size();
        String timeString = TimeInputParser.format(valueToDisplay);
        setStatText(sessionAverageView, timeString);
    }

    /**
     * The bar count comes from the range in preferences; loadRange loads the days of those bars.
     */
    private void showTimeChart(List<MeditationSession> sessions) {
        // Create calendars
        Calendar timeFrom = Calendar.getInstance();
        Calendar timeTo = Calendar.getInstance();

        // Create bar chart data array
        int range = statsPrefs.getLastChartPeriod();
        // One slot per day of the saved period, so 30 gives 30 bars and 30 totals.
        long[] dates = new long[range];
        long[] meditationTimes = new long[range];

        // Create last days dates array (each day as separate array item)
        for (int i = range - 1, j = 0; i >= 0; i--) {
            // Dates fill oldest first. With range 7, i runs from 6 down to 0, so dates[0] is six
            // days ago at the current time of day and dates[6] is now.
            long millisecondsFromNow = TimeUnit.DAYS.toMillis(i);
            timeFrom.setTimeInMillis(System.currentTimeMillis() - millisecondsFromNow);
            dates[j] = timeFrom.getTimeInMillis();

            j++;
        }
        // Group meditations by same day
        for (int i = 0; i < range; i++) {
            // Each session is tested against each bar's day, so the work grows with days times
            // sessions. A session's duration is added to every slot that DayIndex.sameDay matches
            // with its start time.
            timeFrom.setTimeInMillis(dates[i]);
            for (int j = 0; j < sessions.size(); j++) {
                timeTo.setTimeInMillis(sessions.get(j).getStartTime());
                if (DayIndex.sameDay(timeFrom, timeTo)) {
                    meditationTimes[i] += sessions.get(j).getDuration();
                }
            }
        }
        timeChart.resetData();
        timeChart.setData(dates, meditationTimes);


        // Sums every loaded session.
        long totalTime = 0;
        for (MeditationSession session : sessions) {
            totalTime = totalTime + session.getDuration();
        }

        long totalMinutes = TimeUnit.MILLISECONDS.toMinutes(totalTime);
        // Display calculated total time [minutes]
        String totalMinutesString = String.valueOf(totalMinutes);
        setStatText(totalTimeView, totalMinutesString);

        // Get earliest record (if none found, show zero tracking time stats)
        MeditationSession earliest = MeditationSession.MeditationSessionDao.getEarliest(context);
        // A null earliest session makes resetStats(true) zero all text and the strikes and clear
        // both charts, undoing the chart data set above; the average is then skipped.
        if (earliest == null) {
            resetStats(true);
            return;
        }
        // If daysAgo returns 4, daysFromStart is 5. With range 30 and 50 total minutes, the
        // divisor drops to 5, giving 10 instead of 50 / 30.
        int daysFromStart = (int) DayIndex.daysAgo(earliest.getStartTime()) + 1;
        // Divide total time by the range, at most by the days since the earliest record
        if (range > daysFromStart) {
            range = daysFromStart;
        }

        // Display average meditation time in [minutes]
        float valueToDisplay = (float) totalMinutes / range;
        String avgMinutes = TimeInputParser.format(valueToDisplay);
        setStatText(averageTimeView, avgMinutes);
    }

    private void showStrikes(List<MeditationSession> sessions) {

        // strikes[0] is shown as the current strike and strikes[1] as the highest; the list comes
        // from loader 16, sorted newest first.
        long[] strikes = MeditationSession.calculateDayGaps(sessions);

        // Display current and highest strike
        currentStrikeView.setText(String.valueOf(strikes[0]));
        highestStrikeView.setText(String.valueOf(strikes[1]));
    }

    /**
     * Renders the value large and the short minutes label small after a space, both in the theme's
     * primary text colour. The sizes and the colour are looked up again on every call.
     */
    private void setStatText(TextView textView, String value) {
        int numberSize = getResources().getDimensionPixelSize(R.dimen.text_24sp);
        int labelSize = getResources().getDimensionPixelSize(R.dimen.text_14sp);
        int colorPrimary = DrawableTintHelper.resolveColor(context, android.R.attr.textColorPrimary);
        SpannableString labelSpan = new SpannableString(getString(R.string.label_meditation_minutes_short));
        labelSpan.setSpan(new AbsoluteSizeSpan(labelSize), 0, labelSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        labelSpan.setSpan(new ForegroundColorSpan(colorPrimary), 0, labelSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableString valueSpan = new SpannableString(value);
        valueSpan.setSpan(new AbsoluteSizeSpan(numberSize), 0, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        valueSpan.setSpan(new ForegroundColorSpan(colorPrimary), 0, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        CharSequence finalText = TextUtils.concat(valueSpan, " ", labelSpan);
        textView.setText(finalText);
    }


    /**
     * Sets a plain "0" without the minutes label that setStatText adds. The strikes come from all
     * sessions, so only an empty history zeroes them; an empty range leaves them as they are.
     */
    private void resetStats(boolean strikes) {
        // Update strikes
        if (strikes) {
            currentStrikeView.setText("0");
            highestStrikeView.setText("0");
        }
        // Update text fields
        totalTimeView.setText("0");
        averageTimeView.setText("0");
        sessionTotalView.setText("0");
        sessionLongestView.setText("0");
        sessionAverageView.setText("0");
        sessionShortestView.setText("0");
        // Update charts
        timeChart.clear();
        qualityChart.clear();
        // Update info icon (no items)
        timeEmptyView.setVisibility(View.VISIBLE);
        qualityEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Converts the cursor to a list here, in onLoadFinished, as the loader closes it once it
     * delivers the next one; the results are applied on the main thread in onPostExecute.
     */
    public void handleLoadResult(final Loader loader, final Cursor cursor) {
        final List<MeditationSession> sessions = MeditationSession.MeditationSessionDao.listFromCursor(cursor);
        // doInBackground only hands back the list built above. onPostExecute then runs showResult
        // on the main thread after the loader callback has returned.
        new AsyncTask<Void, Void, List<MeditationSession>>() {
            @Override
            protected List<MeditationSession> doInBackground(Void... params) {
                return sessions;
            }

            @Override
            protected void onPostExecute(List<MeditationSession> result) {
                showResult(result);
            }

            private void showResult(List<MeditationSession> sessions) {
                // Drops a load that finishes after the fragment has left its activity, since
                // getResources in the display methods needs an attached fragment.
                if (getActivity() == null) {
                    return;
                }
                // Check if we have any values
                if (sessions == null || sessions.size() == 0) {
                    // No meditation found (reset data, set empty icon)
                    resetStats(loader.getId() == 16);
                } else {
                    // Results are routed by getId(): 16 updates only the strikes, and 15 updates the
                    // charts, session stats and empty views.
                    if (loader.getId() == 16) {
                        showStrikes(sessions);
                    }
                    if (loader.getId() == 15) {
                        // Update empty view icon
                        timeEmptyView.setVisibility(View.GONE);
                        qualityEmptyView.setVisibility(View.GONE);
                        showTimeChart(sessions);
                        // Show session stats
                        showSessionStats(sessions);
                        // Show quality chart
                        showQualityData(sessions);
                    }
                }
            }
        }.execute();
    }


    /**
     * Tab 1 refreshes: loadRange rebuilds the window so it ends now and restarts loader 15. The
     * initLoader calls then reuse loaders 15 and 16 rather than creating new ones, and loader 16's
     * last data is handed back if it has any. Other tabs are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventTabChange(TabChangeEvent event) {
        switch (event.getTab()) {
            case 1: {
                loadRange(statsPrefs.getLastChartPeriod());
                LoaderManager.getInstance(this).initLoader(15, null, this);
                LoaderManager.getInstance(this).initLoader(16, null, this);
                break;
            }
            default:
                return;
        }
    }

    /**
     * Maps a day count to its button, builds a window from a day's midnight to now, saves the
     * count and restarts loader 15 with that window. Counts other than 7, 14, 30, 180, 365 and
     * 1000 select no button and look back 364 days, while the saved count still sets the bar
     * count.
     */
    public void loadRange(int range) {

        int newRangeId = 0;
        if (range == 7) {
            newRangeId = R.id.button7d;
        } else if (range == 14) {
            newRangeId = R.id.button2w;
        } else if (range == 30) {
            newRangeId = R.id.button1m;
        } else if (range == 180) {
            newRangeId = R.id.button6m;
        } else if (range == 365) {
            newRangeId = R.id.button1y;
        } else if (range == 1000) {
            newRangeId = R.id.button_all;
        }
        // Calculate [MILLISECONDS] for selected date range
        long weeksAgo;
        // The window holds the range's days, as many as showTimeChart draws bars and the average
        // divides by.
        switch (range) {
            case 7: {
                // 86400000 ms is one day. For 7 at 15:00 on day D, this gives D-7 at 15:00, and
                // the LocalDate step below moves it to midnight of D-6, the day of the oldest bar.
                // LocalDate uses the default time zone.
                weeksAgo = 86400000L * 7;
                weeksAgo = System.currentTimeMillis() - weeksAgo;
                break;
            }
            case 14: {
                weeksAgo = 86400000L * 7 * 2;
                weeksAgo = System.currentTimeMillis() - weeksAgo;
                break;
            }
            case 30: {
                weeksAgo = 86400000L * 30;
                weeksAgo = System.currentTimeMillis() - weeksAgo;
                break;
            }
            case 180: {
                weeksAgo = 86400000L * 180;
                weeksAgo = System.currentTimeMillis() - weeksAgo;
                break;
            }
            case 365: {
                weeksAgo = 86400000L * 365;
                weeksAgo = System.currentTimeMillis() - weeksAgo;
                break;
            }
            case 1000: {
                weeksAgo = 86400000L * 1000;
                weeksAgo = System.currentTimeMillis() - weeksAgo;
                break;
            }
            default: {
                // Unlisted ranges look back 7 × 52 = 364 days.
                weeksAgo = System.currentTimeMillis() - 86400000L * 7 * 52;
                break;
            }
        }
        // The window starts at midnight of the oldest bar's day, so it holds no part of the day
        // before it.
        weeksAgo = new LocalDate(weeksAgo).plusDays(1).toDateTimeAtStartOfDay().getMillis();
        // Select clicked range
        for (Button button : rangeButtons) {
            // The selected button gets a fixed colour resource and the others get the theme's
            // secondary text colour; with newRangeId 0, no button matches.
            if (newRangeId == button.getId()) {
                button.setSelected(true);
                button.setTextColor(ResourcesCompat.getColor(getResources(), R.color.app_color_black_56p, null));
            } else {
                button.setSelected(false);
                int textColor = DrawableTintHelper.resolveColor(context, android.R.attr.textColorSecondary);
                button.setTextColor(textColor);
            }
        }
        // Save new range preference
        statsPrefs.saveLastChartPeriod(range);
        // Setup Chart Loader Arguments
        Bundle bundleArgs = new Bundle();
        // Start and end are millisecond counts as strings, bound to the BETWEEN in onCreateLoader.
        // End is read from the clock again, a moment after the start was computed.
        bundleArgs.putString("start", String.valueOf(weeksAgo));
        bundleArgs.putString("end", String.valueOf(System.currentTimeMillis()));
        // Restart Loaders
        LoaderManager.getInstance(this).restartLoader(15, bundleArgs, this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Each button passes the day count that loadRange maps back to it, so the values in both
        // methods must match for the highlight to show.
        int id = v.getId();
        // Restart loaders with selected range value
        if (id == R.id.button7d) {
            loadRange(7);
        } else if (id == R.id.button2w) {
            loadRange(14);
        } else if (id == R.id.button1m) {
            loadRange(30);
        } else if (id == R.id.button6m) {
            loadRange(180);
        } else if (id == R.id.button1y) {
            loadRange(365);
        } else if (id == R.id.button_all) {
            loadRange(1000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so tab events arrive for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle bundleArgs) {
        // Both loaders read the same history URI; only the sort order and the selection differ by
        // id.
        CursorLoader loader = new CursorLoader(context);
        loader.setUri(DatabaseContract.History.PROJECTION);
        // Strike loader, newest first
        if (id == 16) {
            loader.setSortOrder("meditation_start DESC");
        }
        // Range loader, oldest first
        if (id == 15) {
            loader.setSortOrder("meditation_start ASC");
            // Range
            loader.setSelection("meditation_start BETWEEN ? AND ?");
            // Needs the start and end bundle from loadRange. onCreateView therefore runs
            // loadRange, which creates loader 15 with arguments, before its initLoader(15, null,
            // ...) call, and that call reuses the loader.
            loader.setSelectionArgs(new String[]{bundleArgs.getString("start"), bundleArgs.getString("end")});
        }
        return loader;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. The prefs and charts must exist before bindViews and loadRange,
        // which read the buttons and preferences. Loader 15 must exist from loadRange before its
        // initLoader call.
        View rootView = layoutInflater.inflate(R.layout.fragment_statistic, container, false);
        // Initialize preference container
        statsPrefs = new PrefsHelper(context.getApplicationContext());
        // Initialise chart classes
        timeChart = new TimeChart(context, rootView.findViewById(R.id.chartMedTime));
        qualityChart = new QualityChart(context, rootView.findViewById(R.id.chartMedQuality));

        bindViews(rootView);
        // Load last saved range
        loadRange(statsPrefs.getLastChartPeriod());
        // Initialize Loaders (day & quality - day strike)
        LoaderManager.getInstance(this).initLoader(15, null, this);
        LoaderManager.getInstance(this).initLoader(16, null, this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoadResult(loader, (Cursor) data);
    }

    /**
     * The fragment keeps no reference to the cursor after handleLoadResult builds its list, so
     * nothing needs releasing here.
     */
    @Override
    public void onLoaderReset(Loader loader) {
    }

}
