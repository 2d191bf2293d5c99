/*
 * Robolectric tests for the history list and the entry editor. Sessions are written through
 * MeditationSessionDao and read back from the History content provider. Every screen is registered
 * with open so closeScreens destroys it. The caller list launches the editor, and launched turns
 * the intent it started into a running editor controller. save types a duration and clicks the
 * save menu item; an editor that is finishing means the entry was accepted.
 */
package com.norvelio.meditationapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.android.material.textfield.TextInputLayout;
import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.adapters.AdapterHistory;
import com.norvelio.meditationapp.content.DatabaseContract;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.fragments.TabHost;
import app.session.data.MeditationSession;
import app.session.data.MeditationSession.MeditationSessionDao;
import app.stats.DayIndex;
import app.util.DateFormatter;

/**
 * The full history list and the history entry editor, started as their launchers start them.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken once per test instance, so every inserted session and every expected date derives from
     * the same instant.
     */
    private final long today = CalendarDay.today().getCalendar().getTimeInMillis();

    @Before
    public void workManager() {
        // The editor queues the trophy check; Robolectric runs no androidx.startup initializer.
        try {
            // getInstance throws IllegalStateException until WorkManager has been initialized.
            // Only in that case is it initialized, with a default configuration.
            WorkManager.getInstance(app);
        } catch (IllegalStateException notYet) {
            WorkManager.initialize(app, new Configuration.Builder().build());
        }
    }

    private List<MeditationSession> stored() {
        // Ordered by _id, so index 0 is the row with the lowest id.
        try (Cursor cursor = app.getContentResolver().query(DatabaseContract.History.CONTENT_URI, null, null, null, "_id")) {
            return MeditationSessionDao.listFromCursor(cursor);
        }
    }

    /** Screens to destroy after the test, so none stays subscribed to the EventBus. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * The caller field's initializer calls this, which works only because opened is declared above
     * caller: field initializers run in text order.
     */
    private <T extends Activity> ActivityController<T> open(ActivityController<T> screen) {
        // Recorded before returning, so the screen is destroyed even if the test fails later.
        opened.add(screen);
        return screen;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    /** The list is one of the editor's callers. */
    private final ActivityHistoryList caller = open(Robolectric.buildActivity(ActivityHistoryList.class).setup()).get();

    private ActivityController<ActivityMeditationItemCreateEdit> launched() {
        // Takes the intent the caller started last, so launchForNew or launchForEdit must have
        // been called on caller just before.
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        return open(Robolectric.buildActivity(ActivityMeditationItemCreateEdit.class, intent).setup());
    }

    private static ActivityMeditationItemCreateEdit save(ActivityController<ActivityMeditationItemCreateEdit> editor, String minutes) {
        ((EditText) editor.get().findViewById(R.id.et_duration)).setText(minutes);
        // Clicks the save action as the options menu would. A save that fails validation leaves
        // the editor open.
        Shadows.shadowOf(editor.get()).clickMenuItem(R.id.action_save);
        return editor.get();
    }

    @Test
    public void listShowsEveryRowNewestFirstAndEditsAndDeletesThem() {
        // A second list, separate from caller, so the edit intent started by its card is read from
        // this list.
        ActivityHistoryList list = open(Robolectric.buildActivity(ActivityHistoryList.class).setup()).get();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // The adapter appears once the data arrives. With no rows yet, the empty view is visible.
        TabHost.waitFor(() -> recycler.getAdapter() != null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.list_empty).getVisibility());

        // Inserted out of order (2, 0, then 1 days ago), so the check below shows sorting: row i
        // must show the date i days before today.
        for (long daysAgo : new long[]{2, 0, 1}) {
            MeditationSessionDao.insert(app, MeditationSessionDao.create(today - TimeUnit.DAYS.toMillis(daysAgo)));
        }
        TabHost.waitFor(() -> recycler.getAdapter().getItemCount() == 3);
        // Measured and laid out by hand at 1080 by 1920, so the three rows exist as child views
        // that getChildAt can return.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        for (int i = 0; i < 3; i++) {
            TextView date = recycler.getChildAt(i).findViewById(R.id.tv_name);
            assertEquals(DateFormatter.format(app, today - TimeUnit.DAYS.toMillis(i)), date.getText().toString());
        }
        assertEquals(View.GONE, list.findViewById(R.id.list_empty).getVisibility());

        recycler.getChildAt(1).findViewById(R.id.itemCard).performClick();
        // Clicking row 1, yesterday's session, starts the editor with that session in itemIdExtra.
        MeditationSession edited = Shadows.shadowOf(list).getNextStartedActivity().getParcelableExtra("itemIdExtra");
        assertEquals(today - TimeUnit.DAYS.toMillis(1), edited.getStartTime());

        AdapterHistory.ViewHolder newest = (AdapterHistory.ViewHolder) recycler.findViewHolderForAdapterPosition(0);
        // The popup is built only to get the remove item, and the holder's handler is called with
        // it directly.
        PopupMenu menu = new PopupMenu(list, newest.itemView);
        menu.inflate(R.menu.menu_item);
        newest.onPopupItemClicked(menu.getMenu().findItem(R.id.menu_popup_remove));
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals(2, stored().size());
        // Position 0 held today's session. contains compares against a freshly created session for
        // today.
        assertFalse(stored().contains(MeditationSessionDao.create(today)));
    }

    @Test
    public void editorAddsARowAtTheChosenDayAndUpdatesAnEditedOne() {
        long chosenDay = today - TimeUnit.DAYS.toMillis(3);
        // A new entry is opened for a day three days back.
        ActivityMeditationItemCreateEdit.Launcher.launchForNew(caller, chosenDay);
        ActivityController<ActivityMeditationItemCreateEdit> editor = launched();
        ((EditText) editor.get().findViewById(R.id.etComment)).setText("calm");
        // Finishing shows the save was accepted.
        assertTrue(save(editor, "25").isFinishing());
        // The only stored row, so the lowest _id.
        MeditationSession added = stored().get(0);
        assertEquals(chosenDay, added.getStartTime());
        assertEquals(TimeUnit.MINUTES.toMillis(25), added.getDuration());
        // The end time is start plus duration: chosenDay plus 25 × 60,000 ms, which is chosenDay
        // plus 1,500,000 ms.
        assertEquals(chosenDay + TimeUnit.MINUTES.toMillis(25), added.getEndTime());
        assertEquals("calm", added.getComment());

        ActivityMeditationItemCreateEdit.Launcher.launchForEdit(caller, added);
        editor = launched();
        // The stored 1,500,000 ms comes back pre-filled as "25" minutes.
        assertEquals("25", ((EditText) editor.get().findViewById(R.id.et_duration)).getText().toString());
        editor.get().findViewById(R.id.tv_timestamp).performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog datePicker = (DatePickerDialog) editor.get().getSupportFragmentManager().findFragmentByTag("TAG_datePricker");
        // The picker's maximum is 0 days ago, that is today, so no future day can be picked.
        assertEquals(0, DayIndex.daysAgo(datePicker.getMaxDate().getTimeInMillis()));
        // The picker callbacks are called directly, without the dialogs' UI. After onDateSet and a
        // looper run, the time picker is open under its tag.
        editor.get().onDateSet(datePicker, 2024, Calendar.MARCH, 5);
        ShadowLooper.idleMainLooper();
        TimePickerDialog timePicker = (TimePickerDialog) editor.get().getSupportFragmentManager().findFragmentByTag("TAG_timePicker");
        editor.get().onTimeSet(timePicker, 7, 30, 0);
        // Saved with 40 minutes. There is still one row with the same id, so editing updates the
        // row instead of inserting a new one.
        save(editor, "40");

        List<MeditationSession> rows = stored();
        assertEquals(1, rows.size());
        assertEquals(added.getId(), rows.get(0).getId());
        assertEquals(TimeUnit.MINUTES.toMillis(40), rows.get(0).getDuration());
        // Read back with a Calendar in the JVM's default time zone. Its fields must equal the
        // picked year, month, day, hour and minute.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(rows.get(0).getStartTime());
        assertEquals(2024, start.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, start.get(Calendar.MONTH));
        assertEquals(5, start.get(Calendar.DAY_OF_MONTH));
        assertEquals(7, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, start.get(Calendar.MINUTE));
    }

    @Test
    public void aCardWithoutAListenerTakesItsEditEntry() {
        // A standalone list whose adapter gets a null listener. The edit entry must still be
        // consumed, with onPopupItemClicked returning true.
        RecyclerView recycler = new RecyclerView(caller);
        recycler.setLayoutManager(new LinearLayoutManager(caller));
        // Wrapped in an ArrayList because List.of is immutable, and the adapter removes rows on
        // delete.
        recycler.setAdapter(new AdapterHistory(caller, new ArrayList<>(List.of(MeditationSessionDao.create(today))), null));
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        AdapterHistory.ViewHolder card = (AdapterHistory.ViewHolder) recycler.findViewHolderForAdapterPosition(0);
        PopupMenu menu = new PopupMenu(caller, card.itemView);
        menu.inflate(R.menu.menu_item);
        assertTrue(card.onPopupItemClicked(menu.getMenu().findItem(R.id.menu_popup_edit)));
    }

    @Test
    public void editorShowsTheStoredRatingsBesideTheStars() {
        MeditationSession session = MeditationSessionDao.create(today);
        session.setMindfulnessRating(4.5f);
        session.setConcentrationRating(2f);
        ActivityMeditationItemCreateEdit.Launcher.launchForEdit(caller, session);
        ActivityMeditationItemCreateEdit editor = launched().get();
        // Ratings appear as a float's text: 4.5f shows "4.5" and 2f shows "2.0".
        assertEquals("4.5", ((TextView) editor.findViewById(R.id.ratingMindfulness)).getText().toString());
        assertEquals("2.0", ((TextView) editor.findViewById(R.id.ratingConcentration)).getText().toString());
    }

    @Test
    public void editorRefusesAnEmptyOrZeroDuration() {
        // Both an empty string and "0" must fail: the editor stays open, the input layout shows
        // the validation error, and nothing is stored.
        for (String minutes : new String[]{"", "0"}) {
            // A fresh editor each round. Both stay in opened and are destroyed after the test.
            ActivityMeditationItemCreateEdit.Launcher.launchForNew(caller, today);
            ActivityController<ActivityMeditationItemCreateEdit> editor = launched();
            assertFalse(save(editor, minutes).isFinishing());
            TextInputLayout layout = editor.get().findViewById(R.id.duration_inputLayout);
            assertEquals(app.getString(R.string.errorMassage_editText_validation), layout.getError().toString());
        }
        assertTrue(stored().isEmpty());
    }
}
