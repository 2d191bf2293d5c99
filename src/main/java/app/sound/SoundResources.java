/*
 * Maps the app's numeric sound ids to an icon, a display name and a raw audio resource through
 * three independent switches. The switches cover different sets of ids, so an id can have a name
 * and audio but only the fallback icon, as 103 to 110, 117 and 118 do. Ids 119 and 120 have no
 * case in any of the three.
 */
package app.sound;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.norvelio.meditationapp.R;

public abstract class SoundResources {
   /**
    * Ids 111 to 116 and 121 to 123 have their own icons, 124 to 131 share the generic icon, and
    * every other id gets the no-sound icon.
    */
   public static Drawable getIcon(Context context, int soundId) {
      int iconRes;
      switch(soundId) {
      case 111:
         iconRes = R.drawable.ic_sound_forest;
         break;
      case 112:
         iconRes = R.drawable.ic_sound_water;
         break;
      case 113:
         iconRes = R.drawable.ic_sound_fire;
         break;
      case 114:
         iconRes = R.drawable.ic_sound_rain;
         break;
      case 115:
         iconRes = R.drawable.ic_sound_night;
         break;
      case 116:
         iconRes = R.drawable.ic_sound_birds;
         break;
      case 121:
         iconRes = R.drawable.ic_sound_ocean;
         break;
      case 122:
         iconRes = R.drawable.ic_sound_waves;
         break;
      case 123:
         iconRes = R.drawable.ic_sound_lake;
         break;
      case 124:
      case 125:
      case 126:
      case 127:
      case 128:
      case 129:
      case 130:
      case 131:
         iconRes = R.drawable.ic_sound_generic;
         break;
      default:
         iconRes = R.drawable.ic_no_sound_16dp;
      }

      // ContextCompat resolves the drawable from the given context's resources.
      return ContextCompat.getDrawable(context, iconRes);
   }

   /**
    * Covers 103 to 118 and 121 to 131; any other id, including 119 and 120, returns the no-sound
    * string.
    */
   public static String getName(Context context, int soundId) {
      int nameRes;
      switch(soundId) {
      case 103:
         nameRes = R.string.sound_name_bell_ring;
         break;
      case 104:
         nameRes = R.string.sound_name_bell_ding;
         break;
      case 105:
         nameRes = R.string.sound_name_bell_bong;
         break;
      case 106:
         nameRes = R.string.sound_name_woodblock;
         break;
      case 107:
         nameRes = R.string.sound_name_drumsticks;
         break;
      case 108:
         nameRes = R.string.sound_name_metronome;
         break;
      case 109:
         nameRes = R.string.sound_name_heartbeat;
         break;
      case 110:
         nameRes = R.string.sound_name_waterDrop;
         break;
      case 111:
         nameRes = R.string.sound_name_forest;
         break;
      case 112:
         nameRes = R.string.sound_name_water;
         break;
      case 113:
         nameRes = R.string.sound_name_fire;
         break;
      case 114:
         nameRes = R.string.sound_name_rain;
         break;
      case 115:
         nameRes = R.string.sound_name_night;
         break;
      case 116:
         nameRes = R.string.sound_name_birds;
         break;
      case 117:
         nameRes = R.string.sound_name_bell_gong;
         break;
      case 118:
         nameRes = R.string.sound_name_clock;
         break;
      case 121:
         nameRes = R.string.sound_name_ocean;
         break;
      case 122:
         nameRes = R.string.sound_name_waves;
         break;
      case 123:
         nameRes = R.string.sound_name_lake;
         break;
      case 124:
         nameRes = R.string.sound_name_fairytale;
         break;
      case 125:
         nameRes = R.string.sound_name_flute_dance;
         break;
      case 126:
         nameRes = R.string.sound_name_flying_spirit;
         break;
      case 127:
         nameRes = R.string.sound_name_wind_bells;
         break;
      case 128:
         nameRes = R.string.sound_name_sonata;
         break;
      case 129:
         nameRes = R.string.sound_name_om;
         break;
      case 130:
         nameRes = R.string.sound_name_dream_catcher;
         break;
      case 131:
         nameRes = R.string.sound_name_breathing;
         break;
      default:
         nameRes = R.string.meditation_sound_none;
      }

      return context.getString(nameRes);
   }

   /**
    * Returns the raw audio used by LoopingPlayer and SoundManager. Example: 112 gives music_water,
    * while 103, which has no case here, falls to the default bell_ring along with every unlisted
    * id, so this method never signals an unknown id.
    */
   public static int getRawResId(int soundId) {
      int resId;
      switch(soundId) {
      case 104:
         resId = R.raw.bell_ding;
         break;
      case 105:
         resId = R.raw.bell_bong;
         break;
      case 106:
         resId = R.raw.woodblocks;
         break;
      case 107:
         resId = R.raw.drumsticks;
         break;
      case 108:
         resId = R.raw.metronome;
         break;
      case 109:
         resId = R.raw.heartbeat;
         break;
      case 110:
         resId = R.raw.waterdrop;
         break;
      case 111:
         resId = R.raw.music_forest;
         break;
      case 112:
         resId = R.raw.music_water;
         break;
      case 113:
         resId = R.raw.music_campfire;
         break;
      case 114:
         resId = R.raw.music_rain;
         break;
      case 115:
         resId = R.raw.music_night;
         break;
      case 116:
         resId = R.raw.music_bird_songs;
         break;
      case 117:
         resId = R.raw.bell_gong;
         break;
      case 118:
         resId = R.raw.clock;
         break;
      case 121:
         resId = R.raw.music_ocean;
         break;
      case 122:
         resId = R.raw.music_water_waves;
         break;
      case 123:
         resId = R.raw.music_ducks;
         break;
      case 124:
         resId = R.raw.music_fairytale;
         break;
      case 125:
         resId = R.raw.music_flute_dance;
         break;
      case 126:
         resId = R.raw.music_spirit;
         break;
      case 127:
         resId = R.raw.music_wind_bells;
         break;
      case 128:
         resId = R.raw.music_sonata;
         break;
      case 129:
         resId = R.raw.music_om_mantra;
         break;
      case 130:
         resId = R.raw.music_dream_catcher;
         break;
      case 131:
         resId = R.raw.music_breathing;
         break;
      default:
         // This default also serves 103, whose display name is the bell ring.
         resId = R.raw.bell_ring;
      }

      return resId;
   }
}
