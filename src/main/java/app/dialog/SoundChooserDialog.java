/*
 * Shows a picker of ten meditation sounds in an alert dialog and reports the chosen one to a
 * SoundSelectionListener, together with the caller's position. showDialog inflates the layout,
 * binds the radio buttons, checks the sound passed in and labels the premium sounds for users who
 * are not premium. Each later radio click goes through onClick, which stores the new sound id in
 * the shared soundId field and plays it as a preview. Save hands soundId back only when the choice
 * is allowed; a non-premium user with heartbeat, water drop or clock checked gets a toast and the
 * dialog stays open. The radio fields are null until showDialog runs, so checkSound, showProLabels
 * and onClick rely on it running first.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.content.Contract;

import listener.SoundSelectionListener;
import app.sound.SoundManager;

public class SoundChooserDialog implements View.OnClickListener {

    /**
     * Sound id reported on save; it starts as the id passed in and is overwritten by each radio
     * click, so saving without a click returns the original id.
     */
    private int soundId;
    /**
     * Handed back to the listener unchanged, so the caller can tell which item the choice belongs
     * to.
     */
    private int position;
    private Context context;
    private SoundSelectionListener listener;
    /**
     * When false, the three premium sounds get a label and cannot be saved.
     */
    private boolean isPremium;
    /**
     * All ten radio fields are set in showDialog from the inflated layout and are null before it
     * runs.
     */
    private AppCompatRadioButton bellRingRadio;
    private AppCompatRadioButton bellDingRadio;
    private AppCompatRadioButton bellBongRadio;
    private AppCompatRadioButton bellGongRadio;
    private AppCompatRadioButton woodblockRadio;
    private AppCompatRadioButton drumsticksRadio;
    private AppCompatRadioButton metronomeRadio;
    private AppCompatRadioButton heartbeatRadio;
    private AppCompatRadioButton waterDropRadio;
    private AppCompatRadioButton clockRadio;

    public SoundChooserDialog(Context context, int position, int soundId, SoundSelectionListener listener, boolean isPremium) {
        this.context = context;
        this.listener = listener;
        this.soundId = soundId;
        this.position = position;
        this.isPremium = isPremium;
    }

    // Heartbeat, water drop and clock are premium-only sounds
    private void showProLabels() {
        // Premium users get no label on any button.
        if (!isPremium) {
            Drawable proLabel = ContextCompat.getDrawable(context, R.drawable.ic_label_pro);
            int h = proLabel.getIntrinsicHeight();
            int w = proLabel.getIntrinsicWidth();
            // One drawable instance is shared by the three buttons. setCompoundDrawables, unlike
            // setCompoundDrawablesWithIntrinsicBounds, uses the drawable's current bounds, so they
            // are set here to its intrinsic width and height.
            proLabel.setBounds(0, 0, w, h);
            heartbeatRadio.setCompoundDrawables(null, null, proLabel, null);
            waterDropRadio.setCompoundDrawables(null, null, proLabel, null);
            clockRadio.setCompoundDrawables(null, null, proLabel, null);
            // The same padding dimension separates the label from each button's text.
            heartbeatRadio.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.margin_F8dp_T12dp));
            waterDropRadio.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.margin_F8dp_T12dp));
            clockRadio.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.margin_F8dp_T12dp));
        }
    }

    /**
     * Checks the button whose constant matches soundId; an id that matches no case changes no
     * button.
     */
    private void checkSound(int soundId) {
        switch (soundId) {
            case Contract.SOUND_BELL_RING:
                bellRingRadio.setChecked(true);
                break;
            case Contract.SOUND_BELL_DING:
                bellDingRadio.setChecked(true);
                break;
            case Contract.SOUND_BELL_BONG:
                bellBongRadio.setChecked(true);
                break;
            case Contract.SOUND_BELL_GONG:
                bellGongRadio.setChecked(true);
                break;
            case Contract.SOUND_WOODBLOCK:
                woodblockRadio.setChecked(true);
                break;
            case Contract.SOUND_DRUMSTICKS:
                drumsticksRadio.setChecked(true);
                break;
            case Contract.SOUND_METRONOME:
                metronomeRadio.setChecked(true);
                break;
            case Contract.SOUND_HEARTBEAT:
                heartbeatRadio.setChecked(true);
                break;
            case Contract.SOUND_WATERDROP:
                waterDropRadio.setChecked(true);
                break;
            case Contract.SOUND_CLOCK:
                clockRadio.setChecked(true);
                break;
        }
    }

    /**
     * Shared click handler for all ten radios: each click is matched by view id, stores the
     * matching constant in soundId and plays it through the SoundManager singleton as a preview.
     * Premium sounds are played and stored here even for non-premium users; the premium check runs
     * only on save.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == bellRingRadio.getId()) {
            soundId = Contract.SOUND_BELL_RING;
            SoundManager.getInstance().play(context, Contract.SOUND_BELL_RING);
        }
        if (v.getId() == bellDingRadio.getId()) {
            soundId = Contract.SOUND_BELL_DING;
            SoundManager.getInstance().play(context, Contract.SOUND_BELL_DING);
        }
        if (v.getId() == bellBongRadio.getId()) {
            soundId = Contract.SOUND_BELL_BONG;
            SoundManager.getInstance().play(context, Contract.SOUND_BELL_BONG);
        }
        if (v.getId() == bellGongRadio.getId()) {
            soundId = Contract.SOUND_BELL_GONG;
            SoundManager.getInstance().play(context, Contract.SOUND_BELL_GONG);
        }
        if (v.getId() == woodblockRadio.getId()) {
            soundId = Contract.SOUND_WOODBLOCK;
            SoundManager.getInstance().play(context, Contract.SOUND_WOODBLOCK);
        }
        if (v.getId() == drumsticksRadio.getId()) {
            soundId = Contract.SOUND_DRUMSTICKS;
            SoundManager.getInstance().play(context, Contract.SOUND_DRUMSTICKS);
        }
        if (v.getId() == metronomeRadio.getId()) {
            soundId = Contract.SOUND_METRONOME;
            SoundManager.getInstance().play(context, Contract.SOUND_METRONOME);
        }
        if (v.getId() == heartbeatRadio.getId()) {
            soundId = Contract.SOUND_HEARTBEAT;
            SoundManager.getInstance().play(context, Contract.SOUND_HEARTBEAT);
        }
        if (v.getId() == waterDropRadio.getId()) {
            soundId = Contract.SOUND_WATERDROP;
            SoundManager.getInstance().play(context, Contract.SOUND_WATERDROP);
        }
        if (v.getId() == clockRadio.getId()) {
            soundId = Contract.SOUND_CLOCK;
            SoundManager.getInstance().play(context, Contract.SOUND_CLOCK);
        }
    }

    /**
     * Must be called before any radio can be clicked, since it fills the radio fields that onClick
     * and the save check read.
     */
    public void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_chooser_sound, null);

        // Binding comes before checkSound and showProLabels below, which dereference these fields.
        bellRingRadio = view.findViewById(R.id.radio_bellRing);

        bellDingRadio = view.findViewById(R.id.radio_bellDing);

        bellBongRadio = view.findViewById(R.id.radio_bellBong);

        bellGongRadio = view.findViewById(R.id.radio_bellGong);

        woodblockRadio = view.findViewById(R.id.radio_woodblock);

        drumsticksRadio = view.findViewById(R.id.radio_drumsticks);

        metronomeRadio = view.findViewById(R.id.radio_metronome);

        heartbeatRadio = view.findViewById(R.id.radio_heartbeat);

        waterDropRadio = view.findViewById(R.id.radio_waterDrop);

        clockRadio = view.findViewById(R.id.radio_clock);

        // Registering this object routes every radio click into onClick above.
        bellRingRadio.setOnClickListener(this);

        bellDingRadio.setOnClickListener(this);

        bellBongRadio.setOnClickListener(this);

        bellGongRadio.setOnClickListener(this);

        woodblockRadio.setOnClickListener(this);

        drumsticksRadio.setOnClickListener(this);

        metronomeRadio.setOnClickListener(this);

        heartbeatRadio.setOnClickListener(this);

        waterDropRadio.setOnClickListener(this);

        clockRadio.setOnClickListener(this);

        // Restores the sound passed to the constructor; for example, Contract.SOUND_CLOCK checks
        // clockRadio.
        checkSound(soundId);

        showProLabels();

        AlertDialog dialog = builder.setView(view).setTitle(this.context.getString(R.string.label_meditation_sounds))
                .setPositiveButton(this.context.getResources().getString(R.string.button_save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Handled by the listener set on the button after show()
                    }
                }).setNegativeButton(this.context.getResources().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // getButton returns the buttons only once the dialog is shown, so the styling and the Save
        // listener come after this call.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD);
        // Replacing the button's own click listener stops AlertDialog from dismissing on Save,
        // which lets the premium check keep the dialog open; dismissal is then done by hand in the
        // else branch.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check reads the radios' checked state, not soundId. A non-premium user who
                // opened the dialog with SOUND_HEARTBEAT already set cannot save until a
                // non-premium sound is checked.
                if (!isPremium && (waterDropRadio.isChecked() || heartbeatRadio.isChecked() || clockRadio.isChecked())) {
                    Toast.makeText(context, context.getString(R.string.premium_premiumOnly_msg), Toast.LENGTH_SHORT).show();
                } else {
                    listener.onSoundSelected(soundId, position);
                    dialog.dismiss();
                }
            }
        });
    }
}
