/*
 * Decides when to show an in-app rating card and records the user's answer, keeping all state in
 * the "apprater" SharedPreferences. app_launched counts each launch and writes the
 * isEligibleToShow flag, isReadyToBeShown only reads that flag, and showRater wires the card's
 * three buttons to accept, decline or postpone handlers. Those handlers update the same keys and
 * hide the card. Once dontshowagain is set, eligibility is not recomputed until resetData clears
 * it. Postponing switches the thresholds from 4 days or 6 launches to 2 days or 5 launches.
 */
package com.norvelio.meditationapp.rater;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.utils.FeedBack;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AppRater {
    /**
     * These thresholds replace the app_launched arguments while remindmelater is true.
     */
    private static int remindLaterLaunches = 5;
    private static int remindLaterDays = 2;


    public static void app_launched(Context context) {
        updateEligibility(context, 4, 6);
    }

    private static void updateEligibility(Context context, int daysUntilPrompt, int launchesUntilPrompt) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // Accept and decline set this flag and write isEligibleToShow as false, so the card stays
        // hidden and launches stop being counted.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        if (prefs.getBoolean("remindmelater", false)) {
            daysUntilPrompt = remindLaterDays;
            launchesUntilPrompt = remindLaterLaunches;
        }

        // The count is incremented and saved before the check, so the current launch counts: with
        // the default limit of 6, the sixth launch makes the card eligible.
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        //Get date firstlaunch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);

        //Set if firstlaunch not set
        if (date_firstLaunch == 0) {
            // A missing key reads as 0, so the first counted launch starts the day clock.
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        //Eligible once enough launches or enough days have passed
        if (launch_count < launchesUntilPrompt && System.currentTimeMillis() < date_firstLaunch +
                (daysUntilPrompt * 24 * 60 * 60 * 1000)) {
            // Not eligible only while both limits are unmet; reaching either one makes the card
            // eligible. Four days is 4 × 86,400,000 = 345,600,000 ms, which still fits in int
            // arithmetic.
            editor.putBoolean("isEligibleToShow", false);
        } else {
            editor.putBoolean("isEligibleToShow", true);
        }

        editor.apply();
    }

    public static boolean isReadyToBeShown(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
        boolean isVisible = prefs.getBoolean("isEligibleToShow", false);
        return isVisible;
    }

    /**
     * Stops future prompts, then calls FeedBack.submitReview and logs a rate_ok analytics event.
     */
    private static void acceptRating(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
        SharedPreferences.Editor editor = prefs.edit();
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.putBoolean("isEligibleToShow", false);
            editor.apply();
            FeedBack.submitReview(context);
            FirebaseAnalytics.getInstance(context).logEvent("rate_ok", null);
        }
    }

    /**
     * Sets dontshowagain, so later launches return early; the counters also restart, remindmelater
     * is cleared and a rate_no event is logged.
     */
    private static void declineRating(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
        SharedPreferences.Editor editor = prefs.edit();
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.putBoolean("clicked_cancel", true);
            editor.putBoolean("remindmelater", false);
            editor.putLong("date_firstlaunch", System.currentTimeMillis());
            editor.putLong("launch_count", 0);
            editor.putBoolean("isEligibleToShow", false);
            editor.apply();

            FirebaseAnalytics.getInstance(context).logEvent("rate_no", null);
        }
    }

    /**
     * Restarts the launch and day counters from now and switches to the shorter remind-later
     * limits. For example, the card becomes eligible again on the fifth launch or after two days,
     * whichever comes first.
     */
    private static void postponeRating(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
        SharedPreferences.Editor editor = prefs.edit();
        if (editor != null) {
            editor.putLong("date_firstlaunch", System.currentTimeMillis());
            editor.putLong("launch_count", 0);
            editor.putBoolean("remindmelater", true);
            editor.putBoolean("dontshowagain", false);
            editor.putBoolean("isEligibleToShow", false);
            editor.apply();
            FirebaseAnalytics.getInstance(context).logEvent("rate_later", null);
        }
    }

    /**
     * Returns to the normal 4-day, 6-launch cycle starting now; isEligibleToShow is left as stored
     * until the next app_launched rewrites it.
     */
    public static void resetData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("dontshowagain", false);
        editor.putBoolean("remindmelater", false);
        editor.putLong("launch_count", 0);
        editor.putLong("date_firstlaunch", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Does nothing for a null view and does not check isEligibleToShow itself. The view must
     * contain card_rater, the three rater buttons and an icon image view. The card is made
     * visible, and the icon animation plays now, on every tap, and again 4, 7 and 10 seconds
     * later.
     */
    public static void showRater(Context context, View fragmentView){
        if (fragmentView != null) {
            // Final copies let the anonymous listeners and the runnable capture these values.
            final Context contetQ = context;
            final View fragmentViewQ = fragmentView;
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One listener serves all three buttons and dispatches on the clicked view's
                    // id; each branch saves the choice before hiding the card.
                    if (v.getId() == R.id.btn_rater_later) {
                        postponeRating(contetQ);
                        fragmentViewQ.findViewById(R.id.card_rater).setVisibility(View.GONE);
                    }
                    if (v.getId() == R.id.btn_rater_negative) {
                        declineRating(contetQ);
                        fragmentViewQ.findViewById(R.id.card_rater).setVisibility(View.GONE);
                    }
                    if (v.getId() == R.id.btn_rater_positive) {
                        acceptRating(contetQ);
                        fragmentViewQ.findViewById(R.id.card_rater).setVisibility(View.GONE);
                    }
                }
            };
            fragmentView.findViewById(R.id.btn_rater_later).setOnClickListener(onClickListener);
            fragmentView.findViewById(R.id.btn_rater_negative).setOnClickListener(onClickListener);
            fragmentView.findViewById(R.id.btn_rater_positive).setOnClickListener(onClickListener);
            fragmentView.findViewById(R.id.card_rater).setVisibility(View.VISIBLE);

            final AppCompatImageView icon = (AppCompatImageView)fragmentView.findViewById(R.id.icon);
            animateIcon(contetQ, icon);

            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateIcon(contetQ, icon);
                }
            });

            // The Handler is bound to the calling thread's Looper, so showRater must run on a
            // thread that has one. All three delays count from this call and rerun the same
            // runnable.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    animateIcon(contetQ, icon);
                }
            };
            handler.postDelayed(runnable, 4000);
            handler.postDelayed(runnable, 7000);
            handler.postDelayed(runnable, 10000);
        }
    }
    /**
     * Creates a fresh drawable on each call, so a replay restarts the animation from the
     * beginning. A null view is ignored, and a null drawable just clears the image without
     * starting anything.
     */
    private static void animateIcon(Context context, AppCompatImageView imageView) {
        if (imageView != null) {

            AnimatedVectorDrawableCompat avd = AnimatedVectorDrawableCompat.create(context, R.drawable.avd_rater);
            imageView.setImageDrawable(avd);

            if (avd != null) {
                avd.start();
            }
        }
    }
}
