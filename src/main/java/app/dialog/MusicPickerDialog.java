/*
 * Shows six music radios in an alert dialog, previews each clicked track and reports the chosen
 * sound code with the intention when Save is pressed. The constructor only stores state and
 * creates the player. showDialog builds the views and must run before any radio click, because the
 * radio fields stay null until then. Save checks the premium rule, reports the choice and closes
 * the dialog. Cancel, Back and outside taps close it without reporting. Every way out stops
 * playback.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.content.Contract;
import com.norvelio.meditationapp.sound.AudioPlayer;

import listener.SoundSelectionListener;

/**
 * Music picker. Each radio click previews its track, and Save reports selectedSound with the
 * intention to the listener. Free users cannot save Birds.
 */
public class MusicPickerDialog implements View.OnClickListener {
    private Context context;
    private SoundSelectionListener listener;
    /**
     * Starts as currentSound and changes on each radio click; Save reports whatever it holds at
     * that moment.
     */
    private int selectedSound;
    /**
     * Never read here except to hand it back unchanged with the selection.
     */
    private int intention;
    private boolean isPremium;

    /**
     * Null until showDialog runs. onClick, selectRadioForSound and showProBadge read them, so they
     * depend on that order.
     */
    private AppCompatRadioButton
            radioForest, radioWater, radioFire, radioRain, radioNight, radioBirds;

    private AudioPlayer audioPlayer;

    /**
     * currentSound preselects its radio. A code outside SOUND_MUSIC_* checks no radio and is
     * returned unchanged if Save is pressed without a click.
     */
    public MusicPickerDialog(Context context, int intention, int currentSound, SoundSelectionListener listener, boolean isPremium) {
        // Holds the context for strings, drawables, the toast and the player.
        this.context = context;
        this.listener = listener;
        this.selectedSound = currentSound;
        this.intention = intention;
        // isPremium is fixed at construction, so a purchase made while the dialog is open does not
        // change the Birds rule.
        this.isPremium = isPremium;
        // One player per dialog. stopAll on click, Save and Cancel keeps previews from
        // overlapping.
        audioPlayer = new AudioPlayer(context);
    }

    /**
     * Each call inflates a fresh layout and points the radio fields at its views, so only the
     * newest dialog's radios are tracked.
     */
    public void showDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(dialogBuilder.getContext());
        // No parent is given, since AlertDialog attaches the view itself through setView.
        ViewGroup dialogView = (ViewGroup) inflater.inflate(R.layout.dialog_chooser_music, null);
        this.radioForest = dialogView.findViewById(R.id.radio_forest);
        this.radioWater = dialogView.findViewById(R.id.radio_water);
        this.radioFire = dialogView.findViewById(R.id.radio_fire);
        this.radioRain = dialogView.findViewById(R.id.radio_rain);
        this.radioNight = dialogView.findViewById(R.id.radio_night);
        this.radioBirds = dialogView.findViewById(R.id.radio_birds);

        // All six radios go to this object's onClick, which maps the clicked view to a sound code.
        radioForest.setOnClickListener(this);
        radioWater.setOnClickListener(this);
        radioFire.setOnClickListener(this);
        radioRain.setOnClickListener(this);
        radioNight.setOnClickListener(this);
        radioBirds.setOnClickListener(this);

        // setChecked does not fire the click listener, so no preview plays when the dialog opens.
        selectRadioForSound(selectedSound);

        showProBadge();

        final AlertDialog dialog = dialogBuilder
                .setView(dialogView)
                .setTitle(context.getString(R.string.meditation_sound_music))
                .setPositiveButton(context.getResources().getString(R.string.button_save), new DialogInterface.OnClickListener() {
                    // Never runs, because this button's click listener is replaced after show().
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing also fires the dismiss listener below, which stops playback
                        // again.
                        dialog.dismiss();
                        audioPlayer.stopAll();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    // Back key and outside taps close the dialog without a button.
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        audioPlayer.stopAll();
                    }
                })
                .create();
        // getButton returns null until show(), so the styling and the listener replacement below
        // must follow it.
        dialog.show();
        (dialog.getButton(AlertDialog.BUTTON_POSITIVE)).setTypeface(null, Typeface.BOLD);
        (dialog.getButton(AlertDialog.BUTTON_NEGATIVE)).setTypeface(null, Typeface.BOLD);

        // Replaces the default click handling so the dialog stays open when a premium-only sound is chosen
        Button btnPos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the radio, not selectedSound. A preselected Birds also blocks free users.
                if (!isPremium && radioBirds.isChecked()) {
                    // Example: a free user clicks Birds, so selectedSound becomes
                    // SOUND_MUSIC_BIRDS and its preview plays. Save then only shows this toast:
                    // nothing is reported, and the preview keeps playing until another click,
                    // Cancel or a dismiss.
                    Toast.makeText(context, context.getString(R.string.premium_premiumOnly_msg), Toast.LENGTH_SHORT).show();
                } else {
                    // Dismiss only here, so a blocked choice leaves the dialog open.
                    listener.onSoundSelected(selectedSound, intention);
                    // The listener hears the choice before playback stops and the dialog closes.
                    audioPlayer.stopAll();
                    // Dismiss comes last; the dismiss listener then calls stopAll a second time.
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Checks every radio in turn. A view that matches none leaves selectedSound as it was, and
        // the current sound is replayed.
        if (v.getId() == radioForest.getId()) {
            selectedSound = Contract.SOUND_MUSIC_FOREST;
        }
        if (v.getId() == radioWater.getId()) {
            selectedSound = Contract.SOUND_MUSIC_WATER;
        }
        if (v.getId() == radioFire.getId()) {
            selectedSound = Contract.SOUND_MUSIC_FIRE;
        }
        if (v.getId() == radioRain.getId()) {
            selectedSound = Contract.SOUND_MUSIC_RAIN;
        }
        if (v.getId() == radioNight.getId()) {
            selectedSound = Contract.SOUND_MUSIC_NIGHT;
        }
        if (v.getId() == radioBirds.getId()) {
            selectedSound = Contract.SOUND_MUSIC_BIRDS;
        }
        // playTrack stops the previous preview before the clicked track starts.
        audioPlayer.playTrack(selectedSound, false);
    }

    /**
     * Unknown codes match no case and leave every radio unchecked.
     */
    private void selectRadioForSound(int sound) {
        switch (sound) {
            case Contract.SOUND_MUSIC_FOREST:
                radioForest.setChecked(true);
                break;
            case Contract.SOUND_MUSIC_WATER:
                radioWater.setChecked(true);
                break;
            case Contract.SOUND_MUSIC_FIRE:
                radioFire.setChecked(true);
                break;
            case Contract.SOUND_MUSIC_RAIN:
                radioRain.setChecked(true);
                break;
            case Contract.SOUND_MUSIC_NIGHT:
                radioNight.setChecked(true);
                break;
            case Contract.SOUND_MUSIC_BIRDS:
                radioBirds.setChecked(true);
                break;
        }
    }

    private void showProBadge() {
        // Premium users see the Birds radio without a badge.
        if (!isPremium) {
            Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_label_pro);
            // The badge is drawn at its natural size, taken from the drawable itself.
            int h = icon.getIntrinsicHeight();
            int w = icon.getIntrinsicWidth();
            // setCompoundDrawables uses the drawable's own bounds, so they must be set first, or
            // the icon has no size.
            icon.setBounds(0, 0, w, h);
            radioBirds.setCompoundDrawables(null, null, icon, null);
            // Sets the gap between the radio's text and the badge on its right.
            radioBirds.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.margin_F8dp_T12dp));
        }
    }
}
