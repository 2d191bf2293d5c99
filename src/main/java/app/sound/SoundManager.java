package app.sound;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Singleton that loads the configured sounds into one SoundPool and plays them. getInstance
 * returns null until init has run.
 */
public class SoundManager {
   private static SoundManager instance;
   private boolean enabled = true;
   private HashMap loadedSounds;
   private SoundPool soundPool;
   private List soundIds;

   private SoundManager.SoundEntry findSoundByStreamId(int streamId) {
      for (Map.Entry entry : (Set<Map.Entry>) this.loadedSounds.entrySet()) {
         SoundManager.SoundEntry soundEntry = (SoundManager.SoundEntry) entry.getValue();
         if (soundEntry.getStreamId() == streamId) {
            return soundEntry;
         }
      }

      return null;
   }

   private int computeMaxStreamId() {
      int maxId = 0;
      for (Map.Entry entry : (Set<Map.Entry>) this.loadedSounds.entrySet()) {
         SoundManager.SoundEntry soundEntry = (SoundManager.SoundEntry) entry.getValue();
         if (soundEntry.getStreamId() > maxId) {
            maxId = soundEntry.getStreamId();
         }
      }

      return maxId;
   }

   public static synchronized SoundManager getInstance() {
      return instance;
   }

   /**
    * Creates the instance once. Later calls keep the existing one.
    */
   public static void init() {
      if (instance == null) {
         instance = new SoundManager();
      }

   }

   /**
    * setSoundIds must supply a non-empty list first, or this throws. Each call builds a fresh pool
    * and a fresh map.
    */
   public void load(Context context, final OnLoadListener listener) throws Exception {
      List ids = this.soundIds;
      if (ids != null && ids.size() != 0) {
         // Allows up to 10 simultaneous streams. 3 is the music stream type, and 100 is the
         // srcQuality argument.
         if (this.soundPool != null) {
            this.soundPool.release();
         }
         this.soundPool = new SoundPool(10, 3, 100);
         SoundPool.OnLoadCompleteListener loadCompleteListener = new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int streamId, int status) {
               SoundManager.SoundEntry soundEntry = findSound(SoundManager.this, streamId);
               if (soundEntry != null) {
                  boolean ready;
                  if (status == 0) {
                     ready = true;
                  } else {
                     ready = false;
                  }

                  soundEntry.setReady(ready);
               }

               // The last loaded sample signals that all sounds are ready.
               if (streamId == getMaxStreamId(SoundManager.this)) {
                  listener.onLoadFinished();
               }

            }
         };
         this.soundPool.setOnLoadCompleteListener(loadCompleteListener);
         int count = this.soundIds.size();
         HashMap sounds = new HashMap();
         this.loadedSounds = sounds;

         for(int i = 0; i < count; ++i) {
            // Keys are raw resource ids, because they are passed straight to SoundPool.load.
            // Duplicate ids collapse into one entry.
            sounds.put((Integer)this.soundIds.get(i), new SoundManager.SoundEntry(0, false));
         }

         int priority = 0;
         // Priorities count 1, 2, 3 and so on in HashMap iteration order, not in list order.
         for (Map.Entry entry : (Set<Map.Entry>) this.loadedSounds.entrySet()) {
            priority++;
            ((SoundManager.SoundEntry) entry.getValue()).setStreamId(this.soundPool.load(context, (Integer) entry.getKey(), priority));
         }

      } else {
         throw new Exception("Sounds not set");
      }
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   /**
    * load must have run first, since it creates loadedSounds. id is a sound id, mapped to its raw
    * resource before the lookup. It plays once, at full volume and normal rate, only after its
    * sample loaded successfully.
    */
   public void play(Context context, int id) {
      if (this.isEnabled()) {
         SoundManager.SoundEntry soundEntry = (SoundManager.SoundEntry)this.loadedSounds.get(SoundResources.getRawResId(id));
         if (soundEntry.getStreamId() > 0 && soundEntry.isReady()) {
            SoundPool pool = this.soundPool;
            int streamId = soundEntry.getStreamId();
            pool.play(streamId, 1.0F, 1.0F, 1, 0, 1.0F);
         }

      }
   }

   public void setSoundIds(List soundIds) {
      this.soundIds = soundIds;
   }

   static SoundManager.SoundEntry findSound(SoundManager manager, int streamId) {
      return manager.findSoundByStreamId(streamId);
   }

   static int getMaxStreamId(SoundManager manager) {
      return manager.computeMaxStreamId();
   }

   public interface OnLoadListener {
      void onLoadFinished();
   }

   private class SoundEntry {
      private boolean ready;
      private int streamId;

      public SoundEntry(int streamId, boolean ready) {
         this.ready = ready;
         this.streamId = streamId;
      }

      public int getStreamId() {
         return this.streamId;
      }

      public boolean isReady() {
         return this.ready;
      }

      public void setReady(boolean ready) {
         this.ready = ready;
      }

      public void setStreamId(int streamId) {
         this.streamId = streamId;
      }
   }
}
