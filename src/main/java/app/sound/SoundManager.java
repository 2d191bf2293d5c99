/*
 * Loads a list of short sounds into one SoundPool and plays them by sound id. init creates a
 * process-wide instance that getInstance returns. setSoundIds must supply raw resource ids before
 * load, which creates a fresh pool, records a SoundEntry per id and starts asynchronous loads. The
 * load-complete listener marks each entry ready and calls the caller's listener when the entry
 * with the highest sample id completes. play looks an entry up by the sound's raw resource id and
 * plays it only when loaded.
 */
package app.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SoundManager {
   private static SoundManager instance;
   private boolean enabled = true;
   private HashMap loadedSounds;
   private SoundPool soundPool;
   private List soundIds;

   /**
    * Scans every entry and returns null when none holds that sample id.
    */
   private SoundManager.SoundEntry findSoundBySampleId(int sampleId) {
      for (Map.Entry entry : (Set<Map.Entry>) this.loadedSounds.entrySet()) {
         SoundManager.SoundEntry soundEntry = (SoundManager.SoundEntry) entry.getValue();
         if (soundEntry.getSampleId() == sampleId) {
            return soundEntry;
         }
      }

      return null;
   }

   /**
    * Returns 0 when there are no entries.
    */
   private int computeMaxSampleId() {
      int maxId = 0;
      for (Map.Entry entry : (Set<Map.Entry>) this.loadedSounds.entrySet()) {
         SoundManager.SoundEntry soundEntry = (SoundManager.SoundEntry) entry.getValue();
         if (soundEntry.getSampleId() > maxId) {
            maxId = soundEntry.getSampleId();
         }
      }

      return maxId;
   }

   public static synchronized SoundManager getInstance() {
      return instance;
   }

   /**
    * Unlike getInstance this is not synchronized; getInstance returns null until this has run.
    */
   public static void init() {
      if (instance == null) {
         instance = new SoundManager();
      }

   }

   public void load(Context context, final OnLoadListener listener) throws Exception {
      List ids = this.soundIds;
      if (ids != null && ids.size() != 0) {
         // Allows up to 10 simultaneous streams of the music stream type, and 100 is the
         // srcQuality argument.
         if (this.soundPool != null) {
            this.soundPool.release();
         }
         this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
         SoundPool.OnLoadCompleteListener loadCompleteListener = new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
               SoundManager.SoundEntry soundEntry = findSound(SoundManager.this, sampleId);
               if (soundEntry != null) {
                  // A load that fails leaves the entry not ready, so play skips it.
                  soundEntry.setReady(status == 0);
               }

               // The last loaded sample signals that all sounds are ready.
               if (sampleId == getMaxSampleId(SoundManager.this)) {
                  listener.onLoadFinished();
               }

            }
         };
         this.soundPool.setOnLoadCompleteListener(loadCompleteListener);
         int count = this.soundIds.size();
         HashMap sounds = new HashMap();
         // Replaces the map from any earlier load, so entries from a previous sound list are
         // dropped.
         this.loadedSounds = sounds;

         for(int i = 0; i < count; ++i) {
            // Keys are raw resource ids, and duplicate ids in the list collapse into one entry.
            sounds.put((Integer)this.soundIds.get(i), new SoundManager.SoundEntry(0, false));
         }

         int priority = 0;
         // Priorities 1, 2, 3 and onward follow HashMap iteration order, not list order.
         for (Map.Entry entry : (Set<Map.Entry>) this.loadedSounds.entrySet()) {
            priority++;
            ((SoundManager.SoundEntry) entry.getValue()).setSampleId(this.soundPool.load(context, (Integer) entry.getKey(), priority));
         }

      } else {
         throw new Exception("Sounds not set");
      }
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public void play(Context context, int id) {
      if (this.isEnabled()) {
         // The id is converted with getRawResId before the lookup, so load must have run with that
         // raw resource in the list for an entry to exist.
         SoundManager.SoundEntry soundEntry = (SoundManager.SoundEntry)this.loadedSounds.get(SoundResources.getRawResId(id));
         // Entries start with sample id 0, so this skips any entry that load never gave a positive
         // sample id.
         if (soundEntry.getSampleId() > 0 && soundEntry.isReady()) {
            // Full left and right volume, priority 1, no repeat and normal playback rate.
            this.soundPool.play(soundEntry.getSampleId(), 1.0F, 1.0F, 1, 0, 1.0F);
         }

      }
   }

   public void setSoundIds(List soundIds) {
      this.soundIds = soundIds;
   }

   static SoundManager.SoundEntry findSound(SoundManager manager, int sampleId) {
      return manager.findSoundBySampleId(sampleId);
   }

   static int getMaxSampleId(SoundManager manager) {
      return manager.computeMaxSampleId();
   }

   public interface OnLoadListener {
      void onLoadFinished();
   }

   private class SoundEntry {
      private boolean ready;
      private int sampleId;

      public SoundEntry(int sampleId, boolean ready) {
         this.ready = ready;
         this.sampleId = sampleId;
      }

      public int getSampleId() {
         return this.sampleId;
      }

      public boolean isReady() {
         return this.ready;
      }

      public void setReady(boolean ready) {
         this.ready = ready;
      }

      public void setSampleId(int sampleId) {
         this.sampleId = sampleId;
      }
   }
}
