/*
 * Shows meditation statistics from the history content provider: total and per-day average
 * minutes, session count with longest, shortest and average session, current and highest streaks,
 * a bar chart of daily minutes and a quality line chart. Two cursor loaders feed onLoadFinished.
 * Loader 15 holds the sessions inside the chosen period and drives the charts and session figures;
 * loader 16 holds the whole history and drives only the streaks. Choosing a period, by button or
 * from the period saved in PrefsHelper on resume, goes through onPeriodButtonClicked, which
 * highlights the button, saves the period and restarts loader 15 with a start-to-now window;
 * updateTimeChart later reads that saved period back to size its bars. The mindfulness and
 * concentration checkboxes redeliver loader 15's data so the quality chart redraws with their
 * state, and a native ad is added for non-premium users when online.
 */
package com.norvelio.meditationapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatCheckBox;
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
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.BaseActivity;
import com.norvelio.meditationapp.charts.ChartMeditationQuality;
import com.norvelio.meditationapp.charts.ChartMeditationTime;
import com.norvelio.meditationapp.content.DatabaseContract;
import com.norvelio.meditationapp.helpers.PrefsHelper;
import com.norvelio.meditationapp.helpers.StringHelper;
import com.norvelio.meditationapp.model.HistoryItem;
import com.norvelio.meditationapp.premium.PremiumActivity;
import com.norvelio.meditationapp.transition.AnimatedFragment;
import com.norvelio.meditationapp.utils.AdMob;
import com.norvelio.meditationapp.utils.DateHelper;
import com.norvelio.meditationapp.utils.ThemeUtils;
import com.norvelio.meditationapp.utils.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.ads.NativeExpressAdView;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Fragment_Statistic extends AnimatedFragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    /**
     * Bundle keys under which onPeriodButtonClicked passes loader 15 its window bounds, as
     * millisecond timestamps in string form; onCreateLoader reads them back as selection
     * arguments.
     */
    public static final String LOADER_BUNDLE_KEY_PERIOD_START = "start";
    public static final String LOADER_BUNDLE_KEY_PERIOD_END = "end";

    /**
     * Host context, set in onAttach; onCreateView, the loaders and the ad code all need it set
     * before they run.
     */
    private Context context;

    private TextView totalTimeView;
    private TextView averageTimeView;
    private TextView strikeCurrentView;
    private TextView strikeHighestView;

    private TextView sessionTotalView;
    private TextView sessionLongestView;
    private TextView sessionAverageView;
    private TextView sessionShortestView;

    /**
     * Wrappers around the layout's bar and line charts, created in onCreateView and redrawn on
     * every loader 15 delivery.
     */
    private ChartMeditationTime timeChart;
    private ChartMeditationQuality qualityChart;

    /**
     * Persists the last chosen chart period, which is read on resume and by updateTimeChart to
     * size the bar arrays.
     */
    private PrefsHelper prefs;

    private AppCompatCheckBox mindfulnessCheckBox;
    private AppCompatCheckBox concentrationCheckBox;

    /**
     * Holds the period buttons in the order 7 days, 2 weeks, 1 month, 6 months, 1 year;
     * onPeriodButtonClicked walks them to mark the selected one.
     */
    private ArrayList<Button> periodButtons = new ArrayList<>();

    /**
     * The animation coordinates go under the argument key "viewIdAnimationCoordinates", so
     * whatever reads them back must use the same key.
     */
    public static Fragment_Statistic newInstance(int[] coordinatesArray) {
        Fragment_Statistic fragment = new Fragment_Statistic();
        Bundle args = new Bundle();
        args.putIntArray("viewIdAnimationCoordinates",coordinatesArray);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_statistic, container, false);

        prefs = new PrefsHelper(context.getApplicationContext());

        timeChart = new ChartMeditationTime(context, (BarChart) view.findViewById(R.id.chartMedTime));
        qualityChart = new ChartMeditationQuality(context, (LineChart) view.findViewById(R.id.chartMedQuality));

        initViews(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Order matters here. The restartLoader inside this call creates loader 15 with its window
        // arguments, so the initLoader(15, null, ...) below finds it existing and reuses it.
        // Without that, onCreateLoader would run with null args and fail on args.getString.
        onPeriodButtonClicked(prefs.getLastChartPeriod());

        getLoaderManager().initLoader(15, null, this);
        // Loader 16 reads no arguments, so null is enough here.
        getLoaderManager().initLoader(16, null, this);

        // The ad is added only when online and not premium; in both other cases the ad container
        // is set to GONE so it takes no space.
        if (Utils.isOnline(context)) {
            if (!((BaseActivity) context).isPremium()) {
                final View rootView = getView();
                if (rootView != null) {
                    final FrameLayout mAdViewLayout = (FrameLayout) rootView.findViewById(R.id.adsContainer);
                    // The ad setup is posted to the main thread, so it runs after onResume returns
                    // rather than inside it, and reads the container width at that point.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NativeExpressAdView mAdView;
                            // Clearing first keeps a single ad in the container, since every
                            // resume builds a new one.
                            mAdViewLayout.removeAllViews();
                            if (Utils.isLandScape(context) && Utils.isTablet(context)) {
                                float scale = context.getResources().getDisplayMetrics().density;
                                int favouritesWidthTablet = (rootView.findViewById(R.id.bottomContainer).getWidth());
                                // Converts the container width from pixels to dp and leaves a 12
                                // dp margin. For example, 1200 px at density 2.0 gives 600 - 12 =
                                // 588.
                                int adMobWidth = (int) (favouritesWidthTablet / scale) - 12;
                                mAdView = AdMob.getInstanceNativeAds(context, "YOUR_NATIVE_AD_UNIT_ID", adMobWidth, 250);
                            } else {
                                mAdView = AdMob.getInstanceNativeAds(context, "YOUR_NATIVE_AD_UNIT_ID", -1, 300);
                            }
                            mAdViewLayout.addView(mAdView);
                        }
                    }, 0);
                }
            } else {
                hideAds();
            }
        } else {
            hideAds();
        }
    }

    /**
     * Looks the container up through getView, so it does nothing before the view exists or after
     * it is gone.
     */
    private void hideAds() {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.adsContainer).setVisibility(View.GONE);
        }
    }

    /**
     * Binds the period buttons, statistic text views and quality checkboxes of a freshly inflated
     * view, and wires their listeners to this fragment.
     */
    private void initViews(View rootView) {

        // A new view's buttons replace those of the one before.
        periodButtons.clear();
        periodButtons.add((Button) rootView.findViewById(R.id.button_7d));
        periodButtons.add((Button) rootView.findViewById(R.id.button_2w));
        periodButtons.add((Button) rootView.findViewById(R.id.button_1m));
        periodButtons.add((Button) rootView.findViewById(R.id.button_6m));
        periodButtons.add((Button) rootView.findViewById(R.id.button_1y));

        for (Button button : periodButtons) {
            button.setOnClickListener(this);
        }

        totalTimeView = (TextView) rootView.findViewById(R.id.tv_medTimeTotal);
        averageTimeView = (TextView) rootView.findViewById(R.id.tv_medTimeAverage);
        sessionTotalView = (TextView) rootView.findViewById(R.id.tv_medSessionTotal);
        sessionLongestView = (TextView) rootView.findViewById(R.id.tv_medSessionLongest);
        sessionAverageView = (TextView) rootView.findViewById(R.id.tv_medSessionAverage);
        sessionShortestView = (TextView) rootView.findViewById(R.id.tv_medSessionShortest);
        strikeCurrentView = (TextView) rootView.findViewById(R.id.tv_meditationStrikeCurrent);
        strikeHighestView = (TextView) rootView.findViewById(R.id.tv_meditationStrikeHighest);

        mindfulnessCheckBox = (AppCompatCheckBox) rootView.findViewById(R.id.cb_chartMindfulness);
        concentrationCheckBox = (AppCompatCheckBox) rootView.findViewById(R.id.cb_chartConcentration);

        // One listener serves both checkboxes. initLoader on the existing loader 15 reuses it and,
        // if it already holds data, hands that data to onLoadFinished again. The quality chart
        // then redraws with the new checkbox state without a new query. Non-premium users get the
        // toast on every toggle.
        CompoundButton.OnCheckedChangeListener onCheckedChange = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                getLoaderManager().initLoader(15, null, Fragment_Statistic.this);
                if (!isPremiumUser()) {
                    Toast.makeText(context, getResources().getString(R.string.premium_premiumOnly_msg), Toast.LENGTH_SHORT).show();
                }
            }
        };

        mindfulnessCheckBox.setOnCheckedChangeListener(onCheckedChange);
        concentrationCheckBox.setOnCheckedChangeListener(onCheckedChange);
    }

    /**
     * Builds a query on the history URI for either loader id; any other id gets an unsorted,
     * unfiltered query.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = new CursorLoader(context);
        cursorLoader.setUri(DatabaseContract.History.CONTENT_URI);
        // Loader 16: whole history, newest first (used for streaks)
        if (id == 16) {
            cursorLoader.setSortOrder("meditation_start DESC");
        }
        // Loader 15: history within the selected chart period
        if (id == 15) {
            cursorLoader.setSortOrder("meditation_start ASC");
            // BETWEEN includes both ends, so a session starting exactly at the window start or at
            // the end is counted.
            cursorLoader.setSelection("meditation_start BETWEEN ? AND ?");
            // args is null for loader 16 and for initLoader when no loader 15 exists yet. Only id
            // 15 reads it, so loader 15 must first be created through restartLoader with the
            // window bundle.
            cursorLoader.setSelectionArgs(new String[]{args.getString(LOADER_BUNDLE_KEY_PERIOD_START), args.getString(LOADER_BUNDLE_KEY_PERIOD_END)});
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Both loaders arrive here. An empty result from either one resets every figure and chart
        // to the empty state; the streaks come from the whole history, so only loader 16's zeroes
        // them.
        List<HistoryItem> mHistoryItems = HistoryItem.DataHandler.fromCursorToList(data);
        // A null list is handled the same as an empty one.
        if (mHistoryItems == null || mHistoryItems.size() == 0) {
            showEmptyState(loader.getId() == 16);
        } else {
            // Loader 16 updates only the streaks; loader 15 updates the charts, session figures
            // and empty marks.
            if (loader.getId() == 16) {
                updateStrikes(mHistoryItems);
            }

            if (loader.getId() == 15) {
                View view = getView();
                assert view != null;
                // Hides the empty-chart marks that an earlier empty result may have shown through
                // showEmptyState.
                view.findViewById(R.id.ic_empty_chartMedTime).setVisibility(View.GONE);
                view.findViewById(R.id.ic_empty_chartMedQuality).setVisibility(View.GONE);
                updateTimeChart(mHistoryItems);
                updateSessionStats(mHistoryItems);
                updateQualityChart(mHistoryItems);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Sets every figure to "0", clears both charts and shows the empty marks; the strikes flag
     * decides whether the streak figures are zeroed too.
     */
    private void showEmptyState(boolean strikes) {
        if (strikes) {
            strikeCurrentView.setText("0");
            strikeHighestView.setText("0");
        }
        totalTimeView.setText("0");
        averageTimeView.setText("0");
        sessionTotalView.setText("0");
        sessionLongestView.setText("0");
        sessionAverageView.setText("0");
        sessionShortestView.setText("0");
        timeChart.clear();
        qualityChart.clear();
        View view = getView();
        assert view != null;
        view.findViewById(R.id.ic_empty_chartMedTime).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ic_empty_chartMedQuality).setVisibility(View.VISIBLE);
    }

    /**
     * HistoryItem.consecutiveDays returns a two-element array: index 0 is shown as the current
     * streak and index 1 as the highest.
     */
    private void updateStrikes(List<HistoryItem> items) {
        long[] strikes = HistoryItem.consecutiveDays(items);
        strikeCurrentView.setText(String.valueOf(strikes[0]));
        strikeHighestView.setText(String.valueOf(strikes[1]));
    }

    /**
     * Sums session durations per calendar day into one bar per day of the saved period, then sets
     * the total minutes and the per-day average.
     */
    private void updateTimeChart(List<HistoryItem> items) {

        Calendar dateIntermediate = Calendar.getInstance();
        Calendar dateIntermediate2 = Calendar.getInstance();

        // Taken from prefs, not from the loader, so the bar count follows the period saved in
        // onPeriodButtonClicked.
        int PERIOD = prefs.getLastChartPeriod();

        long[] dateValues = new long[PERIOD];
        long[] meditationTimeValues = new long[PERIOD];
        int ii = 0;
        // Fills the bar timestamps oldest first, each at the current time of day. For PERIOD 7,
        // index 0 is now minus 6 days and index 6 is now.
        for (int i = PERIOD - 1; i >= 0; i--) {
            dateIntermediate.setTimeInMillis(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(i));
            dateValues[ii] = dateIntermediate.getTimeInMillis();
            ii++;
        }

        // Each session adds its duration to every bar whose day DateHelper.isSameDay matches it.
        // This costs PERIOD times the session count in comparisons, for example 365 × 500 over a
        // year.
        for (int i = 0; i < dateValues.length; i++) {
            dateIntermediate.setTimeInMillis(dateValues[i]);

            for (int j = 0; j < items.size(); j++) {
                dateIntermediate2.setTimeInMillis(items.get(j).getTimestampStart());
                if (DateHelper.isSameDay(dateIntermediate, dateIntermediate2)) {
                    meditationTimeValues[i] = meditationTimeValues[i] + items.get(j).getDuration();
                }
            }
        }

        timeChart.resetZoom();
        timeChart.fillChartWithData(dateValues, meditationTimeValues);

        long totalTime = 0;
        for (HistoryItem item : items) {
            totalTime = totalTime + item.getDuration();
        }

        // Minutes are truncated, so 150 000 ms shows as 2.
        this.totalTimeView.setText(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(totalTime)));

        // Uses the oldest entry in the whole database, not just in this period, to limit the days
        // the average is spread over.
        HistoryItem oldestItem = HistoryItem.DataHandler.getOldestItemInDb(context);
        // The +1 counts the oldest entry's own day, so an entry 4 days ago gives 5.
        int daysSinceInstallation = (int) (DateHelper.daysPast(oldestItem.getTimestampStart())) + 1;
        // Caps the divisor at the days that have history. With period 30, 50 total minutes and
        // daysSinceInstallation 5, the average shown is 10 rather than about 1.67.
        if (PERIOD > daysSinceInstallation) {
            PERIOD = daysSinceInstallation;
        }
        this.averageTimeView.setText(StringHelper.formatDouble((TimeUnit.MILLISECONDS.toMinutes(totalTime) / ((float) PERIOD))));
    }

    /**
     * Needs a non-empty list, because the first item seeds longest and shortest; onLoadFinished
     * only calls it then.
     */
    private void updateSessionStats(List<HistoryItem> items) {
        sessionTotalView.setText(String.valueOf(items.size()));
        long longestSession = items.get(0).getDuration();
        long shortestSession = items.get(0).getDuration();
        long totalTime = 0;
        for (HistoryItem item : items) {
            long duration = item.getDuration();
            if (longestSession <= duration) {
                longestSession = duration;
            }
            if (shortestSession >= duration) {
                shortestSession = duration;
            }
            totalTime = totalTime + item.getDuration();
        }

        int lageTextSize = getResources().getDimensionPixelSize(R.dimen.text_32sp);
        int smallTextSize = getResources().getDimensionPixelSize(R.dimen.text_14sp);
        int textColor = ThemeUtils.getThemedColor(context, android.R.attr.textColorPrimary);

        // Small unit label shared by all three figures; each figure is drawn large and followed by
        // this label in the same themed colour.
        SpannableString spannableString = new SpannableString(getString(R.string.label_meditation_minutes_short));
        spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize), 0, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(textColor), 0, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        String textBig = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(longestSession));
        SpannableString spannableStringBig = new SpannableString(textBig);
        spannableStringBig.setSpan(new AbsoluteSizeSpan(lageTextSize), 0, textBig.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBig.setSpan(new ForegroundColorSpan(textColor), 0, textBig.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        sessionLongestView.setText(TextUtils.concat(spannableStringBig, spannableString));

        textBig = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(shortestSession));
        spannableStringBig = new SpannableString(textBig);
        spannableStringBig.setSpan(new AbsoluteSizeSpan(lageTextSize), 0, textBig.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBig.setSpan(new ForegroundColorSpan(textColor), 0, textBig.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        sessionShortestView.setText(TextUtils.concat(spannableStringBig, spannableString));

        // Minutes are truncated before the division. A total of 25 minutes over 2 sessions gives
        // 12.5, which StringHelper.formatDouble then formats.
        textBig = StringHelper.formatDouble((float) TimeUnit.MILLISECONDS.toMinutes(totalTime) / items.size());
        spannableStringBig = new SpannableString(textBig);
        spannableStringBig.setSpan(new AbsoluteSizeSpan(lageTextSize), 0, textBig.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBig.setSpan(new ForegroundColorSpan(textColor), 0, textBig.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        sessionAverageView.setText(TextUtils.concat(spannableStringBig, spannableString));
    }

    /**
     * Premium users get the chart drawn with the series the two checkboxes select. Others get the
     * chart set INVISIBLE, which keeps its space, and a premium-only label that opens
     * PremiumActivity when tapped.
     */
    private void updateQualityChart(List<HistoryItem> items) {
        if (isPremiumUser()) {
            qualityChart.fillChartWithData(items, mindfulnessCheckBox.isChecked(), concentrationCheckBox.isChecked());
        } else {
            getView().findViewById(R.id.chartMedQuality).setVisibility(View.INVISIBLE);
            TextView v = (TextView) getView().findViewById(R.id.tv_PremiumOnly);
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, PremiumActivity.class));
                }
            });
        }
    }

    /**
     * Returns false while detached or when the host activity is not a BaseActivity.
     */
    private boolean isPremiumUser() {
        if (getActivity() != null) {
            if (getActivity() instanceof BaseActivity) {
                return ((BaseActivity) getActivity()).isPremium();
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int buttonId = v.getId();
        if (buttonId == R.id.button_7d) {
            onPeriodButtonClicked(7);
        } else if (buttonId == R.id.button_2w) {
            onPeriodButtonClicked(14);
        } else if (buttonId == R.id.button_1m) {
            onPeriodButtonClicked(30);
        } else if (buttonId == R.id.button_6m) {
            onPeriodButtonClicked(180);
        } else if (buttonId == R.id.button_1y) {
            onPeriodButtonClicked(365);
        }
    }

    /**
     * Called by onResume and by the buttons. It marks the matching button, computes a window from
     * the period's first day to now, saves the period and restarts loader 15.
     */
    public void onPeriodButtonClicked(int period) {

        // 0 matches no button id, so a period outside the five listed leaves every button
        // unselected.
        int selectedID = 0;

        if (period == 7) {
            selectedID = R.id.button_7d;
        } else if (period == 14) {
            selectedID = R.id.button_2w;
        } else if (period == 30) {
            selectedID = R.id.button_1m;
        } else if (period == 180) {
            selectedID = R.id.button_6m;
        } else if (period == 365) {
            selectedID = R.id.button_1y;
        }

        for (Button button : periodButtons) {
            if (selectedID == button.getId()) {
                button.setSelected(true);
                button.setTextColor(ResourcesCompat.getColor(getResources(), R.color.app_color_black_56p, null));
            } else {
                button.setSelected(false);
                int colorDefault = ThemeUtils.getThemedColor(context, android.R.attr.textColorSecondary);
                button.setTextColor(colorDefault);
            }
        }

        String timestampStart;
        switch (period) {
            case 7:
                timestampStart = String.valueOf(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7));
                break;
            case 14:
                timestampStart = String.valueOf(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(14));
                break;
            case 30:
                // Each query reaches back the period's days, as many as the time chart draws bars.
                timestampStart = String.valueOf(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30));
                break;
            case 180:
                timestampStart = String.valueOf(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(180));
                break;
            case 365:
                timestampStart = String.valueOf(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(365));
                break;
            default:
                timestampStart = String.valueOf(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(364));
                break;
        }
        // The window starts at midnight of the oldest bar's day, so it holds no part of the day
        // before it.
        timestampStart = String.valueOf(new LocalDate(Long.parseLong(timestampStart)).plusDays(1).toDateTimeAtStartOfDay().getMillis());

        // Saved before the loader restarts, so when its data arrives, updateTimeChart reads this
        // period back for the bar count.
        prefs.saveLastChartPeriod(period);

        String timestampEnd = String.valueOf(System.currentTimeMillis());

        Bundle loaderArgs = new Bundle();
        loaderArgs.putString(LOADER_BUNDLE_KEY_PERIOD_START, timestampStart);
        loaderArgs.putString(LOADER_BUNDLE_KEY_PERIOD_END, timestampEnd);
        // Unlike initLoader, restartLoader drops the old loader 15 and builds a new one, so the
        // new window arguments take effect.
        getLoaderManager().restartLoader(15, loaderArgs, this);
    }
}
