package com.norvelio.meditationapp.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.BaseActivity;
import com.norvelio.meditationapp.content.Contract;
import com.norvelio.meditationapp.interfaces.OnSoundSelectedListener;
import com.norvelio.meditationapp.sound.AudioPlayer;

/**
 * Music picker. Each radio click previews its track, and Save reports selectedSound with
 * receiverId to the listener. Non-premium users cannot save Birds. The context must be a
 * BaseActivity, or isPremium throws.
 */
public class DialogChooserMusic implements View.OnClickListener {
    private Context context;
    private OnSoundSelectedListener listener;
    private int selectedSound;
    private int receiverId;

    private AppCompatRadioButton
            radioForest, radioWater, radioFire, radioRain, radioNight, radioBirds;

    private AudioPlayer audioPlayer;

    /**
     * currentSound preselects its radio. A code outside SOUND_MUSIC_* checks no radio and is
     * returned unchanged if Save is pressed without a click.
     */
    public DialogChooserMusic(Context context, int receiverId, int currentSound, OnSoundSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.selectedSound = currentSound;
        this.receiverId = receiverId;
        // One player per dialog. stopAll on click, Save and Cancel keeps previews from
        // overlapping.
        audioPlayer = new AudioPlayer(context);
    }

    public void show() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(dialogBuilder.getContext());
        ViewGroup dialogView = (ViewGroup) inflater.inflate(R.layout.dialog_chooser_music, null);
        this.radioForest = (AppCompatRadioButton) dialogView.findViewById(R.id.radio_forest);
        this.radioWater = (AppCompatRadioButton) dialogView.findViewById(R.id.radio_water);
        this.radioFire = (AppCompatRadioButton) dialogView.findViewById(R.id.radio_fire);
        this.radioRain = (AppCompatRadioButton) dialogView.findViewById(R.id.radio_rain);
        this.radioNight = (AppCompatRadioButton) dialogView.findViewById(R.id.radio_night);
        this.radioBirds = (AppCompatRadioButton) dialogView.findViewById(R.id.radio_birds);

        radioForest.setOnClickListener(this);
        radioWater.setOnClickListener(this);
        radioFire.setOnClickListener(this);
        radioRain.setOnClickListener(this);
        radioNight.setOnClickListener(this);
        radioBirds.setOnClickListener(this);

        // setChecked does not fire the click listener, so no preview plays when the dialog opens.
        selectRadioForSound(selectedSound);

        // Calls isPremium, so a non-BaseActivity context throws here, before the dialog is shown.
        showProBadge();

        final AlertDialog dialog = (AlertDialog) dialogBuilder.
                setView(dialogView)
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
                        dialog.dismiss();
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
                // Checks the radio, not selectedSound. Both start from currentSound and change
                // together on clicks. A preselected Birds also blocks non-premium users.
                if(isPremium() == false && radioBirds.isChecked()){
                    Toast.makeText(context, context.getString(R.string.premium_premiumOnly_msg),Toast.LENGTH_SHORT).show();
                }else {
                    // Dismiss only here, so a blocked choice leaves the dialog open.
                    listener.onSoundSelected(selectedSound, receiverId);
                    audioPlayer.stopAll();
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Stops the previous preview before the clicked track starts.
        audioPlayer.stopAll();

        if (v.getId() == radioForest.getId()) {
            selectedSound = Contract.SOUND_MUSIC_FOREST;
            audioPlayer.playTrack(Contract.SOUND_MUSIC_FOREST, false);
        }

        if (v.getId() == radioWater.getId()) {
            selectedSound = Contract.SOUND_MUSIC_WATER;
            audioPlayer.playTrack(Contract.SOUND_MUSIC_WATER, false);
        }

        if (v.getId() == radioFire.getId()) {
            selectedSound = Contract.SOUND_MUSIC_FIRE;
            audioPlayer.playTrack(Contract.SOUND_MUSIC_FIRE, false);
        }

        if (v.getId() == radioRain.getId()) {
            selectedSound = Contract.SOUND_MUSIC_RAIN;
            audioPlayer.playTrack(Contract.SOUND_MUSIC_RAIN, false);
        }

        if (v.getId() == radioNight.getId()) {
            selectedSound = Contract.SOUND_MUSIC_NIGHT;
            audioPlayer.playTrack(Contract.SOUND_MUSIC_NIGHT, false);
        }

        if (v.getId() == radioBirds.getId()) {
            selectedSound = Contract.SOUND_MUSIC_BIRDS;
            audioPlayer.playTrack(Contract.SOUND_MUSIC_BIRDS, false);
        }
    }

    /**
     * Unknown codes match no case and leave every radio unchecked.
     */
    private void selectRadioForSound(int sound){
        switch (sound){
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

    private void showProBadge(){
        if(isPremium() == false) {
            Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_label_pro);
            int h = icon.getIntrinsicHeight();
            int w = icon.getIntrinsicWidth();
            // setCompoundDrawables uses the drawable's own bounds, so they must be set first, or
            // the icon has no size.
            icon.setBounds(0, 0, w, h);
            radioBirds.setCompoundDrawables(null, null, icon, null);
            radioBirds.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.margin_F8dp_T12dp));
        }
    }

    private boolean isPremium() {
        boolean result = true;
        // The initial true is never returned: a non-BaseActivity context throws instead.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            result = activity.isPremium();
        }else
            throw new IllegalStateException("context is Not BaseActivity");
        return result;
    }
}
