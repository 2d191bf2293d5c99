/*
 * Shows a form for one meditation history entry, prefilled either from an item passed in the
 * launching Intent (edit) or from a default 15-minute, 3-star item (create). The launch intention
 * extra decides the toolbar title, the starting item and whether saving edits or inserts. Tapping
 * the timestamp chains a date picker into a time picker: the date goes into the shared calendar
 * field, and the time completes it and writes the new start back into historyItem. Saving
 * validates the duration, builds a fresh item from the views plus the stored start and id, writes
 * it through HistoryItem.DataHandler, closes the screen and enqueues a TrophyCheckWorker run.
 * Runner builds the launch Intents for both modes.
 */
package com.norvelio.meditationapp.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norvelio.meditationapp.R;
import app.util.TimeInputParser;
import com.norvelio.meditationapp.model.HistoryItem;
import com.norvelio.meditationapp.workers.TrophyCheckWorker;
import app.util.DateFormatter;
import com.google.android.material.textfield.TextInputLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MeditationHistoryItemActivity extends BaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /*Constants*/
    public static final String KEY_INTENTION = "launchIntention";
    public static final String KEY_EXTRA_PARCEL_ITEM = "itemIdExtra";
    /**
     * Values for KEY_INTENTION that onCreate, onClick and saveItem compare against; reads use 0 as
     * the fallback, which matches neither.
     */
    public static final int INTENTION_CREATE = 601;
    public static final int INTENTION_EDIT = 602;

    /**
     * Item the screen works on: onCreate sets it, onTimeSet updates its start, and
     * buildItemFromViews reads its start and id.
     */
    private HistoryItem historyItem;

    /*Views*/
    private TextView timestampText;
    private RatingBar mindfulnessStars;
    private RatingBar concentrationStars;
    private TextView mindfulnessRatingText;
    private TextView concentrationRatingText;
    private EditText durationEditText;
    private EditText commentEditText;
    private TextInputLayout durationInputLayout;


    // Date chosen in the date picker, completed by the time picker
    private Calendar calendar;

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
                    MeditationHistoryItemActivity.this.finish();
                }
            });
        }
        initViews();

        // The title, the starting item and the save path all depend on this extra, so a launch
        // without it is rejected at once.
        if (!getIntent().hasExtra(KEY_INTENTION)) {
            throw new IllegalArgumentException("Who the fuck launched this activity without KEY_INTENTION");
        }
        if (getIntent().getIntExtra(KEY_INTENTION, 0) == INTENTION_EDIT) {
            getSupportActionBar().setTitle(getString(R.string.title_history_item_edit));
            historyItem = getIntent().getParcelableExtra(KEY_EXTRA_PARCEL_ITEM);
        }

        if (getIntent().getIntExtra(KEY_INTENTION, 0) == INTENTION_CREATE) {
            getSupportActionBar().setTitle(getString(R.string.title_history_item_add));
            historyItem = createDefaultItem();
        }
        populateViews(historyItem);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // This call replaces the previous mode, so the mode in effect keeps the keyboard hidden on
        // entry and pans the window instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void initViews() {
        timestampText = findViewById(R.id.tv_timestamp);
        timestampText.setOnClickListener(this);
        mindfulnessStars = findViewById(R.id.starsMindfulness);
        concentrationStars = findViewById(R.id.starsConcentration);
        mindfulnessRatingText = findViewById(R.id.ratingMindfulness);
        concentrationRatingText = findViewById(R.id.ratingConcentration);
        commentEditText = findViewById(R.id.etComment);
        durationEditText = findViewById(R.id.et_duration);
        durationInputLayout = findViewById(R.id.duration_inputLayout);
    }

    private void populateViews(HistoryItem item) {
        timestampText.setText(DateFormatter.format(this, item.getTimestampStart()));
        // Duration is stored in milliseconds but edited in whole minutes, so 900000 ms shows as
        // 15; toMinutes drops any remainder, so 90000 ms shows as 1.
        durationEditText.setText(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(item.getDuration())));
        commentEditText.setText(item.getComment());
        mindfulnessStars.setRating(item.getRatingMindfulness());
        concentrationStars.setRating(item.getRatingConcentration());
        // For a rating of 3f this prints "3.0"; Locale.US keeps the decimal point a dot whatever
        // the device language.
        mindfulnessRatingText.setText(String.format(Locale.US, "%.01f", item.getRatingMindfulness()));
        concentrationRatingText.setText(String.format(Locale.US, "%.01f", item.getRatingConcentration()));
        // Listeners are attached after the initial setRating calls, so those calls do not update
        // the rating texts; the lines above fill them.
        mindfulnessStars.setOnRatingBarChangeListener(this);
        concentrationStars.setOnRatingBarChangeListener(this);
    }

    /**
     * Start is now, end is now plus 900000 ms, duration is 15 minutes and both ratings are 3; the
     * two clock reads can differ by a few milliseconds.
     */
    private HistoryItem createDefaultItem() {
        HistoryItem item = new HistoryItem();
        item.setTimestampStart(System.currentTimeMillis());
        item.setTimestampEnd(System.currentTimeMillis() + (15 * 60000));
        item.setRatingMindfulness(3f);
        item.setRatingConcentration(3f);
        item.setDuration(15 * 60000);
        return item;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_timestamp) {
            Calendar mCal;
            // Edit mode opens the picker on the stored start date. Create mode opens it on today,
            // even if a start was already picked on this screen.
            if (getIntent().getIntExtra(KEY_INTENTION, 0) == INTENTION_EDIT) {
                Date date = new Date(historyItem.getTimestampStart());
                mCal = Calendar.getInstance();
                mCal.setTime(date);
            } else {
                mCal = Calendar.getInstance();
            }
            int yearForDatePicker = mCal.get(Calendar.YEAR);
            int monthForDatePicker = mCal.get(Calendar.MONTH);
            int dayForDatePicker = mCal.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, yearForDatePicker, monthForDatePicker, dayForDatePicker);
            datePickerDialog.show(getSupportFragmentManager(), "TAG_datePricker");


        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The time picker is prefilled with the hour and minute of the item's current start, not
        // of the date just chosen.
        Date date = new Date(historyItem.getTimestampStart());
        Calendar mCal = Calendar.getInstance();
        mCal.setTime(date);
        int hourForTimePicker = mCal.get(Calendar.HOUR_OF_DAY);
        int minuteForTimePicker = mCal.get(Calendar.MINUTE);
        String currentLanguageCode = Locale.getDefault().getLanguage();
        // A language code of "en" gives a 12-hour picker; "de" gives a 24-hour one.
        boolean use24Hour = !currentLanguageCode.contains("en");
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, hourForTimePicker, minuteForTimePicker, use24Hour);
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the time picker discards the date chosen in this round.
                calendar = null;
            }
        });
        timePickerDialog.show(getSupportFragmentManager(), "TAG_timePicker");
        // Calendar.getInstance carries the current seconds and milliseconds, and onTimeSet sets
        // only the hour and minute, so those stay as they were when the date was picked.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        timestampText.setText(DateFormatter.format(this, calendar.getTimeInMillis()));
        // Storing the start on historyItem makes it the value that a later save uses, and in edit
        // mode the date picker's next starting point.
        historyItem.setTimestampStart(calendar.getTimeInMillis());
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Comparing ids lets one listener serve both bars; fromUser is not checked, so
        // programmatic rating changes also update the text.
        if (ratingBar.getId() == mindfulnessStars.getId()) {
            mindfulnessRatingText.setText(String.format(Locale.US, "%.01f", rating));
        }
        if (ratingBar.getId() == concentrationStars.getId()) {
            concentrationRatingText.setText(String.format(Locale.US, "%.01f", rating));
        }
    }


    private boolean validateInput() {
        boolean isValidated = true;
        String errorMessage = getString(R.string.errorMassage_editText_validation);
        // Clearing first removes an earlier error once the input has been corrected.
        durationInputLayout.setError(null);
        // An empty field or a parsed value of zero or less, such as "0", fails validation.
        if (TextUtils.isEmpty(durationEditText.getText()) || TimeInputParser.parse(durationEditText) <= 0) {
            durationInputLayout.setErrorEnabled(true);
            durationInputLayout.setError(errorMessage);
            isValidated = false;
        }
        return isValidated;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generic_item_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed;
        // Save counts as handled even when validation fails, so the screen stays open with the
        // error shown.
        if (item.getItemId() == R.id.action_save) {
            isConsumed = true;
            if (validateInput()) {
                saveItem();
                // The worker is enqueued only after a save that passed validation; finish() in
                // saveItem only requests closing, so this line still runs.
                WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(TrophyCheckWorker.class).build());
            }
        } else {
            isConsumed = super.onOptionsItemSelected(item);
        }
        return isConsumed;
    }

    private void saveItem() {
        // The mode is read again from the launch Intent rather than stored in a field.
        if (getIntent().getIntExtra(KEY_INTENTION, 0) == INTENTION_EDIT) {
            HistoryItem.DataHandler.editItemInDatabase(getApplicationContext(), buildItemFromViews());
        }

        if (getIntent().getIntExtra(KEY_INTENTION, 0) == INTENTION_CREATE) {
            HistoryItem.DataHandler.insertItemToDatabase(getApplicationContext(), buildItemFromViews());
        }
        finish();
    }

    private HistoryItem buildItemFromViews() {
        // A new item is built instead of changing historyItem; copying the id below lets an edit
        // keep the original item's id.
        HistoryItem customHistoryItem = new HistoryItem();
        int minutes = TimeInputParser.parse(durationEditText);
        customHistoryItem.setTimestampStart(historyItem.getTimestampStart());
        // For 20 minutes, duration is 1,200,000 ms and the end is the stored start plus 1,200,000
        // ms.
        customHistoryItem.setTimestampEnd(historyItem.getTimestampStart() + minutes * 1000 * 60);
        customHistoryItem.setDuration(minutes * 1000 * 60);
        customHistoryItem.setRatingMindfulness(mindfulnessStars.getRating());
        customHistoryItem.setRatingConcentration(concentrationStars.getRating());
        customHistoryItem.setComment(commentEditText.getText().toString());
        customHistoryItem.setId(historyItem.getId());

        return customHistoryItem;
    }

    /**
     * Launch helpers: editItem sends the item as a Parcelable extra with INTENTION_EDIT, and
     * createItem sends only INTENTION_CREATE.
     */
    public static class Runner {

        public void editItem(Context context, HistoryItem item) {
            Intent intent = new Intent(context, MeditationHistoryItemActivity.class);
            intent.putExtra(MeditationHistoryItemActivity.KEY_INTENTION, MeditationHistoryItemActivity.INTENTION_EDIT);
            intent.putExtra(MeditationHistoryItemActivity.KEY_EXTRA_PARCEL_ITEM, item);
            context.startActivity(intent);
        }

        /**
         * No item extra is needed; onCreate builds the default item for this mode.
         */
        public void createItem(Context context) {
            Intent intent = new Intent(context, MeditationHistoryItemActivity.class);
            intent.putExtra(MeditationHistoryItemActivity.KEY_INTENTION, MeditationHistoryItemActivity.INTENTION_CREATE);
            context.startActivity(intent);
        }
    }

}
