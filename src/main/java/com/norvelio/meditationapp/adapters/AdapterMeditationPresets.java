package com.norvelio.meditationapp.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.model.MeditationPreset;
import com.norvelio.meditationapp.sound.SoundUtils;
import com.norvelio.meditationapp.views.CustomPopupMenu;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Shows meditation presets as cards with name, duration and a sound summary. A card tap starts the
 * preset, and the popup menu edits or removes it.
 */
public class AdapterMeditationPresets extends RecyclerView.Adapter<AdapterMeditationPresets.ViewHolder> {

    private final Context context;
    private List<MeditationPreset> presets;
    /**
     * May be null. Card taps and removals then skip the callback.
     */
    private ListItemMenuListener menuListener;

    public AdapterMeditationPresets(Context context, List<MeditationPreset> presets, ListItemMenuListener menuListener) {
        this.presets = presets;
        this.context = context;
        this.menuListener = menuListener;
    }

    /**
     * The adapter keeps this exact list and removes from it on delete, so the caller's list
     * shrinks too.
     */
    public void updateList(List<MeditationPreset> presets) {
        this.presets = presets;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meditation_preset, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MeditationPreset preset = presets.get(position);

        holder.tv_name.setText(preset.getName());

        // Minutes are truncated: 90000 ms shows as 1. The format string must take one integer
        // argument.
        String timeString = String.format(context.getResources().getString(R.string.formatter_minutes_short), TimeUnit.MILLISECONDS.toMinutes(preset.getDuration()));
        holder.tv_duration.setText(timeString);

        // sound types: 200 bells, 201 metronome, 202 music, anything else no sound
        int iconRes;
        String text;
        if (preset.getSoundType() == 200) {
            // A disabled bell becomes "x", so the label always has three slots. With only the
            // interval bell off, it reads "<start> | x | <end>".
            String nameSoundBellStart = preset.isBellStartEnabled() ? SoundUtils.getSoundName(context, preset.getSoundBellStart()) : "x";
            String nameSoundInt = preset.isBellIntervalEnabled() ? SoundUtils.getSoundName(context, preset.getSoundBellInterval()) : "x";
            String nameSoundBellEnd = preset.isBellEndEnabled() ? SoundUtils.getSoundName(context, preset.getSoundBellEnd()) : "x";
            text = String.format(Locale.getDefault(), "%s | %s | %s", nameSoundBellStart, nameSoundInt, nameSoundBellEnd);
            iconRes = R.drawable.ic_bell;
        } else if (preset.getSoundType() == 201) {
            text = SoundUtils.getSoundName(context, preset.getSoundMetronome());
            iconRes = R.drawable.ic_metronome;
        } else if (preset.getSoundType() == 202) {
            text = SoundUtils.getSoundName(context, preset.getSoundMusic());
            iconRes = R.drawable.ic_music;
        } else {
            text = context.getString(R.string.meditation_sound_none);
            iconRes = R.drawable.ic_no_sound;
        }
        // The icon and text are set on every bind because a recycled holder may still show another
        // preset's sound.
        holder.soundIcon.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
        holder.tv_sound.setText(text);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return presets == null ? 0 : presets.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, CustomPopupMenu.OnMyMenuItemClickListener {

        public TextView tv_name;
        public TextView tv_duration;
        public TextView tv_sound;
        private AppCompatImageView soundIcon;
        private ImageView menuButton;
        private CardView card;

        public ViewHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.meditationCard);
            card.setOnClickListener(this);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
            tv_sound = (TextView) itemView.findViewById(R.id.tv_sound);
            soundIcon = (AppCompatImageView) itemView.findViewById(R.id.iv_sound);
            menuButton = (ImageView) itemView.findViewById(R.id.btn_cardMenu);
            menuButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == menuButton.getId()) {
                CustomPopupMenu popupMenu = new CustomPopupMenu(context, this);
                popupMenu.showItemPopupMenu(v, R.menu.menu_item);
            }
            // Starting a meditation is ignored when no listener is set.
            if (v.getId() == card.getId()) {
                if (menuListener != null) {
                    menuListener.onStartMeditation(presets.get(getAdapterPosition()));
                }
            }
        }

        @Override
        public boolean onPopupItemClicked(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_popup_edit:
                    menuListener.onEdit(presets.get(getAdapterPosition()));
                    return true;
                // The listener sees the preset before it leaves the list. Then the row is removed
                // locally and animated out.
                case R.id.menu_popup_remove: {
                    if (menuListener != null) {
                        menuListener.onDelete(presets.get(getAdapterPosition()));
                    }
                    presets.remove(getAdapterPosition());
                    notifyItemRemoved(getAdapterPosition());
                    return true;
                }
                default:
                    return false;
            }
        }
    }

    /**
     * Callbacks for a card tap and for the popup's edit and remove entries.
     */
    public interface ListItemMenuListener {
        void onStartMeditation(MeditationPreset preset);
        void onDelete(MeditationPreset preset);
        void onEdit(MeditationPreset preset);
    }
}
