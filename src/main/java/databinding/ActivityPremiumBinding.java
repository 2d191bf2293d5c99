/*
 * Looks up the premium screen's toolbar, its two buttons and its spinner once from the root view.
 * inflate creates activity_premium, and bind wraps a view that is already inflated.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.views.ProgressButton;

/**
 * View binding of layout activity_premium.
 */
public final class ActivityPremiumBinding {

    private final View rootView;
    public final Toolbar toolbar;
    public final Button buyButton;
    public final Button restoreButton;
    public final ProgressButton progressButton;

    private ActivityPremiumBinding(View rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.buyButton = rootView.findViewById(R.id.buyButton);
        this.restoreButton = rootView.findViewById(R.id.restoreButton);
        // The view under R.id.progressButton must be a ProgressButton, or this assignment throws
        // ClassCastException; a missing id leaves the field null.
        this.progressButton = rootView.findViewById(R.id.progressButton);
    }

    public static ActivityPremiumBinding inflate(LayoutInflater inflater) {
        // The layout is not attached to a parent; the caller attaches getRoot.
        return bind(inflater.inflate(R.layout.activity_premium, null, false));
    }

    public static ActivityPremiumBinding bind(View rootView) {
        return new ActivityPremiumBinding(rootView);
    }

    public View getRoot() {
        return rootView;
    }
}
