/*
 * Re-registers every reminder stored under the Reminders content URI by loading them through
 * AlarmSchedule.AlarmRepository and calling schedule on each one. Any exception ends the run with
 * Result.failure(), which WorkManager does not retry.
 */
package com.norvelio.meditationapp.workers

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.norvelio.meditationapp.reminder.AlarmSchedule
import com.norvelio.meditationapp.content.DatabaseContract

class ResetAlarmsWorker(
    private val context: Context,
    private val params: WorkerParameters
) : Worker(context, params) {


    override fun doWork(): Result {
        return try {
            val cursor = applicationContext.contentResolver.query(DatabaseContract.Reminders.CONTENT_URI, null, null, null, null)
            val alarms = AlarmSchedule.AlarmRepository.getAll(cursor)
            // A null list from getAll is treated as nothing to schedule.
            alarms?.forEach {
                it.schedule(applicationContext)
            }
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
