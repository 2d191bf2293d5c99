/*
 * Drives the preset editor end to end under Robolectric: each test opens it through the launcher's
 * intent, changes the form with real clicks, saves through the options menu, then reads the stored
 * preset back through TimerPreset.TimerPresetDao. The helpers open, click, save and pick share the
 * controller and editor fields, so open must run first in every test, and tearDown relies on it
 * having set controller. Every click and save idles the main looper so posted work such as
 * dialogs, events and broadcasts has run before the assertions.
 */
package com.norvelio.meditationapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.widget.WidgetMeditationPresetProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.session.data.TimerPreset;
import events.PresetChangedEvent;

/**
 * ActivityMeditationPreset started as the presets tab starts it, filled in and saved, and the sound
 * dialogs its buttons open.
 */
@RunWith(RobolectricTestRunner.class)
public class PresetEditorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<ActivityMeditationPreset> controller;
    private ActivityMeditationPreset editor;

    /**
     * Counts PresetChangedEvent posts while it is registered on the default EventBus; the first
     * test unregisters it right after saving, so only posts up to the save are counted.
     */
    public static class EventCounter {
        public int posted;

        @Subscribe
        public void onPresetChanged(PresetChangedEvent event) {
            posted++;
        }
    }

    @Before
    public void playableSounds() {
        // Robolectric's MediaPlayer plays only sources it is told about: the raw tracks last 1 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // Takes the activity through the rest of its lifecycle so no test leaves a resumed screen
        // behind; it assumes open has set controller.
        controller.pause().stop().destroy();
    }

    private void open(TimerPreset presetForEdit) {
        // A plain Activity plays the presets tab: the launcher starts the editor from it, and the
        // intent it records is the one the editor is built with, so the extras are exactly those
        // the launcher writes.
        Activity tab = Robolectric.buildActivity(Activity.class).get();
        if (presetForEdit == null) {
            ActivityMeditationPreset.ActivityLauncher.startNewPreset(tab);
        } else {
            ActivityMeditationPreset.ActivityLauncher.startEditPreset(tab, presetForEdit);
        }
        Intent intent = shadowOf(tab).getNextStartedActivity();
        // setup runs create, start and resume, so the form is filled from the intent before any
        // test touches it.
        controller = Robolectric.buildActivity(ActivityMeditationPreset.class, intent).setup();
        editor = controller.get();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        // Click handlers may post work, such as showing a dialog; idling runs it so the next
        // lookup sees the result.
        ShadowLooper.idleMainLooper();
    }

    private TextView field(int id) {
        return editor.findViewById(id);
    }

    private void save() {
        // Triggers the save item as if tapped; the activity's own menu handling decides whether to
        // store and finish.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the radio in the shown dialog, then its Save button. */
    private AlertDialog pick(int radioId) {
        // Works on the newest dialog, so the click that opens it must come first; the dialog is
        // returned so a caller can check whether a refused choice kept it open.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(radioId).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void newPresetIsSavedFromTheFormAndAnnounced() {
        EventCounter events = new EventCounter();
        EventBus.getDefault().register(events);
        open(null);
        // Two presets already exist (the third test counts 2 before any save), so the new one is
        // offered as the third and is read back below with id 3.
        assertEquals("Meditation 3", field(R.id.et_name).getText().toString());

        field(R.id.et_name).setText("Focus");
        // One tap each on duration plus and preparation minus gives the 25 min and 5000 ms checked
        // below, and one tap on bpm plus gives 50.
        click(R.id.btn_durationPlus);
        click(R.id.btn_preparationMinus);
        // Choosing the metronome type swaps the cards: the metronome card shows and the bells card
        // is gone.
        click(R.id.radioMetronome);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.card_soundMetronome).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.card_soundBells).getVisibility());
        click(R.id.btn_metronomeBpmPlus);
        click(R.id.btn_soundMetronome);
        pick(R.id.radio_drumsticks);
        assertEquals("Drumsticks", field(R.id.btn_soundMetronome).getText().toString());
        save();
        EventBus.getDefault().unregister(events);

        TimerPreset saved = TimerPreset.TimerPresetDao.getById(context, 3);
        assertEquals("Focus", saved.getName());
        // The duration is stored in milliseconds: 25 * 60000 = 1500000.
        assertEquals(25 * 60000L, saved.getDuration());
        assertEquals(5000L, saved.getPreparation());
        // These are the stored codes for the metronome type and the drumsticks sound picked above.
        assertEquals(201, saved.getSoundType());
        assertEquals(50, saved.getMetronomeBpm());
        assertEquals(107, saved.getMetronomeSound());
        assertTrue(editor.isFinishing());
        // Exactly one PresetChangedEvent went out for the save, and the last broadcast sent is the
        // widget update.
        assertEquals(1, events.posted);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(WidgetMeditationPresetProvider.ACTION_WIDGET_UPDATE_MEDITATION_PRESET, broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void editingRewritesTheSamePresetWithItsMusicAndIntervalBell() {
        // Editing starts from stored preset 2, whose music card shows as soon as the screen opens.
        open(TimerPreset.TimerPresetDao.getById(context, 2));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.card_soundMusic).getVisibility());
        field(R.id.et_name).setText("Evening rain");
        click(R.id.btn_soundMusic);
        pick(R.id.radio_rain);
        assertEquals("Rain", field(R.id.btn_soundMusic).getText().toString());
        click(R.id.radioBells);
        click(R.id.cb_bellInterval);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.container_intervalSettings).getVisibility());
        click(R.id.btn_bellIntervalPlus);
        save();

        // The count stays at 2, so saving an edited preset rewrites row 2 instead of adding a row.
        assertEquals(2, TimerPreset.TimerPresetDao.count(context));
        TimerPreset saved = TimerPreset.TimerPresetDao.getById(context, 2);
        assertEquals("Evening rain", saved.getName());
        // Switching to bells after picking rain still keeps the music sound, and one tap on
        // interval plus stores 5.
        assertEquals(114, saved.getMusicSound());
        assertEquals(200, saved.getSoundType());
        assertTrue(saved.isBellIntervalEnabled());
        assertEquals(5, saved.getBellIntervalTime());
    }

    @Test
    public void emptyNameOrDurationIsRefusedAndStepsStopAtFive() {
        open(null);
        // An empty name blocks the save: the name layout shows an error and the screen stays open.
        field(R.id.et_name).setText("");
        save();
        assertNotNull(((TextInputLayout) editor.findViewById(R.id.name_inputLayout)).getError());
        assertFalse(editor.isFinishing());

        field(R.id.et_name).setText("Short");
        // An empty duration is not saved either: the field is reset to 5 and no third row appears.
        field(R.id.tvDuration).setText("");
        save();
        assertEquals("5", field(R.id.tvDuration).getText().toString());
        assertFalse(editor.isFinishing());
        assertEquals(2, TimerPreset.TimerPresetDao.count(context));

        // 5 is the floor: minus at 5 leaves 5, and saving then stores 5 * 60000 = 300000 ms.
        click(R.id.btn_durationMinus);
        assertEquals("5", field(R.id.tvDuration).getText().toString());
        save();
        assertEquals(5 * 60000L, TimerPreset.TimerPresetDao.getById(context, 3).getDuration());
    }

    @Test
    public void closingTheMusicDialogWithBackStopsItsPreview() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener records each player's shadow in creation order, so players.get(0) is
        // the first preview the dialog made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        open(null);
        click(R.id.radioMusic);
        click(R.id.btn_soundMusic);
        AlertDialog music = (AlertDialog) ShadowDialog.getLatestDialog();
        music.findViewById(R.id.radio_rain).performClick();
        // Tapping a radio starts its preview at once, before the dialog's Save button is pressed.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // cancel is what the back key does to a dialog; the preview player must then reach END,
        // the state of a released player.
        music.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void premiumSoundsAreRefusedToFreeUsers() {
        // Nothing here grants premium, so the editor runs in its default free state.
        open(null);
        click(R.id.btn_soundBellStart);
        // A refused sound leaves the dialog showing and shows the premium-only toast; an allowed
        // one closes it and labels the button.
        Dialog sounds = pick(R.id.radio_heartbeat);
        assertTrue(sounds.isShowing());
        assertEquals(context.getString(R.string.premium_premiumOnly_msg), ShadowToast.getTextOfLatestToast());
        pick(R.id.radio_bellGong);
        assertFalse(sounds.isShowing());
        assertEquals("Gong", field(R.id.btn_soundBellStart).getText().toString());

        click(R.id.radioMusic);
        click(R.id.btn_soundMusic);
        Dialog music = pick(R.id.radio_birds);
        assertTrue(music.isShowing());
        // The refused birds pick leaves the music button with the label it had before the dialog
        // opened.
        assertEquals("Forest", field(R.id.btn_soundMusic).getText().toString());
    }
}
