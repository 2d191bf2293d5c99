/*
 * Shows a form for one meditation session record, either a new one built from a start time or an
 * existing one passed in, and saves it when the save menu item is chosen. The launchIntention
 * extra picks the path; the nested Launcher sets it to 601 or 602. onCreate loads or creates the
 * record, fillForm copies it into the views, the date and time pickers rewrite its start time, and
 * saveRecord rebuilds it from the form and then inserts or updates it. The record field is the
 * state shared by the pickers and buildRecordFromForm, so the views must be bound and the record
 * set before fillForm runs or any picker opens.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.tutorials.ActivityTutorialMeditationTypes;
import com.norvelio.meditationapp.workers.TrophyCheckWorker;
import com.google.android.material.textfield.TextInputLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import lib.meditation.core.helpers.CalendarExporter;
import app.util.DateFormatter;
import app.session.data.MeditationSession;
import lib.meditation.core.premium.PremiumManager;
import app.util.TimeInputParser;
import com.norvelio.meditationapp.helpers.PrefsHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Implements the click, date, time and rating callbacks itself, so every listener registration in
 * this class passes this.
 */
public class ActivityMeditationHistoryItem extends BaseActivity
        implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener,
        RatingBar.OnRatingBarChangeListener {

    /**
     * Start time from the intent, set only on the 601 path and used there to seed the date picker;
     * it stays -1 otherwise.
     */
    private long startTime = -1;
    /**
     * Date chosen in the date picker, which onTimeSet completes with hour and minute; it is set
     * back to null when the time picker is cancelled.
     */
    private Calendar calendar;
    private TextView timestampView;
    private RatingBar mindfulnessBar;
    private RatingBar concentrationBar;
    private TextView mindfulnessLabel;
    private TextView concentrationLabel;
    private EditText commentField;
    private EditText durationField;
    private TextInputLayout durationLayout;
    /**
     * Session being edited. onCreate sets it from the parcel extra (602) or from a DAO-created
     * record (601), and onTimeSet later overwrites its start time.
     */
    private MeditationSession record;
    /**
     * Told when this screen is shown and closed, and only for non-premium users; save, back and
     * the toolbar close button each make the closed call before leaving.
     */
    private PremiumManager premiumManager;

    /**
     * Builds a fresh record instead of changing the current one: start time and id come from the
     * current record, and duration, ratings and comment come from the views. End time is start
     * plus duration, so 20 minutes adds 20 * 1000 * 60 = 1,200,000 ms to the start.
     */
    private MeditationSession buildRecordFromForm() {
        MeditationSession newRecord = new MeditationSession();

        // Duration: convert minutes to milliseconds
        int minutes = TimeInputParser.parse(durationField);
        newRecord.setStartTime(this.record.getStartTime());
        newRecord.setEndTime(this.record.getStartTime() + minutes * 1000 * 60);
        newRecord.setDuration(minutes * 1000 * 60);
        newRecord.setMindfulnessRating(mindfulnessBar.getRating());
        newRecord.setConcentrationRating(concentrationBar.getRating());
        newRecord.setComment(commentField.getText().toString());

        // Keep the existing record id
        newRecord.setId(record.getId());

        return newRecord;
    }

    /**
     * Must run before fillForm, which writes into these fields. Only the timestamp view gets its
     * click listener here; the rating listeners are attached at the end of fillForm.
     */
    private void bindViews() {
        timestampView = findViewById(R.id.tv_timestamp);
        timestampView.setOnClickListener(this);
        mindfulnessBar = findViewById(R.id.starsMindfulness);
        concentrationBar = findViewById(R.id.starsConcentration);
        mindfulnessLabel = findViewById(R.id.ratingMindfulness);
        concentrationLabel = findViewById(R.id.ratingConcentration);
        commentField = findViewById(R.id.etComment);
        durationField = findViewById(R.id.et_duration);
        durationLayout = findViewById(R.id.duration_inputLayout);
    }

    /**
     * Writes the form by intent: 602 updates the existing record, and 601 inserts a new one and
     * also exports it if the calendar export preference is on. The two checks are separate ifs, so
     * any other value stores nothing but still closes the screen.
     */
    private void saveRecord() {
        MeditationSession newRecord = buildRecordFromForm();
        if (getIntent().getIntExtra("launchIntention", 0) == 602) {
            MeditationSession.MeditationSessionDao.update(getApplicationContext(), newRecord);
        }
        if (getIntent().getIntExtra("launchIntention", 0) == 601) {
            MeditationSession.MeditationSessionDao.insert(getApplicationContext(), newRecord);

            PrefsHelper preferenceHelper = new PrefsHelper(this);
            if (preferenceHelper.isCalendarExportEnabled()) {
                CalendarExporter exporter = new CalendarExporter(this);
                exporter.exportRecord(newRecord);
            }
        }
        // Reports the close before finishing, as the back and toolbar exits do.
        if (!isPremium()) {
            premiumManager.onScreenClosed();
        }
        finish();
    }

    /**
     * Duration is shown in whole minutes and TimeUnit truncates, so 90,000 ms shows as 1. Ratings
     * are printed with one decimal in the US locale, so 3.5 always shows with a dot whatever the
     * device locale.
     */
    private void fillForm(MeditationSession record) {
        timestampView.setText(DateFormatter.format(this, record.getStartTime()));
        durationField.setText(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(record.getDuration())));
        commentField.setText(record.getComment());
        mindfulnessBar.setRating(record.getMindfulnessRating());
        concentrationBar.setRating(record.getConcentrationRating());
        mindfulnessLabel.setText(String.format(Locale.US, "%.01f", record.getMindfulnessRating()));
        concentrationLabel.setText(String.format(Locale.US, "%.01f", record.getConcentrationRating()));

        // Listeners are attached only after the initial ratings are set, so filling the form does
        // not fire onRatingChanged; the labels are set above.
        mindfulnessBar.setOnRatingBarChangeListener(this);
        concentrationBar.setOnRatingBarChangeListener(this);
    }

    /**
     * Only the duration is checked; ratings and comment are accepted as they are. Because each
     * call starts from a cleared error, correcting the value and saving again removes the old
     * message.
     */
    private boolean validateForm() {
        boolean isValid = true;
        String errorMessage = getString(R.string.errorMassage_editText_validation);

        // Clears the prev. error
        durationLayout.setError(null);

        // Validates duration
        if (TextUtils.isEmpty(durationField.getText()) || TimeInputParser.parse(durationField) <= 0) {
            // Both an empty field and a parsed value of zero or less end here, e.g. "0" parses to
            // 0 and fails.
            durationLayout.setErrorEnabled(true);
            durationLayout.setError(errorMessage);
            isValid = false;
        }

        return isValid;
    }

    /**
     * Second step of the picker chain started in onDateSet. It joins the chosen hour and minute to
     * the date held in calendar, shows the result and moves the record's start time to it. Seconds
     * and milliseconds are not set here, so they keep the values Calendar.getInstance() gave in
     * onDateSet.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        timestampView.setText(DateFormatter.format(this, calendar.getTimeInMillis()));
        record.setStartTime(calendar.getTimeInMillis());
    }

    /**
     * Opens the time picker preset to the record's current hour and minute, then stores the chosen
     * date in the calendar field for onTimeSet. The local calendar only seeds the picker; the
     * field is a separate instance that starts at the current time and has its year, month and day
     * replaced.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Date date = new Date(record.getStartTime());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(this));
        // Cancelling the time picker drops the chosen date, so a half-finished pick leaves the
        // record's start time as it was.
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                ActivityMeditationHistoryItem.this.calendar = null;
            }
        });
        timePickerDialog.show(getSupportFragmentManager(), "TAG_timePicker");
        this.calendar = Calendar.getInstance();
        this.calendar.set(Calendar.YEAR, year);
        this.calendar.set(Calendar.MONTH, monthOfYear);
        this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }

    /**
     * Finishes through the superclass, then reports the close for non-premium users as the other
     * exits do.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!isPremium()) {
            premiumManager.onScreenClosed();
        }
    }

    /**
     * A tap on the timestamp opens the date picker. It is seeded from the record's start time on
     * the 602 path and from the startTime field otherwise.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_timestamp) {
            Calendar calendar;
            if (getIntent().getIntExtra("launchIntention", 0) == 602) {
                Date date = new Date(record.getStartTime());
                calendar = Calendar.getInstance();
                calendar.setTime(date);
            } else {
                calendar = Calendar.getInstance();
                calendar.setTime(new Date(startTime));

            }
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
            // Dates after today cannot be picked, so a session cannot be moved into the future.
            datePickerDialog.setMaxDate(Calendar.getInstance());
            datePickerDialog.show(getSupportFragmentManager(), "TAG_datePricker");

        }
    }

    /**
     * Steps run in a fixed order: the premium manager is created before the screen-shown call, the
     * views are bound before the record is loaded, and fillForm runs last because it needs both.
     * The toolbar close button leaves like back does and makes the same premium call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meditation_history_item);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_action_navigation_close);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isPremium()) {
                        premiumManager.onScreenClosed();
                    }
                    finish();
                }
            });
        }
        this.premiumManager = new PremiumManager(this);
        if (!isPremium()) {
            premiumManager.onScreenShown();
        }


        bindViews();

        // Without the extra, neither branch below sets record and fillForm would fail on it, so
        // the launch is rejected at once.
        if (!getIntent().hasExtra("launchIntention")) {
            throw new IllegalArgumentException("Who the fuck launched this activity without KEY_INTENTION");
        }

        if (getIntent().getIntExtra("launchIntention", 0) == 602) {
            this.getSupportActionBar().setTitle(getString(R.string.title_history_item_edit));
            // The parcelled session carries its id, which buildRecordFromForm copies into the
            // record that update receives.
            this.record = getIntent().getParcelableExtra("itemIdExtra");
        }
        if (getIntent().getIntExtra("launchIntention", 0) == 601) {
            this.getSupportActionBar().setTitle(getString(R.string.title_history_item_add));
            // Falls back to the current time when the start time extra is absent.
            this.startTime = getIntent().getLongExtra("whenMeditationStarted", System.currentTimeMillis());
            this.record = MeditationSession.MeditationSessionDao.create(this.startTime);

        }

        fillForm(record);

        // Keeps the soft keyboard hidden when the screen opens; the second call also sets pan
        // mode, and its value replaces the first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_meditation_edit_create, menu);
        return true;
    }

    /**
     * Save acts only when validation passes; an invalid form stays open with the field error
     * shown. The trophy check is queued after saveRecord has already called finish, so WorkManager
     * runs it apart from this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            if (validateForm()) {
                saveRecord();

                // Trigger trophy check after saving a meditation record
                OneTimeWorkRequest trophyWork = new OneTimeWorkRequest.Builder(TrophyCheckWorker.class).build();
                WorkManager.getInstance().enqueue(trophyWork);
            }
            return true;
        }
        if (id == R.id.action_info) {
            Intent intent = new Intent(this, ActivityTutorialMeditationTypes.class);
            startActivity(intent);
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finds the bar by id and writes its value into the matching label with one decimal, so 4
     * shows as "4.0".
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (ratingBar.getId() == mindfulnessBar.getId()) {
            mindfulnessLabel.setText(String.format(Locale.US, "%.01f", rating));
        }
        if (ratingBar.getId() == concentrationBar.getId()) {
            concentrationLabel.setText(String.format(Locale.US, "%.01f", rating));
        }
    }

    /**
     * Builds the intents this screen expects: startForNew sends 601 with a start time, and
     * startForEdit sends 602 with the whole session parcelled under itemIdExtra.
     */
    public static class Launcher {
        public static void startForNew(Context callerActivity, long startTime) {
            Intent intent = new Intent(callerActivity, ActivityMeditationHistoryItem.class);
            intent.putExtra("launchIntention", 601);
            intent.putExtra("whenMeditationStarted", startTime);
            callerActivity.startActivity(intent);
        }

        public static void startForEdit(Context context, MeditationSession item) {
            Intent intent = new Intent(context, ActivityMeditationHistoryItem.class);
            intent.putExtra("launchIntention", 602);
            intent.putExtra("itemIdExtra", item);
            context.startActivity(intent);
        }
    }


}
