/*
 * Checks the content provider through the app's ContentResolver and the model classes built on it:
 * single-row URIs, Parcel round trips and the text form of reminder days. Each test starts from
 * the test application's database with an empty history table, which the count of one row left
 * after a delete relies on.
 */
package com.norvelio.meditationapp.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.session.data.MeditationSession;
import app.session.data.TimerPreset;
import com.norvelio.meditationapp.reminder.AlarmSchedule;

/**
 * The provider as the app reaches it (the manifest's authority) and the rules its DAOs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Test
    public void rowUriReadsUpdatesAndDeletesOnlyItsRow() {
        ContentValues values = new ContentValues();
        values.put("meditation_start", 1000L);
        values.put("meditation_duration", 60000L);
        // The returned URI ends in the new row's id, so it addresses that row alone.
        Uri first = resolver.insert(DatabaseContract.History.CONTENT_URI, values);
        values.put("meditation_start", 2000L);
        Uri second = resolver.insert(DatabaseContract.History.CONTENT_URI, values);

        // Querying the second row's URI returns just that row, with its own start of 2000.
        try (Cursor cursor = resolver.query(second, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(2000L, cursor.getLong(cursor.getColumnIndex("meditation_start")));
        }
        ContentValues comment = new ContentValues();
        comment.put("comment", "calm");
        // Update and delete through a row URI touch only that row, each returning a count of 1;
        // the list afterwards holds only the first row, now with its comment.
        assertEquals(1, resolver.update(first, comment, null, null));
        assertEquals(1, resolver.delete(second, null, null));
        List<MeditationSession> left = MeditationSession.MeditationSessionDao.listFromCursor(
                resolver.query(DatabaseContract.History.CONTENT_URI, null, null, null, null));
        assertEquals(1, left.size());
        assertEquals("calm", left.get(0).getComment());
    }

    @Test
    public void modelsSurviveTheirParcels() {
        TimerPreset preset = new TimerPreset();
        preset.setName("Noon");
        preset.setMetronomeBpm(60);
        preset.setSignatureIcon(2004);
        Parcel parcel = Parcel.obtain();
        preset.writeToParcel(parcel, 0);
        // Reading must start where writing started, so the position is rewound before
        // createFromParcel.
        parcel.setDataPosition(0);
        TimerPreset read = TimerPreset.CREATOR.createFromParcel(parcel);
        assertEquals("Noon", read.getName());
        assertEquals(60, read.getMetronomeBpm());
        assertEquals(2004, read.getSignatureIcon());

        MeditationSession session = MeditationSession.MeditationSessionDao.create(5000L);
        session.setComment("still");
        parcel = Parcel.obtain();
        session.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MeditationSession readSession = MeditationSession.CREATOR.createFromParcel(parcel);
        // The session read back must equal the one written and keep its comment.
        assertEquals(session, readSession);
        assertEquals("still", readSession.getComment());
        assertNotNull(readSession.getComment());
    }

    @Test
    public void alarmScheduleDaysAreStoredSundayFirst() {
        AlarmSchedule schedule = new AlarmSchedule();
        schedule.setHour(6);
        schedule.setMinute(45);
        // Index 0 is Sunday and 6 is Saturday, so clearing both leaves the five weekdays:
        // "0/1/1/1/1/1/0/", one digit and a slash per day.
        schedule.setDay(0, false);
        schedule.setDay(6, false);
        assertEquals("0/1/1/1/1/1/0/", AlarmSchedule.AlarmRepository.toContentValues(schedule).getAsString("alarmDays"));

        // The new row's id is the last segment of the insert URI.
        long id = Long.parseLong(AlarmSchedule.AlarmRepository.insert(context, schedule).getLastPathSegment());
        AlarmSchedule read = AlarmSchedule.AlarmRepository.getById(context, id);
        assertEquals("[false, true, true, true, true, true, false]", Arrays.toString(read.getDays()));
        assertEquals(6, read.getHour());
        assertEquals(45, read.getMinute());
        // A new schedule is enabled without setEnabled being called.
        assertTrue(read.isEnabled());
    }
}
