/*
 * Edits one meditation timer preset, either a new one built from defaults or one passed in for
 * editing, and saves it to the database. onCreate binds every view to this activity's listeners,
 * then fills the views from the preset. While the user edits, the check and radio listeners and
 * the sound dialogs write straight into meditationPreset. The numeric text fields are read only at
 * save time, when savePreset converts units and inserts or updates the row according to the launch
 * intention. After a valid save a widget update broadcast is sent and a PresetChangedEvent is
 * posted.
 */
package com.norvelio.meditationapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.content.Contract;
import com.norvelio.meditationapp.widget.WidgetMeditationPresetProvider;
import com.google.android.material.textfield.TextInputLayout;

import app.session.data.TimerPreset;
import app.dialog.MusicPickerDialog;
import app.dialog.SoundChooserDialog;
import events.PresetChangedEvent;
import listener.SoundSelectionListener;
import app.sound.SoundResources;
import app.util.TimeInputParser;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

public class ActivityMeditationPreset extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SoundSelectionListener {

    private EditText etName;
    private TimerPreset meditationPreset;

    private AppCompatRadioButton radioBells;
    private AppCompatRadioButton radioMetronome;
    private AppCompatRadioButton radioMusic;

    private AppCompatButton btnSoundMetronome;
    private AppCompatButton btnSoundBellStart;
    private AppCompatButton btnSoundBellEnd;
    private AppCompatButton btnSoundBellInterval;
    private AppCompatButton btnSoundMusic;

    private AppCompatCheckBox cbBellStart;
    private AppCompatCheckBox cbBellEnd;
    private AppCompatCheckBox cbBellInterval;

    private AppCompatImageView btnBellIntervalMinus;
    private AppCompatImageView btnBellIntervalPlus;

    private AppCompatImageView btnMetronomeBpmMinus;
    private AppCompatImageView btnMetronomeBpmPlus;

    private AppCompatImageView btnDurationMinus;
    private AppCompatImageView btnDurationPlus;
    private AppCompatImageView btnPreparationMinus;
    private AppCompatImageView btnPreparationPlus;
    private AppCompatImageView ambientSoundIcon;

    private TextInputLayout nameInputLayout;
    private EditText durationEdit;
    private EditText preparationEdit;
    private EditText bellIntervalEdit;
    private EditText metronomeBpmEdit;

    /**
     * Steps a numeric field up or down and clamps the result to a minimum of 5, with no upper
     * bound. An empty field counts as 5 before the step is applied. For example, empty plus a step
     * of 5 gives 10, and "7" minus 5 gives 2, which is clamped to 5. Text that is not an integer
     * makes Integer.valueOf throw NumberFormatException.
     */
    private void adjustValue(TextView textView, boolean isPlus, int stepValue) {
        int min = 5;

        int currentValue = 0;

        if (textView.getText().toString().equals("")) {
            currentValue = min;
        } else {
            currentValue = Integer.valueOf(textView.getText().toString());
        }
        if (isPlus) {
            currentValue = currentValue + stepValue;

        } else {
            currentValue = currentValue - stepValue;
        }
        if (currentValue < min) {
            currentValue = min;
        }
        textView.setText(String.valueOf(currentValue));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meditation_preset);


        // The close icon finishes the activity without saving; only the save menu action persists
        // changes.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_action_navigation_close);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Handle the close button pressed
                    finish();
                }
            });
        }


        // bindViews must run before populateViews, which writes through these fields. Its
        // listeners are registered before any setChecked call, so populating the views already
        // fires onCheckedChanged.
        bindViews();

        // The launch intention selects both the title and where the preset comes from; savePreset
        // reads the same extra again to choose between insert and update.
        if (!getIntent().hasExtra(ActivityLauncher.KEY_INTENTION)) {
            throw new IllegalArgumentException("Who the fuck launched this activity without KEY_INTENTION");
        } else {

            // Both checks read the extra with a default of 0, which matches neither 601 nor 602.
            if (getIntent().getIntExtra(ActivityLauncher.KEY_INTENTION, 0) == ActivityLauncher.LAUNCH_INTENTION_EDIT) {
                getSupportActionBar().setTitle(getString(R.string.title_meditation_template_edit));
                meditationPreset = getIntent().getParcelableExtra(ActivityLauncher.KEY_PRESET_PARCEL);
            }
            if (getIntent().getIntExtra(ActivityLauncher.KEY_INTENTION, 0) == ActivityLauncher.LAUNCH_INTENTION_NEW) {
                getSupportActionBar().setTitle(getString(R.string.title_meditation_template_new));
                meditationPreset = createDefaultPreset();
            }
        }

        // meditationPreset must be set before this call, because the change listeners fired by
        // setChecked write into it.
        populateViews(meditationPreset);
    }

    /**
     * Builds the preset used for a new entry. Its name is numbered one past the current preset
     * count, so with 3 saved presets the name carries the number 4. The duration of 1,200,000 ms
     * is 20 minutes and the preparation of 10,000 ms is 10 seconds. Bells are the sound type, with
     * the start and end bells on and the interval bell off.
     */
    private TimerPreset createDefaultPreset() {
        TimerPreset sampleMeditationPresetConfiguration = new TimerPreset();
        sampleMeditationPresetConfiguration.setName(String.format(getString(R.string.formatter_meditation_name), (TimerPreset.TimerPresetDao.count(this) + 1)));
        sampleMeditationPresetConfiguration.setDuration(1200000L);
        sampleMeditationPresetConfiguration.setPreparation(10000L);
        sampleMeditationPresetConfiguration.setSoundType(Contract.SOUND_TYPE_BELLS);
        sampleMeditationPresetConfiguration.setBellStartEnabled(true);
        sampleMeditationPresetConfiguration.setBellEndEnabled(true);
        sampleMeditationPresetConfiguration.setBellIntervalEnabled(false);
        return sampleMeditationPresetConfiguration;
    }

    /**
     * Looks up every view and registers this activity as the click or check listener; each handler
     * later tells the sources apart by view id. The four EditText fields get no listener and are
     * only read in savePreset.
     */
    private void bindViews() {
        nameInputLayout = findViewById(R.id.name_inputLayout);
        etName = findViewById(R.id.et_name);

        // TYPE
        radioBells = findViewById(R.id.radioBells);
        radioBells.setOnCheckedChangeListener(this);
        radioMetronome = findViewById(R.id.radioMetronome);
        radioMetronome.setOnCheckedChangeListener(this);
        radioMusic = findViewById(R.id.radioMusic);
        radioMusic.setOnCheckedChangeListener(this);

        // STARTED/END BELL
        cbBellStart = findViewById(R.id.cb_bellStart);
        cbBellStart.setOnCheckedChangeListener(this);
        cbBellEnd = findViewById(R.id.cb_bellEnd);
        cbBellEnd.setOnCheckedChangeListener(this);

        //INTERVAL BELL
        cbBellInterval = findViewById(R.id.cb_bellInterval);
        cbBellInterval.setOnCheckedChangeListener(this);

        btnBellIntervalMinus = findViewById(R.id.btn_bellIntervalMinus);
        btnBellIntervalMinus.setOnClickListener(this);
        btnBellIntervalPlus = findViewById(R.id.btn_bellIntervalPlus);
        btnBellIntervalPlus.setOnClickListener(this);

        btnDurationMinus = findViewById(R.id.btn_durationMinus);
        btnDurationMinus.setOnClickListener(this);
        btnDurationPlus = findViewById(R.id.btn_durationPlus);
        btnDurationPlus.setOnClickListener(this);
        btnPreparationMinus = findViewById(R.id.btn_preparationMinus);
        btnPreparationMinus.setOnClickListener(this);
        btnPreparationPlus = findViewById(R.id.btn_preparationPlus);
        btnPreparationPlus.setOnClickListener(this);

        btnMetronomeBpmMinus = findViewById(R.id.btn_metronomeBpmMinus);
        btnMetronomeBpmMinus.setOnClickListener(this);
        btnMetronomeBpmPlus = findViewById(R.id.btn_metronomeBpmPlus);
        btnMetronomeBpmPlus.setOnClickListener(this);

        // SOUND BUTTONS
        btnSoundMetronome = findViewById(R.id.btn_soundMetronome);
        btnSoundMetronome.setOnClickListener(this);
        btnSoundBellStart = findViewById(R.id.btn_soundBellStart);
        btnSoundBellStart.setOnClickListener(this);
        btnSoundBellEnd = findViewById(R.id.btn_soundBellEnd);
        btnSoundBellEnd.setOnClickListener(this);
        btnSoundBellInterval = findViewById(R.id.btn_soundBellInterval);
        btnSoundBellInterval.setOnClickListener(this);
        btnSoundMusic = findViewById(R.id.btn_soundMusic);
        btnSoundMusic.setOnClickListener(this);
        ambientSoundIcon = findViewById(R.id.iv_ambientSoundIcon);

        bellIntervalEdit = findViewById(R.id.tv_bellInterval);
        durationEdit = findViewById(R.id.tvDuration);
        preparationEdit = findViewById(R.id.tv_preparation);
        metronomeBpmEdit = findViewById(R.id.tv_metronomeBpm);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_meditation_preset, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id right icon
        if (item.getItemId() == R.id.action_save) {
            // Nothing is saved and the activity stays open while validation fails; the event is
            // still consumed by returning true.
            if (validateInputs()) {
                savePreset();

                // Запускаем интент для обновления списка в виджете
                Intent intent = new Intent(this, WidgetMeditationPresetProvider.class);
                intent.setAction("com.norvelio.meditationapp.app.ACTION_WIDGET_UPDATE_MEDITATION_PRESET");
                // This runs after savePreset has already called finish(); finish only schedules
                // the close, so the broadcast is still sent.
                this.sendBroadcast(intent);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the text fields into the preset, converting units. Duration is shown in minutes and
     * stored in ms, so 20 becomes 20 × 60 × 1000 = 1,200,000. Preparation is shown in seconds, so
     * 10 becomes 10,000 ms. The bell interval and BPM are stored unchanged. Sound type, bell flags
     * and sounds are already in the preset from the listeners and dialogs.
     */
    private void savePreset() {
        meditationPreset.setName(etName.getText().toString());

        meditationPreset.setDuration(TimeInputParser.parse(durationEdit) * 60 * 1000);
        meditationPreset.setPreparation(TimeInputParser.parse(preparationEdit) * 1000);
        meditationPreset.setBellIntervalTime(TimeInputParser.parse(bellIntervalEdit));
        meditationPreset.setMetronomeBpm(TimeInputParser.parse(metronomeBpmEdit));


        // Edit updates the existing row and new inserts one; any other intention value saves
        // nothing but still closes the activity.
        if (getIntent().getIntExtra(ActivityLauncher.KEY_INTENTION, 0) == ActivityLauncher.LAUNCH_INTENTION_EDIT) {
            TimerPreset.TimerPresetDao.update(this, meditationPreset);
        }

        if (getIntent().getIntExtra(ActivityLauncher.KEY_INTENTION, 0) == ActivityLauncher.LAUNCH_INTENTION_NEW) {
            TimerPreset.TimerPresetDao.insert(this, meditationPreset);
        }

        finish();
        // Posted after finish() so that other screens holding preset lists can reload.
        EventBus.getDefault().post(new PresetChangedEvent());
    }

    /**
     * Fills the views from the preset, the reverse of savePreset. toMinutes and toSeconds
     * truncate, so a 90,000 ms duration shows as 1 minute and 1,500 ms of preparation shows as 1
     * second. A sound type matching none of the three constants leaves every radio unchanged.
     */
    private void populateViews(@NonNull TimerPreset presetData) {

        etName.setText(presetData.getName());

        durationEdit.setText(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(presetData.getDuration())));
        preparationEdit.setText(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(presetData.getPreparation())));
        if (presetData.getSoundType() == Contract.SOUND_TYPE_BELLS) {
            radioBells.setChecked(true);
        } else if (presetData.getSoundType() == Contract.SOUND_TYPE_METRONOME) {
            radioMetronome.setChecked(true);
        } else if (presetData.getSoundType() == Contract.SOUND_TYPE_MUSIC) {
            radioMusic.setChecked(true);
        }

        // setChecked fires onCheckedChanged only when the state actually changes. Only then is the
        // interval container's visibility updated and the value written back into the preset.
        cbBellStart.setChecked(presetData.isBellStartEnabled());
        cbBellEnd.setChecked(presetData.isBellEndEnabled());
        cbBellInterval.setChecked(presetData.isBellIntervalEnabled());
        bellIntervalEdit.setText(String.valueOf(presetData.getBellIntervalTime()));

        // Each sound button shows the name of its sound and is relabelled in onSoundSelected when
        // the user picks another.
        btnSoundBellStart.setText(SoundResources.getName(this, presetData.getBellStartSound()));
        btnSoundBellEnd.setText(SoundResources.getName(this, presetData.getBellEndSound()));
        btnSoundBellInterval.setText(SoundResources.getName(this, presetData.getBellIntervalSound()));
        metronomeBpmEdit.setText(String.valueOf(presetData.getMetronomeBpm()));
        btnSoundMetronome.setText(SoundResources.getName(this, presetData.getMetronomeSound()));
        btnSoundMusic.setText(SoundResources.getName(this, presetData.getMusicSound()));

        ambientSoundIcon.setImageDrawable(SoundResources.getIcon(this, presetData.getMusicSound()));

    }

    //Проверка полей.
    private boolean validateInputs() {
        // Returns false if any required field is empty. An empty duration or preparation field is
        // filled with 5 but still fails validation, so the user sees the value and has to press
        // save again. The bell interval and BPM fields are not checked.
        String errorMessage = getString(R.string.errorMassage_editText_validation);


        // Снимаем Validation с поля `nameInputLayout`
        nameInputLayout.setError(null);


        boolean isValid = true;

        // TextUtils.isEmpty treats null and zero-length text alike.
        if (TextUtils.isEmpty(durationEdit.getText())) {
            isValid = false;
            durationEdit.setText(String.valueOf(5));
        }

        if (TextUtils.isEmpty(preparationEdit.getText())) {
            isValid = false;
            preparationEdit.setText(String.valueOf(5));
        }

        if (TextUtils.isEmpty(etName.getText())) {
            nameInputLayout.setErrorEnabled(true);
            nameInputLayout.setError(errorMessage);
            isValid = false;
        }

        return isValid;
    }

    @Override
    public void onSoundSelected(int soundId, int intention) {
        if (btnSoundBellStart.getId() == intention) {
            meditationPreset.setBellStartSound(soundId);
            btnSoundBellStart.setText(SoundResources.getName(this, soundId));
        }
        if (btnSoundBellEnd.getId() == intention) {
            meditationPreset.setBellEndSound(soundId);
            btnSoundBellEnd.setText(SoundResources.getName(this, soundId));
        }
        if (btnSoundBellInterval.getId() == intention) {
            meditationPreset.setBellIntervalSound(soundId);
            btnSoundBellInterval.setText(SoundResources.getName(this, soundId));
        }
        if (btnSoundMetronome.getId() == intention) {
            meditationPreset.setMetronomeSound(soundId);
            btnSoundMetronome.setText(SoundResources.getName(this, soundId));
        }
        if (btnSoundMusic.getId() == intention) {
            meditationPreset.setMusicSound(soundId);
            btnSoundMusic.setText(SoundResources.getName(this, soundId));
            ambientSoundIcon.setImageDrawable(SoundResources.getIcon(this, soundId));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        //BELL INTERVAL
        if (compoundButton.getId() == cbBellInterval.getId()) {
            // Расширяем или сворачиваем дополнительную плошадь
            if (isChecked) {
                findViewById(R.id.container_intervalSettings).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.container_intervalSettings).setVisibility(View.GONE);
            }
            // The scroll is posted with a 200 ms delay so it runs after the container has been
            // shown or hidden, letting fullScroll reach the new bottom.
            final NestedScrollView scrollContainer = findViewById(R.id.nestedScrollViewContainer);
            scrollContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollContainer.fullScroll(View.FOCUS_DOWN);
                }
            }, 200L);

            // включаем или выключаем интервальный звоночек.
            meditationPreset.setBellIntervalEnabled(isChecked);
        }

        // START BELL
        if (compoundButton.getId() == cbBellStart.getId()) {
            meditationPreset.setBellStartEnabled(isChecked);
        }

        // END BELL
        if (compoundButton.getId() == cbBellEnd.getId()) {
            meditationPreset.setBellEndEnabled(isChecked);
        }

        // SelectBells
        if (compoundButton.getId() == radioBells.getId()) {
            // Unchecking the previously chosen radio also calls this handler with isChecked false;
            // acting only on true keeps that event from overwriting the sound type.
            if (isChecked) {
                // Each sound type shows exactly one of the three sound cards and hides the other
                // two, with the same slide-in animation on their container.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.item_animation_from_right_sound_cards);
                findViewById(R.id.containerForSoundCards).startAnimation(animation);
                findViewById(R.id.card_soundMetronome).setVisibility(View.GONE);
                findViewById(R.id.card_soundMusic).setVisibility(View.GONE);
                findViewById(R.id.card_soundBells).setVisibility(View.VISIBLE);
                meditationPreset.setSoundType(Contract.SOUND_TYPE_BELLS);
            }

        }

        // Select Metronome
        if (compoundButton.getId() == radioMetronome.getId()) {
            if (isChecked) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.item_animation_from_right_sound_cards);
                findViewById(R.id.containerForSoundCards).startAnimation(animation);
                findViewById(R.id.card_soundBells).setVisibility(View.GONE);
                findViewById(R.id.card_soundMusic).setVisibility(View.GONE);
                findViewById(R.id.card_soundMetronome).setVisibility(View.VISIBLE);
                meditationPreset.setSoundType(Contract.SOUND_TYPE_METRONOME);
            }
        }

        // Select Music
        if (compoundButton.getId() == radioMusic.getId()) {
            if (isChecked) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.item_animation_from_right_sound_cards);
                findViewById(R.id.containerForSoundCards).startAnimation(animation);
                findViewById(R.id.card_soundMusic).setVisibility(View.VISIBLE);
                findViewById(R.id.card_soundBells).setVisibility(View.GONE);
                findViewById(R.id.card_soundMetronome).setVisibility(View.GONE);
                meditationPreset.setSoundType(Contract.SOUND_TYPE_MUSIC);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Duration steps by 5 minutes, preparation by 5
        // seconds, the bell interval by 1 and BPM by 5, all with adjustValue's minimum of 5.
        final int clickedId = view.getId();

        //Preset DurationPlus
        if (btnDurationPlus.getId() == clickedId) {
            adjustValue(durationEdit, true, 5);
        }

        //Preset DurationMinus
        if (btnDurationMinus.getId() == clickedId) {
            adjustValue(durationEdit, false, 5);
        }


        //Preparation Time Plus
        if (btnPreparationPlus.getId() == clickedId) {
            adjustValue(preparationEdit, true, 5);
        }

        //Preparation Time Minus
        if (btnPreparationMinus.getId() == clickedId) {
            adjustValue(preparationEdit, false, 5);
        }

        // Bell Interval Time Plus
        if (btnBellIntervalPlus.getId() == clickedId) {
            adjustValue(bellIntervalEdit, true, 1);
        }

        // Bell Interval Time Minus
        if (btnBellIntervalMinus.getId() == clickedId) {
            adjustValue(bellIntervalEdit, false, 1);
        }

        //Метроном
        // Metronome BPM Plus
        if (btnMetronomeBpmPlus.getId() == clickedId) {
            adjustValue(metronomeBpmEdit, true, 5);
        }

        // Metronome BPM Minus
        if (btnMetronomeBpmMinus.getId() == clickedId) {
            adjustValue(metronomeBpmEdit, false, 5);
        }

        // Вызываем диалог выбора звука
        if (btnSoundBellStart.getId() == clickedId) {
            // The clicked id goes to the dialog as its intention and comes back in onSoundSelected
            // to identify which slot to set. The current sound is passed so the dialog can show it
            // as selected.
            new SoundChooserDialog(this, clickedId,
                    meditationPreset.getBellStartSound(), this, isPremium()).showDialog();
        }
        if (btnSoundBellEnd.getId() == clickedId) {
            new SoundChooserDialog(this, clickedId,
                    meditationPreset.getBellEndSound(), this, isPremium()).showDialog();
        }
        if (btnSoundBellInterval.getId() == clickedId) {
            new SoundChooserDialog(this, clickedId,
                    meditationPreset.getBellIntervalSound(), this, isPremium()).showDialog();
        }
        if (btnSoundMetronome.getId() == clickedId) {
            new SoundChooserDialog(this, clickedId,
                    meditationPreset.getMetronomeSound(), this, isPremium()).showDialog();
        }
        if (btnSoundMusic.getId() == clickedId) {
            // Music uses a separate picker dialog but reports through the same onSoundSelected
            // callback.
            new MusicPickerDialog(this, clickedId,
                    meditationPreset.getMusicSound(), this, isPremium()).showDialog();
        }
    }

    /**
     * Holds the intent keys and intention codes shared by the launch helpers, onCreate and
     * savePreset. KEY_PRESET_PARCEL is also read by ActivitySignatureIcon.
     */
    public static abstract class ActivityLauncher {

        public static final String KEY_INTENTION = "launchIntention";
        public static final int LAUNCH_INTENTION_EDIT = 602;
        public static final int LAUNCH_INTENTION_NEW = 601;
        public static final String KEY_PRESET_PARCEL = "meditationPresetParcel";


        public static void startNewPreset(@NonNull Context context) {
            Intent startMeditationSettings = new Intent(context, ActivityMeditationPreset.class);
            startMeditationSettings.putExtra(KEY_INTENTION, LAUNCH_INTENTION_NEW);
            context.startActivity(startMeditationSettings);
        }

        /**
         * The preset goes into the intent as a parcelable and is read back in onCreate under the
         * same key.
         */
        public static void startEditPreset(@NonNull Context context, TimerPreset presetforEdit) {
            Intent startMeditationSettings = new Intent(context, ActivityMeditationPreset.class);
            startMeditationSettings.putExtra(KEY_INTENTION, LAUNCH_INTENTION_EDIT);
            startMeditationSettings.putExtra(KEY_PRESET_PARCEL, presetforEdit);
            context.startActivity(startMeditationSettings);
        }

    }
}
