/*
 * Holds the six views of activity_main that the main screen uses, looked up once from the root in
 * the constructor. inflate creates the layout, and bind wraps one that is already inflated.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.views.CustomViewPager;

/**
 * View binding of activity_main, written by hand (no binding generator here).
 */
public final class ActivityMainBinding {
    private final CoordinatorLayout rootView;
    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final CustomViewPager viewPager;
    public final FrameLayout adContainer;
    public final BottomNavigationView bottomNavigation;
    public final FloatingActionButton fab;

    private ActivityMainBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        // A field is null when its id is absent from the layout. A view whose class differs from
        // the field's type throws ClassCastException during construction.
        appBarLayout = rootView.findViewById(R.id.appBarLayout);
        toolbar = rootView.findViewById(R.id.toolbar);
        // The field name differs from the id: this field reads R.id.view_pager.
        viewPager = rootView.findViewById(R.id.view_pager);
        adContainer = rootView.findViewById(R.id.adContainer);
        bottomNavigation = rootView.findViewById(R.id.bottomNavigation);
        fab = rootView.findViewById(R.id.fab);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The layout is inflated without a parent and not attached; the caller attaches getRoot.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static ActivityMainBinding bind(View view) {
        // The layout's root must be a CoordinatorLayout, or this cast throws ClassCastException.
        return new ActivityMainBinding((CoordinatorLayout) view);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
