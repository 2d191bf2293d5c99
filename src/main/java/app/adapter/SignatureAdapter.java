/*
 * Lists a palette of signature backgrounds, either colors or icons depending on a mode fixed at
 * construction, and reports the chosen entry's id to a listener. Item count, binding and click
 * handling all switch on the same mode, so the position always indexes one array: colorIds in mode
 * 10, iconIds in mode 20. Any other mode throws IllegalStateException as soon as the RecyclerView
 * asks for the item count.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.views.MeditationSignatureImage.SignatureResources;

import app.util.DrawableTintHelper;

public class SignatureAdapter extends RecyclerView.Adapter {

    private final Context context;
    // 10: color backgrounds, 20: icon backgrounds
    private int backgroundType;
    private SignatureListener listener;

    public SignatureAdapter(Context context, int backgroundType, SignatureListener listener) {
        this.context = context;
        this.listener = listener;
        this.backgroundType = backgroundType;
    }

    @Override
    public int getItemCount() {

        // The row count is the length of the array the mode selects, so binding and clicks never
        // index past it.
        switch (backgroundType) {
            case 10:
                return SignatureResources.colorIds.length;
            case 20:
                return SignatureResources.iconIds.length;
            default:
                throw new IllegalStateException("Wrong constant");
        }
    }

    @Override
    public SignatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_signature_background, parent, false);
        return new SignatureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBackground((SignatureViewHolder) holder, position);
    }

    public void bindBackground(SignatureViewHolder holder, int position) {
        switch (backgroundType) {
            case 10:
                int colorId = SignatureResources.colorIds[position];
                int color = SignatureResources.resolveColor(context, colorId);
                // Color mode fetches the shape drawable again for each row and tints it with the
                // color resolved from that row's color id.
                Drawable backgroundShape = ContextCompat.getDrawable(context, R.drawable.bg_meditation_color_signature_32dp);
                backgroundShape = DrawableTintHelper.tint(backgroundShape, color);
                holder.getImageView().setBackgroundDrawable(backgroundShape);
                break;
            case 20:
                int iconId = SignatureResources.iconIds[position];
                // Icon mode tints every icon with the same color from the theme attribute
                // myIconsTintColorActive, so only the shapes tell them apart.
                int bgColor = DrawableTintHelper.resolveColor(context, R.attr.myIconsTintColorActive);

                Drawable icon = ContextCompat.getDrawable(context, SignatureResources.getIconResId(iconId));
                icon = DrawableTintHelper.tint(icon, bgColor);
                holder.getImageView().setBackgroundDrawable(icon);
                break;
            default:
                throw new IllegalStateException("Wrong constant");

        }
    }

    public interface SignatureListener {
        void selectIcon(int iconId);

        void selectColor(int colorId);
    }

    public class SignatureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AppCompatImageView imageView;
        private AppCompatImageView clickHandler;

        /**
         * Both images get this holder as listener, but onClick selects only for the clickHandler
         * view.
         */
        public SignatureViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            imageView.setOnClickListener(this);

            clickHandler = itemView.findViewById(R.id.imageViewClickHandler);
            clickHandler.setOnClickListener(this);

        }

        private AppCompatImageView getImageView() {
            return imageView;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == clickHandler.getId()) {
                switch (backgroundType) {
                    case 10:
                        // The listener gets the id stored at this position, not the position:
                        // position 2 in mode 10 reports colorIds[2].
                        listener.selectColor(SignatureResources.colorIds[getAdapterPosition()]);
                        break;
                    case 20:
                        listener.selectIcon(SignatureResources.iconIds[getAdapterPosition()]);
                        break;
                    default:
                        throw new IllegalStateException("Wrong constant");
                }
            }
        }

    }

}
