/*
 * Callback contract for the sound pickers: onSoundSelected hands back the chosen sound id together
 * with the intention the dialog was given.
 */
package listener;

/**
 * Receives the sound picked in SoundChooserDialog or MusicPickerDialog, with the intention (the id
 * of the button that opened the dialog) given to the dialog. The older OnSoundSelectedListener is
 * this interface.
 */
public interface SoundSelectionListener {
    void onSoundSelected(int soundId, int intention);
}
