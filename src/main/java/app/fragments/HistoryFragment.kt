/*
 * Shows the user's meditation history on a calendar and lets them browse, edit and delete
 * sessions. A CursorLoader queries the history content URI, and each finished cursor is turned
 * into sessions on an IO coroutine; the days that have sessions are then highlighted back on the
 * main thread. Tapping a date opens either a list sheet for that day or an empty-day sheet.
 * Picking a listed item opens an overview sheet, whose edit and delete callbacks come back here. A
 * deleted session is kept in memory so the snackbar's undo action can insert it again.
 */
package app.fragments

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.lifecycle.lifecycleScope
import com.norvelio.meditationapp.content.DatabaseContract
import events.TabChangeEvent
import app.session.data.MeditationSession
import app.session.data.MeditationSession.MeditationSessionDao
import app.ui.decorators.HighlightDatesDecorator
import app.ui.decorators.TodayDecorator
import app.ui.sheet.CalendarEmptyDaySheet
import app.ui.sheet.EventOverviewSheet
import app.ui.sheet.EventsListSheet
import app.util.DrawableTintHelper
import com.norvelio.meditationapp.R
import com.norvelio.meditationapp.activities.ActivityHistoryList
import com.norvelio.meditationapp.activities.ActivityMeditationItemCreateEdit
import com.google.android.material.snackbar.Snackbar
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the loader's callback, the calendar's date listener and the listener for both sheets, so
 * all user actions and data updates pass through this one fragment.
 */
class HistoryFragment :
    BaseFragment(R.layout.fragment_history),
    LoaderManager.LoaderCallbacks<Cursor>,
    OnDateSelectedListener,
    EventsListSheet.EventSelectListener,
    EventOverviewSheet.OverviewListener {

    /**
     * Both lateinit fields are set in initCalendar, so markHistoryDates fails if a load finishes
     * before initCalendar has run.
     */
    private lateinit var calendarView: MaterialCalendarView
    private lateinit var todayDecorator: TodayDecorator

    // For undo operation
    private var deletedItem: MeditationSession? = null

    /**
     * Sets a maximum date of the current moment, so future days cannot be selected.
     */
    private fun initCalendar(view: View) {
        // Find View
        calendarView = view.findViewById(R.id.calendarView)

        // Add listeners
        calendarView.setOnDateChangedListener(this)

        // Set day style according to current apps theme
        if (DrawableTintHelper.isDarkTheme(requireContext())) {
            calendarView.setDateTextAppearance(R.style.CalendarDarkThemeDay)
        }
        calendarView.setSelectionColor(
            DrawableTintHelper.resolveColor(requireContext(), R.attr.myAccent70p)
        )

        // Set limitations
        calendarView.state()
            .edit()
            .setMaximumDate(Calendar.getInstance())
            .commit()

        // Initialize today decorator
        todayDecorator = TodayDecorator(requireContext())

        // The history-list button opens the full list activity. It is not the calendar.
        view.findViewById<AppCompatImageButton>(R.id.btn_viewHistoryList)
            .setOnClickListener { openHistoryList(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventTabChange(tabChangeEvent: TabChangeEvent) {
        // Only a change to tab index 2 refreshes the calendar; events for any other tab are
        // ignored.
        if (tabChangeEvent.getTab() != 2) {
            return
        }
        // Uses the same id 0x0C as onCreateView. If that loader already exists, LoaderManager
        // reuses it instead of creating a new one.
        LoaderManager.getInstance(this).initLoader(0x0C, null, this)
    }

    override fun onEdit(historyItem: MeditationSession) {
        ActivityMeditationItemCreateEdit.Launcher.launchForEdit(requireContext(), historyItem)
    }

    /**
     * Only the most recent deletion is kept, so a second delete before undo replaces the first
     * stored item.
     */
    override fun onDelete(historyItem: MeditationSession) {
        // Store deleted item for undo operation
        this.deletedItem = historyItem
        // Show snackbar
        Snackbar.make(
            requireView(),
            R.string.snackBar_deleted_item,
            Snackbar.LENGTH_LONG
        ).setAction(R.string.snackBar_action_undo) { undoDelete(it) }
            .show()
        // The row is deleted right away, not when the snackbar closes. Undo inserts the stored
        // session again rather than cancelling the delete.
        MeditationSessionDao.deleteById(
            requireContext(),
            historyItem.id
        )
    }

    override fun onDateSelected(
        widget: MaterialCalendarView,
        date: CalendarDay,
        selected: Boolean
    ) {
        // Runs a query for the tapped day on the calling thread. A null result and an empty list
        // both fall through to the empty-day sheet; a day with two sessions opens the list sheet
        // showing both.
        val dayHistoryLog: ArrayList<MeditationSession>? =
            MeditationSessionDao.getForDay(requireContext(), date.calendar)
        if (dayHistoryLog != null && dayHistoryLog.isNotEmpty()) {
            val eventsListSheet = EventsListSheet.newInstance(dayHistoryLog, date)
            eventsListSheet.setListener(this)
            eventsListSheet.show(parentFragmentManager, eventsListSheet.tag)
        } else {
            val calendarEmptyDaySheet = CalendarEmptyDaySheet.newInstance(date)
            calendarEmptyDaySheet.show(parentFragmentManager, calendarEmptyDaySheet.tag)
        }
    }

    /**
     * Called from the events list sheet. The overview sheet reports back through onEdit and
     * onDelete.
     */
    override fun onItemClick(historyItem: MeditationSession) {
        val eventOverviewSheet = EventOverviewSheet.newInstance(historyItem)
        eventOverviewSheet.setListener(this)
        eventOverviewSheet.show(parentFragmentManager, eventOverviewSheet.tag)
    }

    //****************************************** CALENDAR UI ***********************************************************************************

    /**
     * Mark history days on calendar
     */
    private fun markHistoryDates(list: List<MeditationSession>?) {
        // Clear before add new values
        calendarView.removeDecorators()
        // removeDecorators also removes the today marker, so it is added back before the
        // highlights.
        calendarView.addDecorator(todayDecorator)
        // Create list of calendar days
        val calendarDays: MutableList<CalendarDay> = ArrayList()
        if (list != null && list.isNotEmpty()) {
            // One Calendar is reused: each session's start time in milliseconds is set on it and
            // turned into a CalendarDay. Two sessions on the same day add that day twice.
            val date = Calendar.getInstance()
            for (session in list) {
                date.timeInMillis = session.startTime
                calendarDays.add(CalendarDay.from(date))
            }
        }
        // With a null or empty list the decorator is still added, but with no days, so only today
        // stays marked.
        calendarView.addDecorator(HighlightDatesDecorator(requireContext(), calendarDays))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate and unregistered in onDestroy, so tab events are received for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val view: View = inflater.inflate(R.layout.fragment_history, container, false)

        // Must run before initLoader so the calendar fields exist when the first load is
        // delivered.
        initCalendar(view)

        //initialise the loader
        LoaderManager.getInstance(this).initLoader(0x0C, null, this)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Method to open activity with full list of saved items
     *
     * @param view the view
     */
    private fun openHistoryList(view: View) {
        ActivityHistoryList.start(requireContext())
    }

    override fun onCreateLoader(loaderId: Int, args: Bundle?): Loader<Cursor> {
        val loader = CursorLoader(requireContext())
        loader.uri = DatabaseContract.History.CONTENT_URI
        // Sorts newest first by the meditation_start column.
        loader.sortOrder = "meditation_start DESC"
        return loader
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        loadHistoryFromCursor(loader, data)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {

    }

    /**
     * Method to update history lists
     *
     * @param cursor cursor with history items
     */
    fun loadHistoryFromCursor(loader: Loader<Cursor>, cursor: Cursor?) {
        // Run on background thread
        lifecycleScope.launch(Dispatchers.IO) {
            // The cursor is converted off the main thread; the coroutine belongs to
            // lifecycleScope, so it is cancelled when the fragment is destroyed.
            val historyList: List<MeditationSession>? =
                MeditationSessionDao.listFromCursor(cursor)

            // Calendar decorators are view state, so they are updated back on the main thread.
            withContext(Dispatchers.Main) {
                this@HistoryFragment.markHistoryDates(historyList)
            }
        }
    }

    private fun undoDelete(view: View) {
        MeditationSessionDao.insert(requireContext(), deletedItem)
    }
}
