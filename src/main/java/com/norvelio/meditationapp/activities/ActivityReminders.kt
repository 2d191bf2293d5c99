/*
 * Shows the stored reminders in a list and lets the user add one by picking a time. Tapping the
 * add button on Android 13 and later first asks for the notification permission through a
 * rationale dialog. A grant opens the time picker, a plain denial shows a toast, and a permanent
 * denial shows a snackbar that links to the app's notification settings. Older versions go
 * straight to the picker. A chosen time is inserted through the repository, given the new row's id
 * and scheduled. The list comes from a cursor loader over the reminders content URI.
 */
package com.norvelio.meditationapp.activities

import app.adapter.ReminderAdapter
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateFormat
import android.view.View
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvelio.meditationapp.R
import com.norvelio.meditationapp.reminder.AlarmSchedule
import com.google.android.material.snackbar.Snackbar
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import databinding.ActivityRemindersBinding
import dialog.DialogHelper
import permission.Permission
import permission.PermissionStatus
import permission.Permissions
import com.norvelio.meditationapp.content.DatabaseContract
import app.util.DeviceUtils
import java.util.Calendar

class ActivityReminders : BaseActivity(), LoaderManager.LoaderCallbacks<Cursor>,
    TimePickerDialog.OnTimeSetListener {

    /**
     * Assigned in onCreate; showSettingsSnackbar reads binding.root, so it must not run before
     * onCreate.
     */
    private lateinit var binding: ActivityRemindersBinding

    companion object {
        private fun onNavigateUp(activity: ActivityReminders, view: View) = activity.finish()

        /**
         * From Android 13 (TIRAMISU) posting notifications is a runtime permission, so it is
         * requested before the picker; older versions open the picker directly.
         */
        private fun onAddReminderClicked(activity: ActivityReminders, view: View) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.requestNotificationPermission()
            } else {
                activity.showTimePicker()
            }
        }

        /**
         * Opens the system notification settings page for this package, the only way back after
         * the user has permanently denied the permission.
         */
        private fun openNotificationSettings(activity: ActivityReminders, view: View) {
            val intent = Intent().apply {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            }
            activity.startActivity(intent)
        }

        /**
         * Public entry points that the permission result handler calls with the activity as
         * argument.
         */
        fun onPermissionGranted(activity: ActivityReminders) = activity.showTimePicker()

        fun onPermanentlyDenied(activity: ActivityReminders) = activity.showSettingsSnackbar()
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun requestNotificationPermission() {
        // The rationale dialog is passed to the request as rationaleHandler rather than shown
        // here.
        val rationale = DialogHelper.create(this, R.layout.dialog_notification_permission_rationale) {
            permission(Permission.POST_NOTIFICATIONS, "")
        }
        Permissions.request(
            this,
            arrayOf(
                Permission.POST_NOTIFICATIONS
            ),
            rationaleHandler = rationale
        ) { result ->
            when (result.statusOf(Permission.POST_NOTIFICATIONS)) {
                PermissionStatus.GRANTED -> onPermissionGranted(this)
                PermissionStatus.DENIED ->
                    Toast.makeText(
                        this@ActivityReminders,
                        R.string.notification_msg_permission_denied,
                        Toast.LENGTH_SHORT
                    ).show()

                PermissionStatus.PERMANENTLY_DENIED -> onPermanentlyDenied(this)
            }
        }
    }

    private fun showSettingsSnackbar() {
        // Anchored to the root view with a long duration; its action opens the notification
        // settings.
        Snackbar.make(
            binding.root,
            R.string.notification_msg_snakbar_label,
            Snackbar.LENGTH_LONG
        ).setAction(R.string.action_settings) { view ->
            openNotificationSettings(
                this,
                view
            )
        }.show()
    }

    /**
     * The picker opens at the current time and follows the system 24-hour setting, so at 18:05 it
     * starts at hour 18, minute 5, shown as 6:05 PM when the device uses 12-hour format.
     */
    private fun showTimePicker() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val timePickerDialog = TimePickerDialog.newInstance(
            this,
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            DateFormat.is24HourFormat(this)
        )
        timePickerDialog.show(supportFragmentManager, "TAG_timePicker")
    }

    /**
     * The seconds value from the picker is ignored; a reminder stores only hour and minute and
     * starts enabled.
     */
    override fun onTimeSet(view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int) {
        val schedule = AlarmSchedule().apply {
            hour = hourOfDay
            this.minute = minute
            isEnabled = true
        }
        // The insert returns the new row's URI; its last path segment is the row id, so for a URI
        // ending in /7 the id becomes 7L. A non-numeric segment would make Long.valueOf throw
        // NumberFormatException.
        val lastPathSegment = AlarmSchedule.AlarmRepository.insert(this, schedule).lastPathSegment
        schedule.alarmId = java.lang.Long.valueOf(lastPathSegment)
        // alarmId is set before schedule(this) is called, so scheduling sees the id of the stored
        // row.
        schedule.schedule(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRemindersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Initializing toolbar
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { view ->
            onNavigateUp(
                this,
                view
            )
        }
        binding.addButton.setOnClickListener { view ->
            onAddReminderClicked(
                this,
                view
            )
        }
        // Initializing RecyclerView with empty state logic
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(false)
        // Two grid columns only on a tablet in landscape; in every other case a single-column
        // list.
        val layoutManager = if (DeviceUtils.isTablet(this) && DeviceUtils.isLandscape(this))
            GridLayoutManager(this, 2) else LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        // The empty view is shown in place of the list when there are no reminders.
        binding.recyclerView.setEmptyView(findViewById(R.id.list_empty))
        // Loader id 10; initLoader reuses an existing loader with that id, for example after a
        // rotation, instead of querying again.
        supportLoaderManager.initLoader(10, null, this)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Only the URI is set, so the query uses no projection, selection or sort order: all
        // columns of all rows in the provider's default order.
        val cursorLoader = CursorLoader(this)
        cursorLoader.setUri(DatabaseContract.Reminders.CONTENT_URI)
        return cursorLoader
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {
        // Every delivered cursor is turned into a list and a brand-new adapter replaces the old
        // one, rather than the existing adapter being updated.
        val list = AlarmSchedule.AlarmRepository.getAll(data)
        val adapter = ReminderAdapter(this, list, binding.recyclerView)
        binding.recyclerView.adapter = adapter
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}
}
