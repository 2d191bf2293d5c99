/*
 * Shows trophies as cards whose name and icon are looked up from each trophy's id, greys out the
 * icons of locked ones, and hands a tapped trophy to an optional listener. A null list shows no
 * rows.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.meditationapp.R;

import app.session.data.Trophy;
import app.util.DrawableTintHelper;

import java.util.List;

public class TrophyAdapter extends RecyclerView.Adapter {

    private final Context context;
    private List<Trophy> trophies;
    private TrophyListener listener;

    public TrophyAdapter(Context context, List<Trophy> trophies, TrophyListener listener){

        this.trophies = trophies;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (trophies == null) {
            return 0;
        } else {
            return trophies.size();
        }
    }

    @Override
    public TrophyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_trophy, parent, false);
        return new TrophyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTrophy((TrophyViewHolder) holder, position);
    }

    public void bindTrophy(TrophyViewHolder holder, int position){
        // Name and icon come from Trophy's static lookups by id, not from fields of the instance.
        Trophy trophy = trophies.get(position);

        //Trophy name
        String trophyTitle = Trophy.getName(context, trophy.getId());
        holder.getTrophyName().setText(trophyTitle);
        //Trophy icon
        Drawable trophyIcon = ContextCompat.getDrawable(context,Trophy.getIconResId(trophy.getId()));

        // For locked trophies
        if(!trophy.isUnlocked()){
            trophyIcon = DrawableTintHelper.toDisabled(trophyIcon);
        }

        holder.getTrophyIcon().setImageDrawable(trophyIcon);
    }

    public  class TrophyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CardView trophyCard;
        private TextView trophyName;
        private AppCompatImageView trophyIcon;

        public TrophyViewHolder(View itemView) {
            super(itemView);
            trophyCard = itemView.findViewById(R.id.trophyCard);
            // Only the card gets a click listener.
            trophyCard.setOnClickListener(this);
            trophyName = itemView.findViewById(R.id.trophyName);
            trophyIcon = itemView.findViewById(R.id.trophyIcon);
        }

        public TextView getTrophyName() {
            return trophyName;
        }

        public AppCompatImageView getTrophyIcon() {
            return trophyIcon;
        }

        @Override
        public void onClick(View v) {

            if(v.getId() == trophyCard.getId()){
                // Without a listener taps are ignored; otherwise it receives the trophy at the
                // row's current adapter position.
                if(listener != null) {
                    listener.onTrophyClick(trophies.get(getAdapterPosition()));
                }
            }
        }
    }

    public interface TrophyListener{
        void onTrophyClick(Trophy trophy);
    }

}
