/*
 * Robolectric tests for the history tab. Setup stores one session at the start of today, starts
 * the main screen on HistoryFragment through TabHost and waits until today's cell carries one dot.
 * The helpers find today's cell by its bold span, count the DotSpans on it, get a shown sheet's
 * dialog view and count rows straight from the history content provider. The tests click through
 * the day's list sheet and overview sheet and check both the database and the calendar mark.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.ActivityMain;
import com.norvelio.meditationapp.activities.ActivityMeditationItemCreateEdit;
import com.norvelio.meditationapp.content.DatabaseContract;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.session.data.MeditationSession.MeditationSessionDao;
import app.ui.sheet.EventOverviewSheet;
import app.ui.sheet.EventsListSheet;

/**
 * The history tab: the calendar's marks, the day's sheet, and delete with undo.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Today's date in milliseconds; the same value is stored as the session's start and expected
     * back as the extra of the add intent.
     */
    private final long today = CalendarDay.today().getCalendar().getTimeInMillis();
    private ActivityController<ActivityMain> host;

    @Before
    public void storeTodaysSessionAndOpenTheTab() {
        MeditationSessionDao.insert(context, MeditationSessionDao.create(today));
        host = TabHost.start(HistoryFragment.class);
        // waitFor repeats until the condition holds, so the calendar's marks may appear after
        // start returns.
        TabHost.waitFor(() -> dots() == 1);
    }

    @After
    public void close() {
        // Each test destroys its activity, so the next one starts a fresh main screen.
        host.destroy();
    }

    /** Today's cell: the one the today decorator made bold. */
    private CheckedTextView todayCell() {
        // Searches every view under the window, whatever the calendar's inner layout; the cell
        // with a StyleSpan on its first character counts as today.
        for (View view : TabHost.views(host.get().getWindow().getDecorView())) {
            if (view instanceof CheckedTextView && ((CheckedTextView) view).getText() instanceof Spanned
                    && ((Spanned) ((CheckedTextView) view).getText()).getSpans(0, 1, StyleSpan.class).length > 0) {
                return (CheckedTextView) view;
            }
        }
        throw new AssertionError("today is not marked");
    }

    private int dots() {
        CharSequence text = todayCell().getText();
        // Counts the DotSpans over the cell's whole text; setup waits for exactly one while a
        // session is stored.
        return ((Spanned) text).getSpans(0, text.length(), DotSpan.class).length;
    }

    private View sheet(Class<? extends DialogFragment> type) {
        // Idling the main looper first lets a sheet that a click has just shown finish committing
        // before the search.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : host.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // The sheet's content lives in the dialog's window, not in the activity's views.
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private int rows() {
        // The query has no selection, so it counts every stored history row, not just today's.
        try (Cursor cursor = context.getContentResolver().query(DatabaseContract.History.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void aStoredSessionsDayIsMarkedAndItsSheetListsItAndAddsToThatDay() {
        MaterialCalendarView calendar = host.get().findViewById(R.id.calendarView);
        // The calendar's latest date is today, so no later day can be picked.
        assertEquals(CalendarDay.today(), calendar.getMaximumDate());

        todayCell().performClick();
        View sheet = sheet(EventsListSheet.class);
        RecyclerView events = sheet.findViewById(R.id.recyclerEvents);
        // One entry: the session stored in setup.
        assertEquals(1, events.getAdapter().getItemCount());

        sheet.findViewById(R.id.btn_addNewEntry).performClick();
        // Robolectric records the started intent instead of opening the screen.
        Intent add = Shadows.shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ActivityMeditationItemCreateEdit.class.getName(), add.getComponent().getClassName());
        // The new entry is for the clicked day, so the start extra equals today's value; 0 would
        // mean it is missing.
        assertEquals(today, add.getLongExtra("whenMeditationStarted", 0));
    }

    @Test
    public void deleteFromTheOverviewThenUndoRestoresTheRowAndItsMark() {
        todayCell().performClick();
        // containerCard is the card of the list's only session; clicking it opens its overview
        // sheet.
        sheet(EventsListSheet.class).findViewById(R.id.containerCard).performClick();
        sheet(EventOverviewSheet.class).findViewById(R.id.btn_deleteItem).performClick();
        // The row is gone right away, while the dot only clears after the calendar reloads.
        assertEquals(0, rows());
        TabHost.waitFor(() -> dots() == 0);
        assertEquals(0, dots());

        // The undo action is found under the window's decor view by the Material library's
        // snackbar action id.
        View undo = host.get().getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        undo.performClick();
        // Undo stores the row again, and the mark follows once the calendar reloads.
        assertEquals(1, rows());
        TabHost.waitFor(() -> dots() == 1);
        assertEquals(1, dots());
    }
}
