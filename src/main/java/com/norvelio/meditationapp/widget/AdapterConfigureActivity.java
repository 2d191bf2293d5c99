/*
 * A RecyclerView adapter that shows timer presets as cards, each with its name, its duration in
 * minutes, a signature color and icon, and a line describing its sounds. onCreateViewHolder
 * inflates the shared preset card layout. onBindViewHolder fills the card from the preset at that
 * position. It relies on the static bindSound for the sound line, so other screens can draw that
 * line the same way. A tap on a card hands the preset at the holder's current position to the
 * ItemClickListener. The card's move button and menu are hidden here.
 */
package com.norvelio.meditationapp.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.content.Contract;
import com.norvelio.meditationapp.views.MeditationSignatureImage;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.session.data.TimerPreset;

import app.locale.LanguageManager;

import app.sound.SoundResources;

public class AdapterConfigureActivity
    extends RecyclerView.Adapter
{
    /**
     * Used for every string, format and drawable lookup during binding.
     */
    private final Context mContext;
    /**
     * May be null, in which case getItemCount reports an empty list.
     */
    private List<TimerPreset> mList;
    /**
     * May be null; card clicks are then ignored.
     */
    private ItemClickListener mItemClickListener;

    public AdapterConfigureActivity(Context context, List<TimerPreset> mList,
                                    ItemClickListener itemClickListener)
    {
        this.mList = mList;
        this.mContext = context;
        this.mItemClickListener = itemClickListener;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return new ViewHolderItem(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_meditation_preset, viewGroup, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        ViewHolderItem vhi = (ViewHolderItem) viewHolder;
        TimerPreset ti = this.mList.get(position);
        vhi.tv_name.setText(ti.getName());
        // The duration is stored in milliseconds and truncated to whole minutes, so 90,000 ms
        // shows as 1 and 59,999 ms shows as 0.
        String text = String.format(mContext.getResources().getString(R.string.formatter_minutes_short),
            TimeUnit.MILLISECONDS.toMinutes(ti.getDuration())
        );

        vhi.tv_duration.setText(text);
        vhi.meditationSignature.setSignature(ti.getSignatureColor(), ti.getSignatureIcon());
        bindSound(mContext, ti, vhi.tv_sound);
    }

    /**
     * The preset's sounds and their icon, as the preset cards show them (here and in the presets
     * tab).
     */
    public static void bindSound(Context mContext, TimerPreset ti, TextView tv_sound)
    {
        String sound;
        int soundIconId;
        // 200: bells, 201: metronome, 202: music
        if (ti.getSoundType() == Contract.SOUND_TYPE_BELLS)
        {
            // Each of the three bell slots shows its sound name when enabled, or "x" when
            // disabled, so a preset with only start and end bells reads "name | x | name".
            String bellStart = ti.isBellStartEnabled() ? SoundResources.getName(mContext, ti.getBellStartSound()) : "x";
            String bellInterval = ti.isBellIntervalEnabled() ? SoundResources.getName(mContext, ti.getBellIntervalSound()) : "x";
            String bellEnd = ti.isBellEndEnabled() ? SoundResources.getName(mContext, ti.getBellEndSound()) : "x";
            // Formats with the locale held by LanguageManager rather than the device default.
            sound = String.format(LanguageManager.INSTANCE.getLocale(), "%s | %s | %s", bellStart, bellInterval, bellEnd);
            soundIconId = R.drawable.ic_bell_16dp;
        }
        else if (ti.getSoundType() == Contract.SOUND_TYPE_METRONOME)
        {
            sound = SoundResources.getName(mContext, ti.getMetronomeSound());
            soundIconId = R.drawable.ic_metronome_16dp;
        }
        else if (ti.getSoundType() == Contract.SOUND_TYPE_MUSIC)
        {
            sound = SoundResources.getName(mContext, ti.getMusicSound());
            soundIconId = R.drawable.ic_music_16dp;
        }
        else
        {
            // Any sound type other than the three handled above falls back to the "no sound" text
            // and icon.
            sound = mContext.getString(R.string.meditation_sound_none);
            soundIconId = R.drawable.ic_no_sound_16dp;
        }
        tv_sound.setText(sound);
        // Puts the icon at its intrinsic size before the text and clears the other three drawable
        // slots, so a recycled view never keeps an old icon.
        tv_sound.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(mContext, soundIconId), null, null, null);
    }

    public int getItemCount()
    {
        return this.mList == null ? 0 : this.mList.size();
    }

    /**
     * Holds the card's views and turns card taps into listener calls for the row's preset.
     */
    private class ViewHolderItem
        extends RecyclerView.ViewHolder
        implements View.OnClickListener
    {
        private TextView tv_name;
        private TextView tv_duration;
        private TextView tv_sound;
        private CardView meditationCard;
        private MeditationSignatureImage meditationSignature;
        private androidx.appcompat.widget.AppCompatImageButton btn_move;
        private AppCompatImageView btn_cardMenu;

        public ViewHolderItem(View view)
        {
            super(view);
            meditationCard = view.findViewById(R.id.meditationCard);
            meditationCard.setOnClickListener(this);
            tv_name= view.findViewById(R.id.tv_name);
            tv_duration= view.findViewById(R.id.tvDuration);
            tv_sound = view.findViewById(R.id.tv_sound);
            btn_move = view.findViewById(R.id.btn_move);
            // INVISIBLE rather than GONE keeps the buttons' space, so the card keeps the same
            // layout as where these controls are used.
            btn_move.setVisibility(View.INVISIBLE);
            btn_cardMenu = view.findViewById(R.id.btn_cardMenu);
            btn_cardMenu.setVisibility(View.INVISIBLE);

            meditationSignature = view.findViewById(R.id.meditationSignature);
            // The signature shares this click handler, but onClick acts only when the clicked view
            // has the card's id.
            meditationSignature.setOnClickListener(this);

        }

        public void onClick(View v)
        {
            if (v.getId() == meditationCard.getId()){
                if (mItemClickListener != null)
                {
                    // getAdapterPosition is read at click time, so the preset matches the row's
                    // current place in the list, not the place it had when it was bound.
                    mItemClickListener.onItemClick(mList.get(getAdapterPosition()));
                }
            }
        }
    }

    public interface ItemClickListener
    {
        void onItemClick(TimerPreset preset);
    }
}
