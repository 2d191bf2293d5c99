/*
 * Plays one raw sound resource in an endless loop using two MediaPlayer instances. The current
 * player is chained to a prepared next one with setNextMediaPlayer, so the next starts when the
 * current finishes. On each completion the finished player is released, the next is promoted, a
 * new player is chained behind it and the loop count grows. The static accessors give the
 * anonymous listeners access to the private fields.
 */
package app.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class LoopingPlayer {
   private static final String TAG;
   private final MediaPlayer.OnCompletionListener completionListener;
   private Context context;
   private int loopCount;
   private MediaPlayer nextPlayer;
   private MediaPlayer player;
   private int rawResId;

   static {
      TAG = "LoopingPlayer";
   }

   private LoopingPlayer(Context context, int soundId) {
      this.context = null;
      this.rawResId = 0;
      // Starts at 1, so the first completion logs "Loop #2".
      this.loopCount = 1;
      this.player = null;
      this.nextPlayer = null;
      this.completionListener = new MediaPlayer.OnCompletionListener() {
         @Override
         public void onCompletion(MediaPlayer mp) {
            mp.release();
            // Order matters: the next player is promoted before refreshNextPlayer runs, so the new
            // player is chained behind the promoted one and this listener is attached to it, which
            // keeps later completions looping.
            setPlayer(LoopingPlayer.this, getNextPlayer(LoopingPlayer.this));
            refreshNextPlayer(LoopingPlayer.this);
            int loop = getLoopCount(LoopingPlayer.this) + 1;
            setLoopCount(LoopingPlayer.this, loop);
            Log.d(getTag(), String.format("Loop #%d", loop));
         }
      };
      this.context = context;
      // The sound id is turned into a raw resource id once and reused for every player created
      // afterwards.
      this.rawResId = SoundResources.getRawResId(soundId);
      MediaPlayer created = MediaPlayer.create(context, this.rawResId);
      this.player = created;
      created.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
         @Override
         public void onPrepared(MediaPlayer mp) {
            // Starts whichever player is current when the callback fires, not necessarily the one
            // this listener was set on.
            getPlayer(LoopingPlayer.this).start();
         }
      });
      this.prepareNextPlayer();
   }

   static int getLoopCount(LoopingPlayer loopingPlayer) {
      return loopingPlayer.loopCount;
   }

   static MediaPlayer getNextPlayer(LoopingPlayer loopingPlayer) {
      return loopingPlayer.nextPlayer;
   }

   static MediaPlayer getPlayer(LoopingPlayer loopingPlayer) {
      return loopingPlayer.player;
   }

   static String getTag() {
      return TAG;
   }

   static void refreshNextPlayer(LoopingPlayer loopingPlayer) {
      loopingPlayer.prepareNextPlayer();
   }

   static void setLoopCount(LoopingPlayer loopingPlayer, int loopCount) {
      loopingPlayer.loopCount = loopCount;
   }

   static void setPlayer(LoopingPlayer loopingPlayer, MediaPlayer player) {
      loopingPlayer.player = player;
   }

   public static LoopingPlayer create(Context context, int soundId) {
      return new LoopingPlayer(context, soundId);
   }

   // Chains a fresh player behind the current one so playback loops without a gap.
   private void prepareNextPlayer() {
      MediaPlayer created = MediaPlayer.create(this.context, this.rawResId);
      this.nextPlayer = created;
      this.player.setNextMediaPlayer(created);
      // Attached again here because each promoted player is a new object that carries no
      // completion listener of its own.
      this.player.setOnCompletionListener(this.completionListener);
   }

   public void release() {
      this.player.release();
      // Both players are released, and a released MediaPlayer cannot be used again.
      this.nextPlayer.release();
   }

   public void start() {
      this.player.start();
   }

   public void stop() {
      // Only the current player is stopped; the chained next player is left as it is.
      this.player.stop();
   }
}
