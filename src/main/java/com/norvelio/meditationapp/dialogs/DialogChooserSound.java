/*
 * Shows a dialog of ten radio buttons for bell and metronome sounds and plays a preview of each
 * sound as its button is tapped. When Save is pressed, it hands the chosen sound back through the
 * listener, together with the caller's receiverId. show() builds the view, checks the radio for
 * the starting sound and marks three sounds with a pro badge; onClick then tracks the choice in
 * selectedSound. The Save handler blocks the water drop, heartbeat and clock sounds unless the
 * hosting BaseActivity reports premium, and shows a toast while the dialog stays open. The context
 * must be a BaseActivity, because the premium check throws otherwise.
 */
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
import com.norvelio.meditationapp.sound.SoundPoolManager;

public class DialogChooserSound implements View.OnClickListener {
    private Context context;
    private OnSoundSelectedListener listener;
    /**
     * Starts as the caller's current sound and is replaced on each radio tap; it is the value
     * passed to the listener on Save.
     */
    private int selectedSound;
    /**
     * An opaque value passed back unchanged alongside the chosen sound.
     */
    private int receiverId;

    /**
     * Bound in show(). onClick, selectRadioForSound and showProBadges all dereference these, so
     * they work only after show() has inflated the layout.
     */
    private AppCompatRadioButton
            radioBellRing, radioBellDing, radioBellBong, radioBellGong,
            radioWoodblock, radioDrumsticks, radioMetronome, radioHeartbeat, radioWaterDrop, radioClock;

    public DialogChooserSound(Context context, int receiverId, int currentSound, OnSoundSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.selectedSound = currentSound;
        this.receiverId = receiverId;
    }

    public void show() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(dialogBuilder.getContext());
        ViewGroup dialogView = (ViewGroup) inflater.inflate(R.layout.dialog_chooser_sound, null);
        this.radioBellRing = (AppCompatRadioButton) dialogView.findViewById(R.id.radio_bellRing);
        this.radioBellDing = (AppCompatRadioButton) dialogView.findViewById(R.id.radio_bellDing);
        this.radioBellBong = (AppCompatRadioButton) dialogView.findViewById(R.id.radio_bellBong);
        this.radioBellGong = (AppCompatRadioButton) dialogView.findViewById(R.id.radio_bellGong);
        this.radioWoodblock = (AppCompatRadioButton) dialogView.findViewById(R.id.radio_woodblock);
        this.radioDrumsticks = (AppCompatRadioButton) dialogView.findViewById(R.id.radio_drumsticks);
        this.radioMetronome = (AppCompatRadioButton) dialogView.findViewById(R.id.radio_metronome);
        this.radioHeartbeat = (AppCompatRadioButton) dialogView.findViewById(R.id.radio_heartbeat);
        this.radioWaterDrop = (AppCompatRadioButton) dialogView.findViewById(R.id.radio_waterDrop);
        this.radioClock = (AppCompatRadioButton) dialogView.findViewById(R.id.radio_clock);

        radioBellRing.setOnClickListener(this);
        radioBellDing.setOnClickListener(this);
        radioBellBong.setOnClickListener(this);
        radioBellGong.setOnClickListener(this);
        radioWoodblock.setOnClickListener(this);
        radioDrumsticks.setOnClickListener(this);
        radioMetronome.setOnClickListener(this);
        radioHeartbeat.setOnClickListener(this);
        radioWaterDrop.setOnClickListener(this);
        radioClock.setOnClickListener(this);

        // If currentSound matches none of the ten codes, no radio is checked, and Save returns
        // that value unchanged unless a radio is tapped first.
        selectRadioForSound(selectedSound);
        // This calls isPremium(), so a context that is not a BaseActivity throws here, before the
        // dialog appears.
        showProBadges();

        final AlertDialog dialog = (AlertDialog) dialogBuilder.
                setView(dialogView)
                .setTitle(context.getString(R.string.label_meditation_sounds))
                .setPositiveButton(context.getResources().getString(R.string.button_save), new DialogInterface.OnClickListener() {
                    // Left empty because the Save behaviour is set on the button itself after
                    // show(), which replaces this default handling.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // The dialog must be shown before getButton returns its buttons, so the typeface changes
        // and the Save handler come after this call.
        dialog.show();
        (dialog.getButton(AlertDialog.BUTTON_POSITIVE)).setTypeface(null, Typeface.BOLD);
        (dialog.getButton(AlertDialog.BUTTON_NEGATIVE)).setTypeface(null, Typeface.BOLD);

        // Replaces the default click handling so the dialog stays open when a premium-only sound is chosen
        Button btnPos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check reads the radio states, not selectedSound. For example, a free user
                // who taps Heartbeat and then Save gets the toast, the listener is not called and
                // the dialog stays open.
                if(isPremium() == false && (radioWaterDrop.isChecked() || radioHeartbeat.isChecked() || radioClock.isChecked())){
                    Toast.makeText(context, context.getString(R.string.premium_premiumOnly_msg),Toast.LENGTH_SHORT).show();
                }else {
                    // Passes the last tapped code, such as SOUND_WOODBLOCK (106), with the
                    // receiverId given to the constructor, and closes the dialog only after the
                    // listener returns.
                    listener.onSoundSelected(selectedSound, receiverId);
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // The checks are separate ifs, but a view matches at most one of them because each radio
        // has its own layout id. Each branch records the code and plays a preview through the
        // shared SoundPoolManager, so tapping a premium-only sound still plays it.
        if (v.getId() == radioBellRing.getId()) {
            selectedSound = Contract.SOUND_BELL_RING;
            SoundPoolManager.getInstance().playSound(context, Contract.SOUND_BELL_RING);
        }

        if (v.getId() == radioBellDing.getId()) {
            selectedSound = Contract.SOUND_BELL_DING;
            SoundPoolManager.getInstance().playSound(context, Contract.SOUND_BELL_DING);
        }

        if (v.getId() == radioBellBong.getId()) {
            selectedSound = Contract.SOUND_BELL_BONG;
            SoundPoolManager.getInstance().playSound(context, Contract.SOUND_BELL_BONG);
        }

        if (v.getId() == radioBellGong.getId()) {
            selectedSound = Contract.SOUND_BELL_GONG;
            SoundPoolManager.getInstance().playSound(context, Contract.SOUND_BELL_GONG);
        }

        if (v.getId() == radioWoodblock.getId()) {
            selectedSound = Contract.SOUND_WOODBLOCK;
            SoundPoolManager.getInstance().playSound(context, Contract.SOUND_WOODBLOCK);
        }

        if (v.getId() == radioDrumsticks.getId()) {
            selectedSound = Contract.SOUND_DRUMSTICKS;
            SoundPoolManager.getInstance().playSound(context, Contract.SOUND_DRUMSTICKS);
        }

        if (v.getId() == radioMetronome.getId()) {
            selectedSound = Contract.SOUND_METRONOME;
            SoundPoolManager.getInstance().playSound(context, Contract.SOUND_METRONOME);
        }

        if (v.getId() == radioHeartbeat.getId()) {
            selectedSound = Contract.SOUND_HEARTBEAT;
            SoundPoolManager.getInstance().playSound(context, Contract.SOUND_HEARTBEAT);
        }

        if (v.getId() == radioWaterDrop.getId()) {
            selectedSound = Contract.SOUND_WATERDROP;
            SoundPoolManager.getInstance().playSound(context, Contract.SOUND_WATERDROP);
        }

        if (v.getId() == radioClock.getId()) {
            selectedSound = Contract.SOUND_CLOCK;
            SoundPoolManager.getInstance().playSound(context, Contract.SOUND_CLOCK);
        }
    }

    /**
     * Checks the radio that matches a sound code. Codes outside the ten handled here, such as the
     * music sounds 111 to 116, leave every radio unchecked.
     */
    private void selectRadioForSound(int sound){
        switch (sound){
            case Contract.SOUND_BELL_RING:
                radioBellRing.setChecked(true);
                break;
            case Contract.SOUND_BELL_DING:
                radioBellDing.setChecked(true);
                break;
            case Contract.SOUND_BELL_BONG:
                radioBellBong.setChecked(true);
                break;
            case Contract.SOUND_BELL_GONG:
                radioBellGong.setChecked(true);
                break;
            case Contract.SOUND_WOODBLOCK:
                radioWoodblock.setChecked(true);
                break;
            case Contract.SOUND_DRUMSTICKS:
                radioDrumsticks.setChecked(true);
                break;
            case Contract.SOUND_METRONOME:
                radioMetronome.setChecked(true);
                break;
            case Contract.SOUND_HEARTBEAT:
                radioHeartbeat.setChecked(true);
                break;
            case Contract.SOUND_WATERDROP:
                radioWaterDrop.setChecked(true);
                break;
            case Contract.SOUND_CLOCK:
                radioClock.setChecked(true);
                break;
        }
    }

    /**
     * For free users, puts one shared pro icon, sized to its intrinsic dimensions, at the end of
     * the three premium-only radios with a fixed padding. setBounds is required because
     * setCompoundDrawables uses the drawable's bounds exactly as they are set.
     */
    private void showProBadges(){
        if(isPremium() == false) {
            Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_label_pro);
            int h = icon.getIntrinsicHeight();
            int w = icon.getIntrinsicWidth();
            icon.setBounds(0, 0, w, h);
            radioHeartbeat.setCompoundDrawables(null, null, icon, null);
            radioWaterDrop.setCompoundDrawables(null, null, icon, null);
            radioClock.setCompoundDrawables(null, null, icon, null);
            radioHeartbeat.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.margin_F8dp_T12dp));
            radioWaterDrop.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.margin_F8dp_T12dp));
            radioClock.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.margin_F8dp_T12dp));
        }
    }

    /**
     * Reads the premium flag from the hosting BaseActivity. Any other context raises
     * IllegalStateException, so the initial true is never returned as it stands.
     */
    private boolean isPremium() {
        boolean result = true;
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            result = activity.isPremium();
        }else
            throw new IllegalStateException("context is Not BaseActivity");
        return result;
    }
}
