/*
 * Holds the views of activity_history_list, each found once on the root and kept in a final field.
 * Both inflate and bind end in the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.views.RecyclerViewEmptySupport;

/**
 * The views of layout activity_history_list.
 */
public final class ActivityHistoryListBinding {
    private final CoordinatorLayout rootView;
    public final LinearLayout mainLayout;
    public final Toolbar toolbar;
    public final RecyclerViewEmptySupport recyclerView;
    public final View emptyView;
    public final FloatingActionButton addButton;

    private ActivityHistoryListBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        // A lookup gives null when the id is missing. It throws ClassCastException when the view's
        // class does not match the field's type.
        mainLayout = rootView.findViewById(R.id.mainLayout);
        toolbar = rootView.findViewById(R.id.toolbar);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.emptyView);
        addButton = rootView.findViewById(R.id.addButton);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityHistoryListBinding inflate(LayoutInflater inflater) {
        // No parent is passed and nothing is attached; the caller attaches getRoot, for example
        // through setContentView.
        return bind(inflater.inflate(R.layout.activity_history_list, null, false));
    }

    public static ActivityHistoryListBinding bind(View view) {
        // The cast requires the layout's root to be a CoordinatorLayout; any other root throws
        // ClassCastException here.
        return new ActivityHistoryListBinding((CoordinatorLayout) view);
    }
}
