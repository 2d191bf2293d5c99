/*
 * Shows past meditation sessions as cards, each with its start date, its start-to-end period, its
 * length in whole minutes and two ratings with one decimal. The adapter keeps the list it is given
 * by reference, reads it on every bind and click, and updateList swaps in a new list and redraws
 * every row. A tap on a card goes to the optional listener. The card's menu button opens a popup
 * whose edit and remove choices go back to the same listener, and remove also drops the session
 * from the shared list and animates the row away.
 */
package com.norvelio.meditationapp.adapters;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvelio.meditationapp.R;
import app.session.data.MeditationSession;
import app.util.DateFormatter;
import com.norvelio.meditationapp.views.CustomPopupMenu;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AdapterHistory extends RecyclerView.Adapter<AdapterHistory.ViewHolder> {

    private final Context context;
    /**
     * Read by position when binding and on clicks. A null list counts as empty. A removal through
     * the popup changes this list object in place, so the caller who passed it sees the change.
     */
    private List<MeditationSession> items;
    /**
     * May be null. Card taps, edits and removals then skip the callback.
     */
    private ListItemMenuListener menuListener;

    public AdapterHistory(Context context, List<MeditationSession> items, ListItemMenuListener menuListener) {
        this.items = items;
        this.context = context;
        this.menuListener = menuListener;
    }

    /**
     * Keeps the new reference without copying it. notifyDataSetChanged redraws every row because
     * no per-item difference is worked out.
     */
    public void updateList(List<MeditationSession> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MeditationSession item = items.get(position);

        holder.tv_name.setText(DateFormatter.format(context, item.getStartTime()));
        holder.tv_timestamps.setText(DateFormatter.formatPeriod(context, item.getStartTime(), item.getEndTime()));

        // toMinutes truncates rather than rounds, so a duration of 119,999 ms shows as 1 minute.
        // The format string comes from resources and receives that long value.
        String timeString = String.format(context.getResources().getString(R.string.formatter_minutes_short), TimeUnit.MILLISECONDS.toMinutes(item.getDuration()));
        holder.tv_duration.setText(timeString);

        // Locale.US keeps the decimal point as '.', whatever the device language. A rating of 4.25
        // shows as "4.3", and 3 shows as "3.0".
        holder.tv_mindfulness.setText(String.format(Locale.US, "%.01f", item.getMindfulnessRating()));
        holder.tv_concentration.setText(String.format(Locale.US, "%.01f", item.getConcentrationRating()));

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the RecyclerView never asks to bind from it.
        return items == null ? 0 : items.size();
    }

    /**
     * An inner class, so it can reach items, context and menuListener. It handles both view clicks
     * and choices in the popup it opens.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, CustomPopupMenu.OnMyMenuItemClickListener {

        public TextView tv_name;
        public TextView tv_timestamps;
        public TextView tv_duration;
        public TextView tv_mindfulness;
        public TextView tv_concentration;

        private AppCompatImageView menuButton;
        private FrameLayout itemCard;

        /**
         * The card and the menu button share this holder as their click listener, and onClick
         * tells them apart by view id.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            itemCard = itemView.findViewById(R.id.itemCard);
            itemCard.setOnClickListener(this);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_timestamps = itemView.findViewById(R.id.tv_timestamps);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            tv_mindfulness = itemView.findViewById(R.id.tv_mindfulness);
            tv_concentration = itemView.findViewById(R.id.tv_concentration);

            menuButton = itemView.findViewById(R.id.btn_cardMenu);
            menuButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The popup is built from R.menu.menu_item, and its choices come back to
            // onPopupItemClicked on this same holder.
            if(v.getId() == menuButton.getId()) {
                CustomPopupMenu popupMenu = new CustomPopupMenu(context, this);
                popupMenu.showItemPopupMenu(v, R.menu.menu_item);
            }
            if(v.getId() == itemCard.getId()) {
                if (menuListener != null) {
                    // getAdapterPosition gives the row's current index in items, which can differ
                    // from the position it was bound at after earlier removals.
                    menuListener.onItemClick(items.get(getAdapterPosition()));
                }
            }

        }

        /**
         * Returns true to mark the edit and remove entries as handled, and false for any other
         * menu id.
         */
        @Override
        public boolean onPopupItemClicked(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_popup_edit:
                    if (menuListener != null) {
                        menuListener.onItemEdit(items.get(getAdapterPosition()));
                    }
                    return true;
                case R.id.menu_popup_remove: {
                    if (menuListener != null) {
                        // The listener receives the session while it is still in the list. The
                        // entry is then removed here, and the row removal is animated.
                        menuListener.onItemDelete(items.get(getAdapterPosition()));
                    }
                    items.remove(getAdapterPosition());
                    notifyItemRemoved(getAdapterPosition());
                    return true;
                }
                default:
                    return false;
            }
        }
    }

    /**
     * Callbacks for the owner of the list. The adapter saves nothing itself and only passes on the
     * session that was tapped or chosen.
     */
    public interface ListItemMenuListener {
        void onItemClick(MeditationSession item);
        void onItemDelete(MeditationSession item);
        void onItemEdit(MeditationSession item);
    }
}
