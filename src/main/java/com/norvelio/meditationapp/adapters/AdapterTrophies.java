/*
 * Shows trophies as cards, each with a name and an icon looked up from the trophy's id. A trophy
 * not yet achieved gets the same icon converted to gray scale. A tap on a card passes the trophy
 * at the card's current position to an optional listener. The list is read by reference and
 * replaced whole through updateList.
 */
package com.norvelio.meditationapp.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.model.Trophy;
import com.norvelio.meditationapp.utils.ThemeUtils;

import java.util.List;

public class AdapterTrophies extends RecyclerView.Adapter<AdapterTrophies.ViewHolder> {

    private final Context context;
    private List<Trophy> trophies;
    /**
     * May be null, in which case taps on cards are ignored.
     */
    private ListItemMenuListener menuListener;

    public AdapterTrophies(Context context, List<Trophy> trophies, ListItemMenuListener menuListener) {
        this.trophies = trophies;
        this.context = context;
        this.menuListener = menuListener;
    }

    public void updateList(List<Trophy> trophies) {
        this.trophies = trophies;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trophy, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Trophy trophy = trophies.get(position);
        // The name and the icon both come from lookups keyed by the trophy id, not from text or
        // images stored on the object.
        holder.nameText.setText(Trophy.getTrophyName(context, trophy.getId()));

        Drawable icon = ContextCompat.getDrawable(context, Trophy.getIconRes(trophy.getId()));

        // Only unachieved trophies are converted. The image is set again on every bind, so a
        // recycled row never keeps the previous trophy's gray or colored icon.
        if (!trophy.isAchieved()) {
            icon = ThemeUtils.convertToGrayScale(icon);
        }

        holder.iconView.setImageDrawable(icon);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return trophies == null ? 0 : trophies.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private TextView nameText;
        private AppCompatImageView iconView;

        private CardView card;

        public ViewHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.trophyCard);
            card.setOnClickListener(this);

            nameText = (TextView) itemView.findViewById(R.id.trophyName);
            iconView = (AppCompatImageView) itemView.findViewById(R.id.trophyIcon);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == card.getId()) {
                // NO_POSITION is returned while a row is being removed or the data is being reset.
                // A tap at that moment is dropped instead of reading the list at index -1.
                if (menuListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    menuListener.onItemClick(trophies.get(getAdapterPosition()));
                }
            }

        }
    }

    /**
     * Reports taps only. This adapter offers no edit or remove actions.
     */
    public interface ListItemMenuListener {
        void onItemClick(Trophy trophy);
    }
}
