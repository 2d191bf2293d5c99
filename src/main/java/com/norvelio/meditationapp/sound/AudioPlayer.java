/*
 * Owns at most one player at a time. stopAll nulls both fields, and playTrack then sets only one
 * of them, so a MediaPlayer and a LoopingPlayer are never held together.
 */
package com.norvelio.meditationapp.sound;

import android.content.Context;
import android.media.MediaPlayer;

import app.sound.LoopingPlayer;
import app.sound.SoundResources;

/**
 * Plays a track by its sound id (mapped through SoundResources), once or looped through
 * LoopingPlayer. stopAll stops and releases what it started.
 */
public class AudioPlayer {
    private final Context context;
    private MediaPlayer player;
    private LoopingPlayer loopingPlayer;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    public void playTrack(int soundCode, boolean loop) {
        // Without this call, a second playTrack would leave the earlier player running and never
        // released.
        stopAll();
        if (loop) {
            loopingPlayer = LoopingPlayer.create(context, soundCode);
            loopingPlayer.start();
        } else {
            player = MediaPlayer.create(context, SoundResources.getRawResId(soundCode));
            player.start();
        }
    }

    public void stopAll() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (loopingPlayer != null) {
            loopingPlayer.stop();
            loopingPlayer.release();
            // The fields are nulled after release, so a repeated stopAll, or one made before any
            // playback, does nothing.
            loopingPlayer = null;
        }
    }
}
