/*
 * Edits one meditation preset and stores it on save; the preset is either a new one built with
 * defaults or one passed in through the launching intent. onCreate fills the form from the preset.
 * Check boxes and radio buttons write straight into the shared preset field as they change, while
 * the four numeric fields stay as plain text until savePreset reads and converts them. Sound
 * buttons open a chooser dialog tagged with the button's view id, and the chosen sound comes back
 * through onSoundSelected. The KEY_INTENTION extra is read in both onCreate and savePreset, so it
 * decides the title and whether saving edits a row or inserts one.
 */
package com.norvelio.meditationapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.textfield.TextInputLayout;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.content.Contract;
import app.dialog.MusicPickerDialog;
import app.dialog.SoundChooserDialog;
import app.util.TimeInputParser;
import listener.SoundSelectionListener;
import com.norvelio.meditationapp.model.MeditationPreset;
import app.sound.SoundResources;
import ads.AdBanner;
import app.util.DrawableTintHelper;
import app.util.NetworkUtils;

import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click, checked-change and sound-selection listener, so each callback tells its
 * sources apart by comparing view ids.
 */
public class MeditationPresetActivity extends BaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SoundSelectionListener {

    public static final int INTENTION_CREATE = 601;
    public static final int INTENTION_EDIT = 602;
    /**
     * Intent extra key holding INTENTION_CREATE or INTENTION_EDIT; both Runner methods set it, and
     * onCreate throws IllegalArgumentException if it is absent.
     */
    public static final String KEY_INTENTION = "launchIntention";
    public static final String KEY_EXTRA_PARCEL_MEDITATION = "parcelMeditation";
    /**
     * Working copy shared by all callbacks: it is assigned once in onCreate and then changed in
     * place until savePreset stores it.
     */
    private MeditationPreset preset;
    private TextInputLayout nameInputLayout;
    private EditText nameEditText;
    private AppCompatRadioButton bellsRadio;
    private AppCompatRadioButton metronomeRadio;
    private AppCompatRadioButton musicRadio;
    private AppCompatCheckBox bellStartCheckBox;
    private AppCompatCheckBox bellEndCheckBox;
    private AppCompatCheckBox bellIntervalCheckBox;
    private AppCompatImageView bellIntervalMinusButton;
    private AppCompatImageView bellIntervalPlusButton;
    private AppCompatImageView metronomeBpmMinusButton;
    private AppCompatImageView metronomeBpmPlusButton;
    private AppCompatImageView durationMinusButton;
    private AppCompatImageView durationPlusButton;
    private AppCompatImageView preparationMinusButton;
    private AppCompatImageView preparationPlusButton;
    private AppCompatImageView ambientSoundIcon;
    private AppCompatButton metronomeSoundButton;
    private AppCompatButton bellStartSoundButton;
    private AppCompatButton bellEndSoundButton;
    private AppCompatButton bellIntervalSoundButton;
    private AppCompatButton musicSoundButton;
    private EditText durationEditText;
    private EditText preparationEditText;
    private EditText bellIntervalEditText;
    private EditText metronomeBpmEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meditation_preset);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_action_navigation_close);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        // initViews must run before showPreset, because showPreset writes into the view fields it
        // assigns. The setChecked calls in showPreset also reach onCheckedChanged through the
        // listeners that initViews registers.
        initViews();

        if (!getIntent().hasExtra(KEY_INTENTION)) {
            throw new IllegalArgumentException("Who the fuck launched this activity without KEY_INTENTION");
        }
        // Only the two known intention values assign preset, so callers must pass one of them, as
        // both Runner methods do.
        if (getIntent().getIntExtra(KEY_INTENTION, 0) == INTENTION_EDIT) {
            getSupportActionBar().setTitle(getString(R.string.title_meditation_edit));
            preset = getIntent().getParcelableExtra(KEY_EXTRA_PARCEL_MEDITATION);
        }
        if (getIntent().getIntExtra(KEY_INTENTION, 0) == INTENTION_CREATE) {
            getSupportActionBar().setTitle(getString(R.string.title_meditation_create));
            preset = createDefaultPreset();
        }
        showPreset(preset);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NetworkUtils.isOnline(this)) {
            if (!isPremium()) {
                final FrameLayout adsContainer = findViewById(R.id.adsContainer);
                // The banner is built in a posted Runnable, so even with a delay of 0 it runs as a
                // later message, after onResume has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onResume runs each time the activity returns to the foreground, so the
                        // container is emptied first; otherwise each resume would stack another
                        // banner in it.
                        adsContainer.removeAllViews();
                        new AdBanner(MeditationPresetActivity.this, "ca-app-pub-0000000000000000/0000000000", MeditationPresetActivity.this).load(adsContainer, isPremium());
                    }
                }, 0);
            } else {
                findViewById(R.id.adsContainer).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.adsContainer).setVisibility(View.GONE);
        }
    }

    private void initViews() {
        nameInputLayout = findViewById(R.id.name_inputLayout);
        nameEditText = findViewById(R.id.et_name);

        bellsRadio = findViewById(R.id.radioBells);
        bellsRadio.setOnCheckedChangeListener(this);

        metronomeRadio = findViewById(R.id.radioMetronome);
        metronomeRadio.setOnCheckedChangeListener(this);

        musicRadio = findViewById(R.id.radioMusic);
        musicRadio.setOnCheckedChangeListener(this);

        bellStartCheckBox = findViewById(R.id.cb_bellStart);
        bellStartCheckBox.setOnCheckedChangeListener(this);

        bellEndCheckBox = findViewById(R.id.cb_bellEnd);
        bellEndCheckBox.setOnCheckedChangeListener(this);

        bellIntervalCheckBox = findViewById(R.id.cb_bellInterval);
        bellIntervalCheckBox.setOnCheckedChangeListener(this);

        bellIntervalMinusButton = findViewById(R.id.btn_bellIntervalMinus);
        bellIntervalMinusButton.setOnClickListener(this);

        bellIntervalPlusButton = findViewById(R.id.btn_bellIntervalPlus);
        bellIntervalPlusButton.setOnClickListener(this);

        durationMinusButton = findViewById(R.id.btn_durationMinus);
        durationMinusButton.setOnClickListener(this);

        durationPlusButton = findViewById(R.id.btn_durationPlus);
        durationPlusButton.setOnClickListener(this);

        preparationMinusButton = findViewById(R.id.btn_preparationMinus);
        preparationMinusButton.setOnClickListener(this);

        preparationPlusButton = findViewById(R.id.btn_preparationPlus);
        preparationPlusButton.setOnClickListener(this);

        metronomeBpmMinusButton = findViewById(R.id.btn_metronomeBpmMinus);
        metronomeBpmMinusButton.setOnClickListener(this);

        metronomeBpmPlusButton = findViewById(R.id.btn_metronomeBpmPlus);
        metronomeBpmPlusButton.setOnClickListener(this);

        metronomeSoundButton = findViewById(R.id.btn_soundMetronome);
        metronomeSoundButton.setOnClickListener(this);

        bellStartSoundButton = findViewById(R.id.btn_soundBellStart);
        bellStartSoundButton.setOnClickListener(this);

        bellEndSoundButton = findViewById(R.id.btn_soundBellEnd);
        bellEndSoundButton.setOnClickListener(this);

        bellIntervalSoundButton = findViewById(R.id.btn_soundBellInterval);
        bellIntervalSoundButton.setOnClickListener(this);

        musicSoundButton = findViewById(R.id.btn_soundMusic);
        musicSoundButton.setOnClickListener(this);

        ambientSoundIcon = findViewById(R.id.iv_ambientSoundIcon);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int color = DrawableTintHelper.resolveColor(this, R.attr.colorAccent);
            metronomeSoundButton.setTextColor(color);
            bellStartSoundButton.setTextColor(color);
            bellEndSoundButton.setTextColor(color);
            bellIntervalSoundButton.setTextColor(color);
        }

        bellIntervalEditText = findViewById(R.id.tv_bellInterval);
        durationEditText = findViewById(R.id.tvDuration);
        preparationEditText = findViewById(R.id.tv_preparation);
        metronomeBpmEditText = findViewById(R.id.tv_metronomeBpm);


    }

    private void showPreset(MeditationPreset preset) {
        nameEditText.setText(preset.getName());
        // Stored times are in milliseconds, but the form shows duration in minutes and preparation
        // in seconds; toMinutes truncates, so 90,000 ms shows as "1".
        durationEditText.setText(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(preset.getDuration())));
        preparationEditText.setText(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(preset.getPreparation())));
        // Because listeners are already attached, checking a radio here fires onCheckedChanged
        // when its state changes. That shows the matching sound card and writes the same sound
        // type back into preset. A sound type matching none of the three leaves the radios as the
        // layout set them.
        if (preset.getSoundType() == Contract.SOUND_TYPE_BELLS) {
            bellsRadio.setChecked(true);
        } else if (preset.getSoundType() == Contract.SOUND_TYPE_METRONOME) {
            metronomeRadio.setChecked(true);
        }else if (preset.getSoundType() == Contract.SOUND_TYPE_MUSIC) {
            musicRadio.setChecked(true);
        }
        bellStartCheckBox.setChecked(preset.isBellStartEnabled());
        bellEndCheckBox.setChecked(preset.isBellEndEnabled());
        bellIntervalCheckBox.setChecked(preset.isBellIntervalEnabled());
        // Interval time and BPM are shown and saved as plain numbers with no unit conversion,
        // unlike duration and preparation.
        bellIntervalEditText.setText(String.valueOf(preset.getBellIntervalTime()));
        bellStartSoundButton.setText(SoundResources.getName(this, preset.getSoundBellStart()));
        bellEndSoundButton.setText(SoundResources.getName(this, preset.getSoundBellEnd()));
        bellIntervalSoundButton.setText(SoundResources.getName(this, preset.getSoundBellInterval()));
        metronomeBpmEditText.setText(String.valueOf(preset.getMetronomeBpm()));
        metronomeSoundButton.setText(SoundResources.getName(this, preset.getSoundMetronome()));
        musicSoundButton.setText(SoundResources.getName(this, preset.getSoundMusic()));
        // The music choice sets both the button label and the icon beside it, the same pair that
        // onSoundSelected updates.
        ambientSoundIcon.setImageDrawable(SoundResources.getIcon(this, preset.getSoundMusic()));
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == bellIntervalCheckBox.getId()) {
            // Showing or hiding the interval settings changes the content height. The scroll to
            // the bottom is therefore posted 200 ms later so it runs after the new layout and
            // brings the settings into view; this happens on both check and uncheck.
            findViewById(R.id.container_intervalSettings).setVisibility(isChecked ? View.VISIBLE : View.GONE);
            final NestedScrollView scrollView = findViewById(R.id.nestedScrollViewContainer);
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }
            }, 200);
            // Check box changes go into preset at once, so they are kept even though the numeric
            // fields wait for savePreset.
            preset.setBellIntervalEnabled(isChecked);
        }
        if (compoundButton.getId() == bellStartCheckBox.getId()) {
            preset.setBellStartEnabled(isChecked);
        }
        if (compoundButton.getId() == bellEndCheckBox.getId()) {
            preset.setBellEndEnabled(isChecked);
        }
        // Only the newly checked radio acts; the call for the radio being unchecked has isChecked
        // false and is ignored. Each matching branch hides two sound cards and shows one, so after
        // a switch only the chosen type's card is visible.
        if (compoundButton.getId() == bellsRadio.getId() && isChecked == true) {
            findViewById(R.id.card_soundMetronome).setVisibility(View.GONE);
            findViewById(R.id.card_soundMusic).setVisibility(View.GONE);
            findViewById(R.id.card_soundBells).setVisibility(View.VISIBLE);
            preset.setSoundType(Contract.SOUND_TYPE_BELLS);
        }
        if (compoundButton.getId() == metronomeRadio.getId() && isChecked == true) {
            findViewById(R.id.card_soundBells).setVisibility(View.GONE);
            findViewById(R.id.card_soundMusic).setVisibility(View.GONE);
            findViewById(R.id.card_soundMetronome).setVisibility(View.VISIBLE);
            preset.setSoundType(Contract.SOUND_TYPE_METRONOME);
        }
        if (compoundButton.getId() == musicRadio.getId() && isChecked == true) {
            findViewById(R.id.card_soundMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.card_soundBells).setVisibility(View.GONE);
            findViewById(R.id.card_soundMetronome).setVisibility(View.GONE);
            preset.setSoundType(Contract.SOUND_TYPE_MUSIC);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Plus and minus buttons change only the text of their field; nothing reaches preset until
        // savePreset parses it.
        if (durationPlusButton.getId() == id) {
            adjustValue(durationEditText, true);
        }
        if (durationMinusButton.getId() == id) {
            adjustValue(durationEditText, false);
        }
        if (preparationPlusButton.getId() == id) {
            adjustValue(preparationEditText, true);
        }
        if (preparationMinusButton.getId() == id) {
            adjustValue(preparationEditText, false);
        }
        if (bellIntervalPlusButton.getId() == id) {
            adjustValue(bellIntervalEditText, true);
        }
        if (bellIntervalMinusButton.getId() == id) {
            adjustValue(bellIntervalEditText, false);
        }
        if (metronomeBpmPlusButton.getId() == id) {
            adjustValue(metronomeBpmEditText, true);
        }
        if (metronomeBpmMinusButton.getId() == id) {
            adjustValue(metronomeBpmEditText, false);
        }
        // The button's own view id is passed to the dialog along with the current sound from
        // preset. The dialog returns that id as rId in onSoundSelected, which is how the result
        // finds its button.
        if (bellStartSoundButton.getId() == id) {
            new SoundChooserDialog(this, id, preset.getSoundBellStart(), this, isPremium()).showDialog();
        }
        if (bellEndSoundButton.getId() == id) {
            new SoundChooserDialog(this, id, preset.getSoundBellEnd(), this, isPremium()).showDialog();
        }
        if (bellIntervalSoundButton.getId() == id) {
            new SoundChooserDialog(this, id, preset.getSoundBellInterval(), this, isPremium()).showDialog();
        }
        if (metronomeSoundButton.getId() == id) {
            new SoundChooserDialog(this, id, preset.getSoundMetronome(), this, isPremium()).showDialog();
        }
        if (musicSoundButton.getId() == id) {
            // Music uses a separate picker dialog but the same callback and the same id scheme.
            new MusicPickerDialog(this, id, preset.getSoundMusic(), this, isPremium()).showDialog();
        }
    }

    /**
     * Empty or non-numeric text counts as 0. Example: "0" with minus gives -1.0, which is clamped
     * to 0 and shown as "0". There is no upper clamp.
     */
    private void adjustValue(TextView textView, boolean increase) {
        int valueFromTextView = TimeInputParser.parse(textView);
        // Works on the text alone, so the same step of 1 applies to minutes, seconds, interval or
        // BPM; savePreset decides the unit later.
        double newValue = increase ? valueFromTextView + 1.0 : valueFromTextView - 1.0;
        newValue = newValue < 0 ? 0 : newValue;
        textView.setText(String.valueOf((int) newValue));
    }

    @Override
    public void onSoundSelected(int sound, int rId) {
        if (bellStartSoundButton.getId() == rId) {
            preset.setSoundBellStart(sound);
            bellStartSoundButton.setText(SoundResources.getName(this, sound));
        }
        if (bellEndSoundButton.getId() == rId) {
            preset.setSoundBellEnd(sound);
            bellEndSoundButton.setText(SoundResources.getName(this, sound));
        }
        if (bellIntervalSoundButton.getId() == rId) {
            preset.setSoundBellInterval(sound);
            bellIntervalSoundButton.setText(SoundResources.getName(this, sound));
        }
        if (metronomeSoundButton.getId() == rId) {
            preset.setSoundMetronome(sound);
            metronomeSoundButton.setText(SoundResources.getName(this, sound));
        }
        if (musicSoundButton.getId() == rId) {
            preset.setSoundMusic(sound);
            musicSoundButton.setText(SoundResources.getName(this, sound));
            ambientSoundIcon.setImageDrawable(SoundResources.getIcon(this, sound));
        }
    }

    /**
     * Duration is 20 × 60 × 1000 = 1,200,000 ms (20 minutes) and preparation is 10 × 1000 = 10,000
     * ms (10 seconds), in the units showPreset converts from. Name, sounds, interval time and BPM
     * keep whatever a new MeditationPreset starts with.
     */
    private MeditationPreset createDefaultPreset() {
        MeditationPreset preset = new MeditationPreset();
        preset.setDuration(20 * 60 * 1000);
        preset.setPreparation(10 * 1000);
        preset.setSoundType(Contract.SOUND_TYPE_BELLS);
        preset.setBellStartEnabled(true);
        preset.setBellEndEnabled(true);
        preset.setBellIntervalEnabled(false);
        return preset;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_generic_item_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save always reports the item as consumed, even when validation fails and nothing is
        // stored; any other item goes to the superclass, whose return value is passed on.
        boolean isConsumed = true;
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_save) {
            if (validateName()) {
                savePreset();
            }
        } else {
            isConsumed = super.onOptionsItemSelected(item);
        }
        return isConsumed;
    }

    /**
     * The error is cleared before the check, so a message left from an earlier failed save
     * disappears once a name is entered. TextUtils.isEmpty tests only length, so a name made only
     * of spaces passes.
     */
    private boolean validateName() {
        boolean success = true;
        String errorText = getString(R.string.errorMassage_editText_validation);
        nameInputLayout.setError(null);
        if (TextUtils.isEmpty(nameEditText.getText())) {
            success = false;
            nameInputLayout.setErrorEnabled(true);
            nameInputLayout.setError(errorText);
        }
        return success;
    }

    private void savePreset() {
        // Converts form units back to milliseconds: a duration of "25" becomes 60000 × 25 =
        // 1,500,000 ms, and a preparation of "15" becomes 15,000 ms.
        preset.setName(nameEditText.getText().toString());
        preset.setDuration(60000 * TimeInputParser.parse(durationEditText));
        preset.setPreparation(TimeInputParser.parse(preparationEditText) * 1000);
        preset.setBellIntervalTime(TimeInputParser.parse(bellIntervalEditText));
        preset.setMetronomeBpm(TimeInputParser.parse(metronomeBpmEditText));
        // The intention extra is read again to choose between an update and an insert. finish
        // follows either way, and no result is set for the caller.
        if (getIntent().getIntExtra(KEY_INTENTION, 0) == INTENTION_EDIT) {
            MeditationPreset.DataHandler.editItemInDatabase(this, preset);
        }
        if (getIntent().getIntExtra(KEY_INTENTION, 0) == INTENTION_CREATE) {
            MeditationPreset.DataHandler.insertItemToDatabase(this, preset);
        }
        finish();
    }

    /**
     * Builds the launch intents with the extras that onCreate requires.
     */
    public static class Runner {
        public void editItem(Context context, MeditationPreset meditation) {
            Intent intent = new Intent(context, MeditationPresetActivity.class);
            intent.putExtra(KEY_INTENTION, INTENTION_EDIT);
            // onCreate reads the preset back under the same key with getParcelableExtra.
            intent.putExtra(KEY_EXTRA_PARCEL_MEDITATION, meditation);
            context.startActivity(intent);
        }

        public void createItem(Context context) {
            Intent intent = new Intent(context, MeditationPresetActivity.class);
            // No preset extra is needed, because onCreate builds one with createDefaultPreset.
            intent.putExtra(KEY_INTENTION, INTENTION_CREATE);
            context.startActivity(intent);
        }
    }
}
