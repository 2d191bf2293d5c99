/*
 * Lists the saved reminders from a CursorLoader and adds new ones through a time picker. When
 * hosted by MainActivity it subscribes to fab clicks, and at menu index 4 a picker opens at the
 * current time. The chosen hour and minute become an enabled Alarm that is inserted into the
 * database, given the row ID from the insert's URI and then scheduled. Unlike the other lists, the
 * adapter here receives the RecyclerView itself rather than this fragment as a listener.
 */
package com.norvelio.meditationapp.fragments;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.MainActivity;
import com.norvelio.meditationapp.adapters.AdapterReminders;
import com.norvelio.meditationapp.content.DatabaseContract;
import com.norvelio.meditationapp.interfaces.OnFabClickListener;
import com.norvelio.meditationapp.model.Alarm;
import com.norvelio.meditationapp.transition.AnimatedFragment;
import com.norvelio.meditationapp.utils.Utils;
import com.norvelio.meditationapp.views.RecyclerViewEmptySupport;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Fragment_Reminders extends AnimatedFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        OnFabClickListener, TimePickerDialog.OnTimeSetListener {


    public static final int ID_LOADER = 10;
    private RecyclerViewEmptySupport reminderRecycler;
    private Context context;

    public Fragment_Reminders() {
    }

    public static Fragment_Reminders newInstance(int[] coordinates) {
        Fragment_Reminders fragment = new Fragment_Reminders();

        Bundle args = new Bundle();
        args.putIntArray("viewIdAnimationCoordinates", coordinates);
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

        View view = inflater.inflate(R.layout.fragment_reminders, container, false);
        reminderRecycler = view.findViewById(R.id.recyclerReminder);
        reminderRecycler.setNestedScrollingEnabled(true);
        reminderRecycler.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager;

        // Two-column grid only on a landscape tablet, otherwise a single column.
        if (Utils.isLandScape(context) && Utils.isTablet(context)) {
            layoutManager = new GridLayoutManager(context, 2);
        } else {
            layoutManager = new LinearLayoutManager(context);
        }

        reminderRecycler.setLayoutManager(layoutManager);
        reminderRecycler.setEmptyView(view.findViewById(R.id.list_empty));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initLoader keeps the existing loader for this ID across resumes instead of creating a
        // new one.
        getLoaderManager().initLoader(ID_LOADER, null, this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (context instanceof MainActivity) {
            ((MainActivity) context).subscribeToFabClicks(this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loaderReminders = new CursorLoader(context);
        // Reminders are loaded without a sort order, in whatever order the provider returns.
        loaderReminders.setUri(DatabaseContract.Reminders.CONTENT_URI);
        return loaderReminders;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        List<Alarm> alarmList = Alarm.DataHandler.fromCursorToList(data);
        // The adapter gets the RecyclerView rather than a callback listener, and a new adapter
        // replaces the old one on every load.
        AdapterReminders adapter = new AdapterReminders(context, alarmList, reminderRecycler);
        reminderRecycler.setAdapter(adapter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


    @Override
    public void onFabClicked(int currentMenuitemIndex) {
        if (currentMenuitemIndex == 4) {
            // 12-hour format only when the default language code contains "en": "en" gives 12-hour
            // and "de" gives 24-hour, whatever the system's own time format setting is.
            boolean is24HoursFormat = !Locale.getDefault().getLanguage().contains("en");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The picker opens at the current hour, 0 to 23, and minute.
            TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), is24HoursFormat);
            // Shown through the activity's getFragmentManager, not this fragment's own manager,
            // under the tag TAG_timePicker.
            timePickerDialog.show(getActivity().getFragmentManager(), "TAG_timePicker");
        }
    }

    /**
     * TimePickerDialog, here user sets time of Reminder
     */

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

        // The seconds argument is ignored; a reminder stores only hours and minutes and starts
        // enabled.
        Alarm pendingAlarm = new Alarm();
        pendingAlarm.setHours(hourOfDay);
        pendingAlarm.setMinutes(minute);
        pendingAlarm.setEnabled(true);

        Uri alarmUri = Alarm.DataHandler.insertItemToDatabase(context, pendingAlarm);
        // The row ID is parsed from the last path segment of the returned URI, so a URI ending in
        // 7 gives 7, and a non-numeric segment would throw NumberFormatException. The ID is set
        // before setAlarm, so the alarm is scheduled carrying its database ID.
        pendingAlarm.setId(Long.valueOf(alarmUri.getLastPathSegment()));
        pendingAlarm.setAlarm(context);
    }
}
