/*
 * Awards trophies from the stored meditation history. It reads all sessions newest first, then
 * runs groups of checks for time of day and day of year, single-session length, total minutes,
 * session count and day gaps, each against fixed thresholds. Every check first reads whether the
 * trophy is already unlocked, so a trophy recorded as unlocked is not stored or announced again. A
 * null or empty history unlocks nothing.
 */
package com.norvelio.meditationapp.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.session.data.MeditationSession
import com.norvelio.meditationapp.content.DatabaseContract
import notifications.TrophyNotifier
import app.session.data.Trophy
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Worker that checks the stored sessions and unlocks the trophies earned so far.
 */
class TrophyCheckWorker(
    private val context: Context,
    private val params: WorkerParameters
) : Worker(context, params) {

    /**
     * Any exception from the checks returns Result.failure(), which WorkManager does not retry.
     */
    override fun doWork(): Result {
        return try {
            checkTrophies()
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    private fun checkTrophies() {
        // Rows are sorted by meditation_start descending, and the cursor is closed right after the
        // list is built.
        val cursor = applicationContext.contentResolver.query(DatabaseContract.History.CONTENT_URI, null, null, null, "meditation_start DESC")
        val sessions: List<MeditationSession>? = MeditationSession.MeditationSessionDao.listFromCursor(cursor)
        cursor?.close()
        if (sessions != null && sessions.size >= 1) {
            // first contact - always applied
            if (sessions.size > 0) {
                // Trophy 1 needs only one stored session.
                if (!Trophy.load(applicationContext, 1).isUnlocked) {
                    unlock(1)
                }
            }
            // special trophies
            checkTrophyTimeRelated(sessions)
            // duration
            checkTrophyDuration(sessions)
            // total hours
            checkTrophyTotalHours(sessions)
            // # of sessions
            checkTrophyNumOfSessions(sessions)
            // day in row related
            checkTrophyDaysInRow(sessions)
        }
    }

    private fun checkTrophyDaysInRow(sessions: List<MeditationSession>) {
        // Only the second value from calculateDayGaps is compared, against 7, 30, 120 and 365 for
        // trophies 3 to 6. Several can unlock in one run; for example, a value of 40 unlocks 3 and
        // 4.
        val dayGaps = MeditationSession.calculateDayGaps(sessions)
        if (!Trophy.load(applicationContext, 3).isUnlocked && dayGaps[1] >= 7) {
            unlock(3)
        }
        if (!Trophy.load(applicationContext, 4).isUnlocked && dayGaps[1] >= 30) {
            unlock(4)
        }
        if (!Trophy.load(applicationContext, 5).isUnlocked && dayGaps[1] >= 120) {
            unlock(5)
        }
        if (!Trophy.load(applicationContext, 6).isUnlocked && dayGaps[1] >= 365) {
            unlock(6)
        }
    }

    private fun checkTrophyDuration(sessions: List<MeditationSession>) {
        // Unlock states are cached in locals and set to true after each unlock, so the loop
        // unlocks each trophy once even when many sessions qualify. The loop is skipped entirely
        // when all four are already held.
        var isTrophy7 = Trophy.load(applicationContext, 7).isUnlocked
        var isTrophy8 = Trophy.load(applicationContext, 8).isUnlocked
        var isTrophy9 = Trophy.load(applicationContext, 9).isUnlocked
        var isTrophy10 = Trophy.load(applicationContext, 10).isUnlocked
        if (!isTrophy7 || !isTrophy8 || !isTrophy9 || !isTrophy10) {
            for (session: MeditationSession in sessions) {
                // Duration is in milliseconds and truncated to whole minutes. 599,999 ms gives 9
                // minutes, short of the 10 needed for trophy 7, while one 65-minute session
                // unlocks 7 through 10 together.
                val minutes = TimeUnit.MILLISECONDS.toMinutes(session.duration)
                if (!isTrophy7 && minutes >= 10) {
                    unlock(7)
                    isTrophy7 = true
                }
                if (!isTrophy8 && minutes >= 20) {
                    unlock(8)
                    isTrophy8 = true
                }
                if (!isTrophy9 && minutes >= 40) {
                    unlock(9)
                    isTrophy9 = true
                }
                if (!isTrophy10 && minutes >= 60) {
                    unlock(10)
                    isTrophy10 = true
                }
            }
        }
    }

    private fun checkTrophyNumOfSessions(sessions: List<MeditationSession>) {
        // # of session achivements
        if (!Trophy.load(applicationContext, 15).isUnlocked && sessions.size >= 10) {
            unlock(15)
        }
        if (!Trophy.load(applicationContext, 16).isUnlocked && sessions.size >= 50) {
            unlock(16)
        }
        if (!Trophy.load(applicationContext, 17).isUnlocked && sessions.size >= 100) {
            unlock(17)
        }
        if (!Trophy.load(applicationContext, 18).isUnlocked && sessions.size >= 500) {
            unlock(18)
        }
    }

    private fun checkTrophyTimeRelated(sessions: List<MeditationSession>) {
        val sessionCalendar = Calendar.getInstance()
        // Both reference calendars start from the current time with only the day of year changed.
        // Matching therefore compares the day of year alone, so a session on day 1 or day 45 of
        // any year counts.
        val calendar45 = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_YEAR, 45)
        }
        val calendar1 = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_YEAR, 1)
        }
        var isTrophy19 = Trophy.load(applicationContext, 19).isUnlocked
        var isTrophy20 = Trophy.load(applicationContext, 20).isUnlocked
        var isTrophy21 = Trophy.load(applicationContext, 21).isUnlocked
        var isTrophy22 = Trophy.load(applicationContext, 22).isUnlocked
        if (!isTrophy19 || !isTrophy20 || !isTrophy21 || !isTrophy22) {
            for (session: MeditationSession in sessions) {
                // Hours use the device's default time zone. A 22:30 session unlocks trophy 21, a
                // 07:59 session unlocks trophy 22, and sessions from 08:00 to 20:59 unlock
                // neither.
                sessionCalendar.timeInMillis = session.startTime
                if (!isTrophy19 && sessionCalendar.get(Calendar.DAY_OF_YEAR) == calendar1.get(
                        Calendar.DAY_OF_YEAR
                    )
                ) {
                    unlock(19)
                    isTrophy19 = true
                }
                if (!isTrophy20 && sessionCalendar.get(Calendar.DAY_OF_YEAR) == calendar45.get(
                        Calendar.DAY_OF_YEAR
                    )
                ) {
                    unlock(20)
                    isTrophy20 = true
                }
                if (!isTrophy21 && sessionCalendar.get(Calendar.HOUR_OF_DAY) >= 21) {
                    unlock(21)
                    isTrophy21 = true
                }
                if (!isTrophy22 && sessionCalendar.get(Calendar.HOUR_OF_DAY) < 8) {
                    unlock(22)
                    isTrophy22 = true
                }
            }
        }
    }

    private fun checkTrophyTotalHours(sessions: List<MeditationSession>) {
        val isTrophy11 = Trophy.load(applicationContext, 11).isUnlocked
        val isTrophy12 = Trophy.load(applicationContext, 12).isUnlocked
        val isTrophy13 = Trophy.load(applicationContext, 13).isUnlocked
        val isTrophy14 = Trophy.load(applicationContext, 14).isUnlocked
        if (!isTrophy11 || !isTrophy12 || !isTrophy13 || !isTrophy14) {
            // if not all achieved => count duration
            var totalMinutes = 0L
            // Each session is truncated to whole minutes before summing, so two sessions of 9 min
            // 59 s add up to 18, not 19. The thresholds are 300, 600, 3000 and 6000 minutes for
            // trophies 11 to 14.
            sessions.forEach {
                totalMinutes += TimeUnit.MILLISECONDS.toMinutes(it.duration)
            }
            if (!isTrophy11 && totalMinutes >= 60 * 5) {
                unlock(11)
            }
            if (!isTrophy12 && totalMinutes >= 60 * 10) {
                unlock(12)
            }
            if (!isTrophy13 && totalMinutes >= 60 * 50) {
                unlock(13)
            }
            if (!isTrophy14 && totalMinutes >= 60 * 100) {
                unlock(14)
            }
        }
    }

    /**
     * Stores the unlock before showing its notification.
     */
    private fun unlock(id: Int) {
        Trophy.markUnlocked(applicationContext, id)
        TrophyNotifier.show(applicationContext, id)
    }

    companion object {
        private const val TAG = "MyWidget"
        const val FLAG_LAUNCHED_BY_NOTIFICATION = "byNotification"
    }

}
