/*
 * Builds one ACTION_INSERT intent for the calendar provider's events. It fills the begin time, end
 * time, title and description from the session and a string resource, then starts the intent with
 * the stored context.
 */
package lib.meditation.core.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import com.norvelio.meditationapp.R;

import app.session.data.MeditationSession;

/**
 * Hands a logged session to the device's calendar app as a new event, from its start to its end,
 * with the comment as the description. The calendar app asks the user to confirm.
 */
public class CalendarExporter {

    private final Context context;

    public CalendarExporter(Context context) {
        this.context = context;
    }

    public void exportRecord(MeditationSession record) {
        // CalendarContract reads the begin and end extras as milliseconds since the epoch.
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, record.getStartTime())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, record.getEndTime())
                .putExtra(CalendarContract.Events.TITLE, context.getString(R.string.calendar_event_title))
                .putExtra(CalendarContract.Events.DESCRIPTION, record.getComment());
        try {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
            // which this intent lacks, so the context is expected to be an Activity.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without a calendar app the session stays logged in the app only.
        }
    }
}
