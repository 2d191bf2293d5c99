/*
 * Holds the toolbar, add button and list of activity_reminders, found once on a CoordinatorLayout
 * root. inflate creates the layout, and bind wraps an existing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.views.RecyclerViewEmptySupport;

/**
 * View binding of layout activity_reminders.
 */
public final class ActivityRemindersBinding {
    private final CoordinatorLayout rootView;
    public final Toolbar toolbar;
    public final FloatingActionButton addButton;
    public final RecyclerViewEmptySupport recyclerView;

    private ActivityRemindersBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        addButton = rootView.findViewById(R.id.addButton);
        // This binding has no empty view, and RecyclerViewEmptySupport changes no visibility until
        // one is set. The list therefore keeps whatever visibility the layout gives it.
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityRemindersBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_reminders, null, false));
    }

    public static ActivityRemindersBinding bind(View view) {
        // A root of any class other than CoordinatorLayout fails this cast.
        return new ActivityRemindersBinding((CoordinatorLayout) view);
    }
}
