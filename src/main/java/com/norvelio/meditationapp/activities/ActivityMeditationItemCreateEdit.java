/*
 * Lets the user add a new meditation session or edit an existing one, covering duration in
 * minutes, start date and time, two star ratings and a comment. An integer intent extra chooses
 * the mode: 601 for a new session starting at a passed time, 602 for editing a passed session.
 * onCreate loads the session into historyItem and showItem copies it into the views. On save,
 * buildHistoryItem reads the views back into a fresh session that is inserted or updated, a
 * preset-changed event is posted and a trophy check job is queued. Tapping the timestamp opens a
 * date picker and then a time picker, whose results reach historyItem's start time through
 * selectedCalendar.
 */
package com.norvelio.meditationapp.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.session.data.MeditationSession;
import app.util.DateFormatter;
import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.tutorials.ActivityTutorialMeditationTypes;
import com.norvelio.meditationapp.workers.TrophyCheckWorker;
import com.google.android.material.textfield.TextInputLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import events.PresetChangedEvent;
import app.util.TimeInputParser;
import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ActivityMeditationItemCreateEdit extends BaseActivity
        implements
        View.OnClickListener,
        DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener, RatingBar.OnRatingBarChangeListener {

    /**
     * The session being shown; its start time and id carry into the saved copy, and the time
     * picker changes its start time in place.
     */
    private MeditationSession historyItem;

    private RatingBar mindfulnessStars;
    private RatingBar concentrationStars;
    private TextView mindfulnessRating;
    private TextView concentrationRating;
    private TextView timestampView;
    private EditText commentField;
    private EditText durationField;
    private TextInputLayout durationLayout;
    /**
     * Holds the chosen date between the date picker and the time picker; reset to null if the time
     * picker is cancelled.
     */
    private Calendar selectedCalendar;
    /**
     * Start time passed for a new session; stays -1 in edit mode, where the session's own start
     * time is used instead.
     */
    private long meditationStartMillis = -1;

    //Intent extras keys
    private static final String KEY_INTENTION = "launchIntention";
    private static final String KEY_ITEM = "itemIdExtra";
    private static final String KEY_MEDITATION_START_TIME = "whenMeditationStarted";

    /**
     * Static helpers that build the launch intent, so callers set the mode extra and its matching
     * payload together.
     */
    public abstract static class Launcher {
        /**
         * Mode 601 passes only the start time, and onCreate builds a session object from it.
         */
        public static void launchForNew(Context context, long meditationStartTime) {
            Intent intent = new Intent(context, ActivityMeditationItemCreateEdit.class);
            intent.putExtra(KEY_INTENTION, 601);
            intent.putExtra(KEY_MEDITATION_START_TIME, meditationStartTime);
            context.startActivity(intent);
        }


        /**
         * Mode 602 puts the whole session in the intent as a Parcelable, and onCreate reads it
         * back.
         */
        public static void launchForEdit(Context context, MeditationSession item) {
            Intent intent = new Intent(context, ActivityMeditationItemCreateEdit.class);
            intent.putExtra(KEY_INTENTION, 602);
            intent.putExtra(KEY_ITEM, item);
            context.startActivity(intent);
        }
    }


    private void bindViews() {
        timestampView = findViewById(R.id.tv_timestamp);
        timestampView.setOnClickListener(this);
        mindfulnessStars = findViewById(R.id.starsMindfulness);
        concentrationStars = findViewById(R.id.starsConcentration);
        mindfulnessRating = findViewById(R.id.ratingMindfulness);
        concentrationRating = findViewById(R.id.ratingConcentration);
        commentField = findViewById(R.id.etComment);
        durationField = findViewById(R.id.et_duration);
        durationLayout = findViewById(R.id.duration_inputLayout);
    }

    private void showItem(MeditationSession historyItem) {
        timestampView.setText(DateFormatter.format(this, historyItem.getStartTime()));
        // The stored duration is in milliseconds but the field shows whole minutes: 1,500,000 ms
        // shows as 25, and toMinutes truncates, so 90,000 ms shows as 1.
        durationField.setText(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(historyItem.getDuration())));
        commentField.setText(historyItem.getComment());
        mindfulnessStars.setRating(historyItem.getMindfulnessRating());
        concentrationStars.setRating(historyItem.getConcentrationRating());
        // Locale.US keeps a dot as the decimal separator, and one decimal is shown, so a rating of
        // 3.5 shows as "3.5".
        mindfulnessRating.setText(String.format(Locale.US, "%.01f", historyItem.getMindfulnessRating()));
        concentrationRating.setText(String.format(Locale.US, "%.01f", historyItem.getConcentrationRating()));
        // The listeners are attached after the initial ratings are set, so those initial values
        // never reach onRatingChanged; the labels are filled above instead.
        concentrationStars.setOnRatingBarChangeListener(this);
        mindfulnessStars.setOnRatingBarChangeListener(this);
    }

    private MeditationSession buildHistoryItem() {
        // A new object is filled rather than changing historyItem, so only the fields set here go
        // into the saved session.
        MeditationSession item = new MeditationSession();
        int duration = TimeInputParser.parse(durationField);
        item.setStartTime(historyItem.getStartTime());
        // duration is entered in minutes
        item.setEndTime(historyItem.getStartTime() + duration * 60000);
        item.setDuration(duration * 60000);
        item.setMindfulnessRating(mindfulnessStars.getRating());
        item.setConcentrationRating(concentrationStars.getRating());
        item.setComment(commentField.getText().toString());
        // Carries over the id of the loaded session so the saved copy keeps it.
        item.setId(historyItem.getId());
        return item;
    }

    private void saveItem() {
        MeditationSession historyItem = buildHistoryItem();
        // Only the two known modes write anything; any other value skips both calls but still
        // posts the event and closes.
        if (getIntent().getIntExtra(KEY_INTENTION, 0) == 602) {
            MeditationSession.MeditationSessionDao.update(getApplicationContext(), historyItem);
        }
        if (getIntent().getIntExtra(KEY_INTENTION, 0) == 601) {
            MeditationSession.MeditationSessionDao.insert(getApplicationContext(), historyItem);
        }

        // The event is posted whichever mode ran, then the screen closes.
        EventBus.getDefault().post(new PresetChangedEvent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meditation_history_item);
        //init toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_action_navigation_close);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        //init all views
        bindViews();
        //check data came in intent
        if (!getIntent().hasExtra(KEY_INTENTION)) {
            throw new IllegalArgumentException(
                    "Who the fuck launched this activity without " + KEY_INTENTION);
        }

        if (getIntent().getIntExtra(KEY_INTENTION, 0) == 602) {
            getSupportActionBar().setTitle(getString(R.string.title_history_item_edit));
            historyItem = getIntent().getParcelableExtra(KEY_ITEM);
        }


        if (getIntent().getIntExtra(KEY_INTENTION, 0) == 601) {
            getSupportActionBar().setTitle(getString(R.string.title_history_item_add));
            // If the start-time extra is missing, the current time is used instead.
            meditationStartMillis = getIntent().getLongExtra(KEY_MEDITATION_START_TIME, System.currentTimeMillis());
            // Gives new mode a session object to show, so showItem, the pickers and
            // buildHistoryItem work the same way in both modes.
            historyItem = MeditationSession.MeditationSessionDao.create(meditationStartMillis);
        }

        // Both modes end with historyItem set, which showItem here and buildHistoryItem later
        // read.
        showItem(historyItem);
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Keeps the keyboard hidden when the screen opens and pans the layout instead of resizing
        // it when the keyboard does show.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_meditation_edit_create, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            // An invalid duration leaves the screen open with the error shown; only a valid one
            // saves, closes and queues the trophy check job.
            if (validateDuration()) {
                saveItem();
                OneTimeWorkRequest trophyCheckWorker = new OneTimeWorkRequest.Builder(TrophyCheckWorker.class).build();
                WorkManager.getInstance().enqueue(trophyCheckWorker);
            }

            // Returns true even when validation fails, so the tap counts as handled.
            return true;
        }

        if (id == R.id.action_info) {
            startActivity(new Intent(this, ActivityTutorialMeditationTypes.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean validateDuration() {
        String errorMessage = getString(R.string.errorMassage_editText_validation);
        // Clearing the error first removes a message left over from an earlier failed save.
        durationLayout.setError(null);
        boolean valid = true;
        // Both empty text and a parse result of zero or less are rejected.
        if (TextUtils.isEmpty(durationField.getText()) ||
                TimeInputParser.parse(durationField) <= 0) {
            durationLayout.setErrorEnabled(true);
            durationLayout.setError(errorMessage);
            valid = false;
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_timestamp) {
            Calendar calendar = null;
            // Edit mode opens the date picker at the session's current start time; new mode opens
            // it at the start time passed in, even after a different time has been picked.
            if (getIntent().getIntExtra(KEY_INTENTION, 0) == 602) {
                Date date = new Date(historyItem.getStartTime());
                calendar = Calendar.getInstance();
                calendar.setTime(date);
            } else {
                calendar = Calendar.getInstance();
                calendar.setTime(new Date(meditationStartMillis));
            }

            DatePickerDialog datePickerDialog = DatePickerDialog
                    .newInstance(
                            this,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)
                    );
            // Dates after today cannot be picked.
            datePickerDialog.setMaxDate(Calendar.getInstance());
            datePickerDialog.show(getSupportFragmentManager(), "TAG_datePricker");
        }
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // The time picker opens at the hour and minute of the current start time.
        Date date = new Date(historyItem.getStartTime());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        TimePickerDialog timePickerDialog = TimePickerDialog
                .newInstance(
                        this,
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE),
                        DateFormat.is24HourFormat(this)
                );
        // Cancelling the time picker drops the half-chosen date, so historyItem keeps its old
        // start time.
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                selectedCalendar = null;
            }
        });
        timePickerDialog.show(getSupportFragmentManager(), "TAG_timePicker");

        // selectedCalendar starts from the current moment and only year, month and day are
        // replaced here; the month is zero-based as in Calendar. Hour and minute come later from
        // onTimeSet, while seconds and milliseconds stay those of the moment the date was picked.
        selectedCalendar = Calendar.getInstance();
        selectedCalendar.set(Calendar.YEAR, year);
        selectedCalendar.set(Calendar.MONTH, monthOfYear);
        selectedCalendar.set(Calendar.DATE, dayOfMonth);
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Runs only after onDateSet has filled selectedCalendar; the picked seconds argument is
        // not used.
        selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedCalendar.set(Calendar.MINUTE, minute);
        timestampView.setText(DateFormatter.format(this, selectedCalendar.getTimeInMillis()));
        // Only the start time changes here; buildHistoryItem later adds the duration to it to get
        // the end time.
        historyItem.setStartTime(selectedCalendar.getTimeInMillis());
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // One listener serves both bars, so the bar's id picks which label to update.
        if (ratingBar.getId() == mindfulnessStars.getId()) {
            mindfulnessRating.setText(String.format(Locale.US, "%.01f", rating));
        }
        if (ratingBar.getId() == concentrationStars.getId()) {
            concentrationRating.setText(String.format(Locale.US, "%.01f", rating));
        }
    }
}
