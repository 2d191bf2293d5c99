/*
 * Binds a list of timer presets to cards and turns the list's drag and swipe events back into
 * storage. A move swaps entries in the shared list and only sets orderChanged. onDragFinished then
 * writes every preset's index, so storage is written once per drag rather than once per step. A
 * swipe hands the preset to PresetListener before removing it locally. Taps on the card, the
 * signature and the menu button all go through ViewHolder.onClick, which reads the preset at the
 * holder's current adapter position.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.widget.AdapterConfigureActivity;
import com.norvelio.meditationapp.views.MeditationSignatureImage;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.session.data.TimerPreset;

/**
 * Shows meditation presets as cards with name, duration, a sound summary and the signature. A card
 * tap starts the preset, the signature opens its chooser, the menu button edits the preset, the
 * handle starts a drag; SwipeCallback drives the moves and swipes.
 */
public class MeditationPresetsAdapter extends RecyclerView.Adapter<MeditationPresetsAdapter.ViewHolder>
        implements ReorderListener {

    private final Context context;
    /**
     * This is the caller's list itself, not a copy: moves and swipes change it in place.
     */
    private List<TimerPreset> presets;
    private PresetListener presetListener;
    private SignatureIconListener signatureIconListener;
    /**
     * Set by a move, cleared when the new order is stored.
     */
    private boolean orderChanged;

    /**
     * presets may be null (TimerPresetDao.listFromCursor gives null for no rows) and counts as
     * empty. The cards look the same for free and premium users.
     */
    public MeditationPresetsAdapter(Context context, List<TimerPreset> presets, PresetListener presetListener,
                                    SignatureIconListener signatureIconListener, boolean isPremium) {
        this.context = context;
        this.presets = presets;
        this.presetListener = presetListener;
        this.signatureIconListener = signatureIconListener;
    }

    /**
     * Takes the new list by reference and redraws every row, since no per-item difference is
     * worked out.
     */
    public void updatePresets(List<TimerPreset> presets) {
        this.presets = presets;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meditation_preset, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only reached for positions below getItemCount, so a null list never gets here.
        TimerPreset preset = presets.get(position);

        holder.tv_name.setText(preset.getName());

        // Minutes are truncated: 90000 ms shows as 1.
        String timeString = String.format(context.getResources().getString(R.string.formatter_minutes_short), TimeUnit.MILLISECONDS.toMinutes(preset.getDuration()));
        holder.tv_duration.setText(timeString);
        holder.meditationSignature.setSignature(preset.getSignatureColor(), preset.getSignatureIcon());

        // A recycled holder may still show another preset's sound, so it is set on every bind.
        AdapterConfigureActivity.bindSound(context, preset, holder.tv_sound);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return presets == null ? 0 : presets.size();
    }

    @Override
    public void onItemMoved(int oldPosition, int newPosition) {
        // Swapping equals moving one row only for neighbouring positions. A move from 0 to 2 would
        // swap rows 0 and 2 and leave row 1 where it was.
        Collections.swap(presets, oldPosition, newPosition);
        notifyItemMoved(oldPosition, newPosition);
        // Only marks the order as changed; the database is written once, in onDragFinished.
        orderChanged = true;
    }

    /**
     * The listener sees the preset before it leaves the list. Then the row is removed locally and
     * animated out.
     */
    @Override
    public void onItemSwiped(int position) {
        presetListener.onPresetDeleted(presets.get(position));
        presets.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Stores each preset's list index as its position_in_list once a drag has moved something.
     */
    @Override
    public void onDragFinished() {
        // A drag that moved nothing leaves the flag false and writes nothing.
        if (orderChanged) {
            orderChanged = false;
            // Every preset is rewritten, not just the moved ones. With three presets the stored
            // positions become 0, 1 and 2 in list order, with one update call each.
            for (int i = 0; i < presets.size(); i++) {
                presets.get(i).setPositionInList(i);
                TimerPreset.TimerPresetDao.update(context, presets.get(i));
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tv_name;
        public TextView tv_duration;
        public TextView tv_sound;
        private CardView meditationCard;
        private MeditationSignatureImage meditationSignature;
        private AppCompatImageButton btn_move;
        private AppCompatImageView btn_cardMenu;

        @SuppressLint("ClickableViewAccessibility")
        public ViewHolder(View itemView) {
            super(itemView);
            // The card, the signature and the menu button all share this holder as their listener;
            // onClick tells them apart by view id.
            meditationCard = itemView.findViewById(R.id.meditationCard);
            meditationCard.setOnClickListener(this);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_duration = itemView.findViewById(R.id.tvDuration);
            tv_sound = itemView.findViewById(R.id.tv_sound);
            meditationSignature = itemView.findViewById(R.id.meditationSignature);
            meditationSignature.setOnClickListener(this);
            btn_cardMenu = itemView.findViewById(R.id.btn_cardMenu);
            btn_cardMenu.setOnClickListener(this);
            btn_move = itemView.findViewById(R.id.btn_move);
            // Long-press drag is off in SwipeCallback: touching the handle starts the drag.
            btn_move.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the first touch of a gesture starts the drag; the later move and up
                    // events pass through.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        presetListener.startDrag(ViewHolder.this);
                    }
                    // Returning false leaves the event unconsumed, so the button's normal touch
                    // handling still runs.
                    return false;
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Uses the adapter position, not the bind position, so a row moved since binding still
            // finds its current preset.
            TimerPreset preset = presets.get(getAdapterPosition());
            // These are separate checks rather than else-if; with distinct ids at most one
            // matches.
            if (v.getId() == meditationCard.getId()) {
                presetListener.startMeditation(preset, meditationSignature);
            }
            if (v.getId() == meditationSignature.getId()) {
                signatureIconListener.onSignatureIconClick(preset, meditationSignature);
            }
            if (v.getId() == btn_cardMenu.getId()) {
                presetListener.onPresetEdit(preset);
            }
        }
    }

    /**
     * Callbacks for a card tap, the edit button, a swipe and the drag handle.
     */
    public interface PresetListener {
        void onPresetDeleted(TimerPreset meditationPreset);

        void onPresetEdit(TimerPreset meditationPreset);

        /**
         * sharedElementView is the card's signature view, passed on for the caller to use.
         */
        void startMeditation(TimerPreset meditationPreset, View sharedElementView);

        /**
         * Called with the holder whose handle was touched.
         */
        void startDrag(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Kept apart from PresetListener; only the signature tap uses it.
     */
    public interface SignatureIconListener {
        void onSignatureIconClick(TimerPreset meditationPreset, View sharedElementView);
    }
}
